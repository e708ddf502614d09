/*
 * Suspend function object that, when launched in a scope, runs refreshScreen on the held casting
 * screen and ignores the scope.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import kotlinx.coroutines.CoroutineScope

internal class ScreenRefreshCoroutine(
    private val screen: ActivityVideoCastingScreen,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ActivityVideoCastingScreen.refreshScreen(screen)
    }
}
