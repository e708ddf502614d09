package app.base

import java.util.Locale

/**
 * Base of the app's screens. The window set-up that each screen calls first (under the names
 * they use) applies the language saved in [PrefsManager]; it does not touch the content view.
 */
open class BaseActivity : HostActivity() {

    fun setupWindow() {
        val locale = Locale(PrefsManager.getPrefIns(this).language)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun initWindow() = setupWindow()
    fun prepareScreen() = setupWindow()
    fun setupEdgeToEdge() = setupWindow()
    fun setupBaseViews() = setupWindow()
    fun initBase() = setupWindow()
    fun setupScreen() = setupWindow()
    fun applyBaseSetup() = setupWindow()

    fun applyLanguage(code: String) {
        PrefsManager.getPrefIns(this).saveLanguage(code)
        setupWindow()
    }
}
