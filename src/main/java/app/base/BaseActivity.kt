package app.base

import java.util.Locale

/**
 * Base of the app's screens. The window set-up that each screen calls first applies the language
 * saved in [PrefsManager]; it does not touch the content view.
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

    fun applyLanguage(code: String) {
        PrefsManager.getPrefIns(this).saveLanguage(code)
        setupWindow()
    }
}
