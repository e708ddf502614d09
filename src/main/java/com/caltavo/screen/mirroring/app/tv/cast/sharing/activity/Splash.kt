/*
 * Runs the launch screen, which refreshes the cached premium flags, fetches ad settings and gets
 * ad consent before it shows a start button that leads into the app. On a connected start,
 * onCreate starts two Play Billing connections whose query results are written into PrefsManager,
 * and it starts a Remote Config fetch whose values are also stored there. Unpaid users go through
 * a delayed consent check, then showAd, then interstitial setup. Each path ends in
 * showStartButton, either from an ad callback or from timeoutRunnable, which guards every wait. A
 * tap shows the interstitial and then opens the language screen or the premium screen.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.ads2.InterstitialAdManager
import app.base.BaseActivity
import app.base.ForegroundTracker
import app.base.PrefsManager
import app.binding.LoadingStateBinding
import app.launcher.DeviceIdUtils
import app.launcher.PremiumRouter
import app.launcher.logAnalyticsEvent
import app.launcher.setOnDebouncedClickListener
import app.launcher.startActivityWithData
import app.network.NetworkChecker as NetworkUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.ScreenMirrorApp
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Launch screen.
 *
 * Boot flow:
 * 1. Check lifetime purchase & subscription status via BillingClient → cache in prefs.
 * 2. Fetch Firebase Remote Config.
 * 3. For non-premium users, request UMP / GDPR consent.
 * 4. Initialize interstitial ads.
 * 5. Show the start button; on tap show the interstitial, then route to the language screen or the premium screen.
 * 6. Timeout safety: if loading stalls, show the start button.
 */
class Splash : BaseActivity() {

    // ──────────────────────────────────────────────
    //  Fields
    // ──────────────────────────────────────────────
    private var mainHandler: Handler? = null
    /**
     * Stores the ad settings from Remote Config and the premium flags, and is read again when the
     * user taps the start button.
     */
    private lateinit var prefHelper: PrefsManager
    /**
     * Private "prefScreenMirror" file, used here only for the isOnBoardingShown flag that picks
     * the screen after the interstitial.
     */
    private lateinit var prefSettings: SharedPreferences
    /**
     * Lets showAd run its body once per activity, even when the consent callbacks and the delayed
     * retry each call it.
     */
    private var adShownFlag: AtomicBoolean = AtomicBoolean(false)
    private lateinit var binding: LoadingStateBinding
    /**
     * UMP consent state; its canRequestAds() decides whether showAd can run without a consent
     * round trip.
     */
    private lateinit var consentInformation: ConsentInformation


    // Debounce
    var adCooldown = false
    private var cooldownHandler: Handler? = null

    // Billing client
    private var billingClient: BillingClient? = null

    // Delayed consent check
    private var retryDelay = 2000
    private var retryHandler: Handler? = null
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    // ──────────────────────────────────────────────
    //  Lifecycle
    // ──────────────────────────────────────────────




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()

        // requestWindowFeature has to come before setContentView, because the framework rejects
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = LoadingStateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Let the content extend into the display cutout area
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        logAnalyticsEvent("splash_screen_opened")

        // All three handlers post to the main looper, so the timeout, cooldown and consent
        // runnables touch the views on the UI thread.
        mainHandler = Handler(Looper.getMainLooper())
        cooldownHandler = Handler(Looper.getMainLooper())
        retryHandler = Handler(Looper.getMainLooper())
        prefSettings = getSharedPreferences("prefScreenMirror", MODE_PRIVATE)
        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        prefHelper = PrefsManager.getPrefIns(this)

        // 1. Billing purchase checks (async) when online; offline shortens the consent delay.
        if (!NetworkUtils.isConnected(this)) {
            retryDelay = 1000
        } else {
            checkLifetimePurchase()
            checkSubscription()
        }

        // The click handler shows the interstitial and routes only after the ad manager reports
        // back, so navigation waits for the ad to close or fail.
        binding.actionButton.setOnDebouncedClickListener {
            // Guards against a second tap landing before the first one's cooldown has been reset.
            if (adCooldown) return@setOnDebouncedClickListener
            adCooldown = true
            startCooldown()
            InterstitialAdManager.getInstance().show(this) { didShow: Boolean ->
                // After the interstitial is closed, proceed
                if (didShow) prefHelper.splashState = 0
                else prefHelper.splashState = 5


                val isShown = prefSettings.getBoolean("isOnBoardingShown", false)
                // First-time users go to ActivityLanguages and this activity is finished;
                // otherwise PremiumRouter opens the premium screen and Splash is not finished
                // here.
                if (!isShown) {
                    startActivityWithData(
                        "fromSplash",
                        ActivityLanguages::class.java
                    )
                    finish()
                } else {
                    PremiumRouter.openPremium(this, true)
                }
            }
        }


