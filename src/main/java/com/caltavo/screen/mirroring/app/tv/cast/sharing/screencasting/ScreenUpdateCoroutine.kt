/*
 * Suspend function object that, when launched in a scope, runs updateScreen on the held casting
 * screen.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import kotlinx.coroutines.CoroutineScope

internal class ScreenUpdateCoroutine(
    private val screen: ActivityVideoCastingScreen,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ActivityVideoCastingScreen.updateScreen(screen)
    }
}
