package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs the browser's second stage. */
internal class SecondStageCoroutine(private val browser: ActivityVideoCastWebBrowser) :
    suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; the stage runs in whatever context launched it.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        ActivityVideoCastWebBrowser.runSecondStage(browser)
    }
}