        if (NetworkUtils.isConnected(this)) {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            val builder = FirebaseRemoteConfigSettings.Builder()


            // A minimum fetch interval of 0 makes every fetchAndActivate go to the server instead
            // of reusing cached values.
            builder.setMinimumFetchIntervalInSeconds(0)

            firebaseRemoteConfig!!.setConfigSettingsAsync(builder.build())

            setupRemoteConfig()
        }

        // 2. Non-premium users online: request UMP consent → then init ads
        if (NetworkUtils.isConnected(this)) {
            // The billing queries started above are asynchronous, so this reads the flags stored
            // by earlier query results, or their defaults on a first run.
            if (!prefHelper.isLifetimePurchased() && !prefHelper.isSubscribed()) {
                scheduleConsentRetry()
            } else {
                // Premium user — show the start button after a short delay
                mainHandler?.postDelayed(timeoutRunnable, 2000L)
            }
        }else {
            // Offline — show the start button after a short delay
            mainHandler?.postDelayed(timeoutRunnable, 2000L)
        }

    }


    /**
     * Removes every callback that Splash posted, so that none of them runs against a destroyed
     * activity.
     */
    override fun onDestroy() {
        // Cancel all pending callbacks
        mainHandler!!.removeCallbacks(timeoutRunnable)
        cooldownHandler?.removeCallbacks(cooldownResetRunnable)
        billingClient?.let {
            // endConnection is called only on a ready client; billingClient is cleared only in
            // that case.
            if (it.isReady) {
                it.endConnection()
                billingClient = null
            }
        }
        cancelConsentRetry()
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        ForegroundTracker.track(this)
    }

    // ──────────────────────────────────────────────
    //  Billing
    // ──────────────────────────────────────────────




    fun checkLifetimePurchase() {
        // enablePendingPurchases is set on the builder before build(); the listener forwards
        // purchase updates to a companion handler that does nothing.
        val client = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(
                // Purchase updates are ignored here; only the purchase queries are used.
                PurchasesUpdatedListener { billingResult, list ->
                    onInAppPurchasesUpdated(billingResult, list)
                }
            )
            .build()

        billingClient = client

        // The connection is asynchronous; LifetimePurchaseCheck queries INAPP purchases once setup
        // reports OK.
        client.startConnection(LifetimePurchaseCheck(client, this))

    }

    fun checkSubscription() {
        val client = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(
                // Purchase updates are ignored here; only the purchase queries are used.
                PurchasesUpdatedListener { billingResult, list ->
                    onSubsPurchasesUpdated(
                        billingResult,
                        list
                    )
                }
            )
            .build()


        billingClient = client

        // Same pattern as checkLifetimePurchase, but SubscriptionCheck queries the SUBS product
        // type.
        client.startConnection(SubscriptionCheck(client, this))
    }


    // ──────────────────────────────────────────────
    //  Remote Config
    // ──────────────────────────────────────────────

    fun setupRemoteConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // Defaults from R.xml.remote_config_defaults back getLong and getBoolean for keys the
        // server does not return.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The listener stores values only after a successful fetch and activate; a failed fetch
        // leaves the earlier prefs unchanged.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Math.toIntExact throws ArithmeticException if the Long is outside the Int range,
                // while firebasePremiumScreen below uses toInt(), which truncates.
                prefHelper.numbersOfAds =
                    Math.toIntExact(firebaseRemoteConfig.getLong("numbersOfAds"))

                prefHelper.isAdShow = firebaseRemoteConfig.getBoolean("isAdShow")

                prefHelper.clickCounter = Math.toIntExact(
                    firebaseRemoteConfig.getLong("clickCounter")
                )


                prefHelper.openAppShowAd = firebaseRemoteConfig.getBoolean("openAppShowAd")


                prefHelper.firebasePremiumScreen=
                    firebaseRemoteConfig.getLong("firebasePremiumScreen").toInt()

                prefHelper.totalOpenAd =
                    Math.toIntExact(firebaseRemoteConfig.getLong("totalOpenAd"))


                // LOGGING
                Log.e("splash", "onComplete inters: " + firebaseRemoteConfig.getBoolean("isAdShow"))
                Log.e("splash", "onComplete open: " + firebaseRemoteConfig.getBoolean("openAppShowAd"))
                Log.e(
                    "splash",
                    "onComplete: " + Math.toIntExact(
                        firebaseRemoteConfig.getLong("numbersOfAds")
                    )
                )
                Log.e(
                    "splash", "onComplete: " +
                            Math.toIntExact(firebaseRemoteConfig.getLong("clickCounter"))
                )
                Log.e("splash", "onComplete open: " + Math.toIntExact(
                    firebaseRemoteConfig.getLong("totalOpenAd")
                ))

                Log.e("splash", "onComplete open: " + Math.toIntExact(
                    firebaseRemoteConfig.getLong("firebasePremiumScreen")
                ))


            } else {
                // A failed fetch starts the consent and ad flow after retryDelay, for unpaid users only.
                if (!prefHelper.isLifetimePurchased() && !prefHelper.isSubscribed()) scheduleConsentRetry()
            }
        }
    }

    /**
     * A single stored Runnable instance lets cancelConsentRetry remove exactly what
     * scheduleConsentRetry posted.
     */
    private val consentRetryRunnable = Runnable { checkConsentAndProceed() }

    fun scheduleConsentRetry() {
        retryHandler?.postDelayed(consentRetryRunnable, retryDelay.toLong())
    }

    fun cancelConsentRetry() {
        retryHandler?.removeCallbacks(consentRetryRunnable)
    }

    // ──────────────────────────────────────────────
    //  Consent / UMP flow
    // ──────────────────────────────────────────────

    private fun checkConsentAndProceed() {
        // Resets the interstitial manager before any consent or ad step starts.
        InterstitialAdManager.getInstance().reset()

        // When consent from an earlier session already allows ads, the UMP request is skipped and
        // ads start at once.
        if (consentInformation.canRequestAds()) {
            // Ads can already be requested — go straight to ads
            showAd()
        } else {
            // Safety timeout: if nothing happens in 8 s, show start button
            mainHandler?.postDelayed(timeoutRunnable, 8000L)
            requestConsentInfo()
        }

    }


    fun showAd() {
        // getAndSet returns the previous value, so only the first caller sees false and continues;
        // later calls return here.
        if (adShownFlag.getAndSet(true)) return
        // Cancel the pending timeout before loading ads
        mainHandler?.removeCallbacks(timeoutRunnable)
        // Show progress bar, hide start button
        binding.shimmerContainer.visibility = View.VISIBLE
        binding.actionButton.visibility = View.GONE
        Log.d("INTER_TAG", "1")

        // Safety timeout: if loading stalls, show start button
        mainHandler?.postDelayed(timeoutRunnable, 4000L)
        // splashState 1 marks that ad setup began; the tap handler overwrites it with 0 or 5.
        prefHelper.splashState = 1

        // Initialize interstitial
        InterstitialAdManager.getInstance()
            .initialize(this) { didInit: Boolean -> this.onInitAdCallback(didInit) }

        // Also preload the app open ad
        ScreenMirrorApp.instance.appOpenManager?.loadAd(this)
    }

    // ──────────────────────────────────────────────
    //  Ad callbacks
    // ──────────────────────────────────────────────

    /** Called when interstitial initialization returns; always ends with the start button shown. */
    private fun onInitAdCallback(didInit: Boolean) {

        // The start button is shown whether or not init succeeded; showStartButton is idempotent,
        // so calling it twice changes nothing.
        if(didInit){
            Log.d("INTER_TAG","initAdMob")
            showStartButton()
        }
        // Removes the 4 s timeout so that it cannot fire after the button has already been shown.
        mainHandler?.removeCallbacks(timeoutRunnable)
        showStartButton()

    }

    // ──────────────────────────────────────────────
    //  Timeout safety
    // ──────────────────────────────────────────────

    private val timeoutRunnable = Runnable { onSplashTimeout() }

    /**
     * Safety timeout handler: hides the progress shimmer and shows the start button
     * so the user can continue manually.
     */
    private fun onSplashTimeout() {


        // Fires after 2 s on the premium and offline paths, after 8 s while waiting for consent,
        // or after 4 s during ad init.
        Log.d("runnableTest","called")
        showStartButton()
    }

    /**
     * Replaces the loading shimmer with the start button; setting the same visibilities again has
     * no further effect.
     */
    fun showStartButton() {
        binding.shimmerContainer.visibility = View.GONE
        binding.actionButton.visibility = View.VISIBLE
    }

    // ──────────────────────────────────────────────
    //  Back press — remove timeout before leaving
    // ──────────────────────────────────────────────

    override fun onBackPressed() {
        // Removes the pending timeout so that it does not touch the views after the user leaves.
        mainHandler?.removeCallbacks(timeoutRunnable)
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    // ──────────────────────────────────────────────
    //  Debounce
    // ──────────────────────────────────────────────

    private fun startCooldown() {
        // After 1000 ms, adCooldown is set back to false and the start button accepts taps again.
        cooldownHandler?.postDelayed(cooldownResetRunnable, 1000L)
    }

    private val cooldownResetRunnable = Runnable { adCooldown = false }

    fun requestConsentInfo(){
        // Resets the request counter of the app open ad manager before consent is requested.
        ScreenMirrorApp.instance.appOpenManager?.resetRequestCount()


        ConsentDebugSettings.Builder(this)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .addTestDeviceHashedId(DeviceIdUtils.hashedAndroidId(this))
            .build()
        // Requests consent info without marking the user as under the age of consent.
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        Log.d("consentTest","hola")

        // On success the form is loaded and shown only if UMP requires it; on failure the error is
        // logged and the 8 s timeout still ends the wait.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            { loadConsentForm()
            },
            { formError: FormError -> onConsentError(formError) })


        // Ads may already be requestable
        if (consentInformation.canRequestAds()) {
            showAd()
        }
    }

    private fun loadConsentForm() {
        // The callback runs after the form closes, or right away when no form is needed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError: FormError? ->
            // Log the form result (error is null on success)
            val message = String.format("%s: %s", formError?.errorCode, formError?.message)
            Log.d("consentTest", message)

            // Show ads only if they can be requested
            if (consentInformation.canRequestAds()) {

                showAd()
            }
        }
    }

    private fun onConsentError(formError: FormError) {
        val message = String.format("%s: %s", formError.errorCode, formError.message)
        Log.w("consentTest", message)
    }

    companion object {

        /**
         * Connection listener that queries in-app (lifetime) purchases once billing is set up.
         */
        private class LifetimePurchaseCheck(
            private val billingClient: BillingClient,
            private val splash: Splash
        ) : BillingClientStateListener {
            /**
             * Any response code other than OK skips the query, so the stored lifetime flag keeps
             * its earlier value.
             */
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams
                            .newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    ) { billingResult2,
                        purchases ->
                        onLifetimeQueried(splash, billingResult2, purchases)
                    }
                }
            }


            /**
             * A dropped connection is not retried, and the flag stays as cached.
             */
            override fun onBillingServiceDisconnected() {
            }

        }

        /**
         * Connection listener that queries subscriptions once billing is set up.
         */
        private class SubscriptionCheck(
            private val billingClient: BillingClient,
            private val splash: Splash
        ) : BillingClientStateListener {
            /**
             * Same rule as LifetimePurchaseCheck: the SUBS query runs only on an OK setup.
             */
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams
                            .newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    ) { billingResult2,
                        purchases ->
                        onSubsQueried(splash, billingResult2, purchases)
                    }
                }
            }


            override fun onBillingServiceDisconnected() {
            }
        }


        // ── Static handlers ──


        private fun onInAppPurchasesUpdated(
            billingResult: BillingResult,
            list: List<Purchase>?
        ) {
            // No-op
        }

        private fun onSubsPurchasesUpdated(
            billingResult: BillingResult,
            list: List<Purchase>?
        ) {
            // No-op
        }


        /**
         * Writes through the Splash instance it is given, because companion functions cannot reach
         * instance fields otherwise.
         */
        private fun onLifetimeQueried(
            splash: Splash,
            billingResult: BillingResult,
            purchases: List<Purchase>
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(
                    "splashTest",
                    "Lifetime : " + purchases.size + " size"
                )
                // True when any purchase is PURCHASED; for example, [PENDING, PURCHASED] gives
                // true, while an empty list or only PENDING gives false.
                splash.prefHelper.setLifetimePurchased(
                    purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                )
            }
        }


        private fun onSubsQueried(
            splash: Splash,
            billingResult: BillingResult,
            purchases: List<Purchase>
        ) {
            // A failed query leaves the subscription flag unchanged instead of clearing it.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(
                    "splashTest",
                    "Subs : " + purchases.size + " size"
                )
                // Saves the subscription status using the same any-PURCHASED rule as the lifetime
                // check, so an empty list stores false.
                splash.prefHelper.setSubscribed(
                    purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                )
            }


        }
    }




}
