package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import app.base.BaseActivity

class MainActivity : BaseActivity() {

    companion object {
        @get:JvmName("premiumFlag")
        @set:JvmName("premiumFlag")
        var isPremium = false

        @set:JvmName("languageChangedFlag")
        var languageChanged = false

        fun isPremium() = isPremium

        fun setPremium(value: Boolean) {
            isPremium = value
        }

        fun setPremiumUnlocked(value: Boolean) = setPremium(value)

        fun setPurchaseRefreshPending(value: Boolean) = setPremium(value)

        fun setRestartPending(value: Boolean) = setPremium(value)

        fun setLanguageChanged(value: Boolean) {
            languageChanged = value
        }

        fun shouldHideAds() = isPremium
    }
}
