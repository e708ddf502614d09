/*
 * Shows a paywall with three plans (monthly and yearly subscriptions and a one-time lifetime
 * product) and sells them through Google Play Billing. onCreate builds a BillingClient and
 * connects it. After a successful setup, two product-detail queries fill the three cached
 * ProductDetails fields and update the price labels on the UI thread. Tapping a row sets
 * selectedPlan, and the continue button launches a billing flow from the matching cached details.
 * Results arrive through the client listener, and also from an owned-subscription query in
 * onResume; purchased items that are not yet acknowledged are acknowledged, after which the
 * product id decides which preference flag is set before the screen closes.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens

import app.ads2.InterstitialAdManager
import app.launcher.logAnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.bumptech.glide.Glide
import app.base.BaseActivity
import app.base.PrefsManager
import databinding.ActivityPremium2Binding
import java.text.DecimalFormat
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.anim as AppAnimations
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings

class ActivityPremium2 : BaseActivity() {

    /**
     * Inflated on first access, which happens at setContentView in onCreate; the price-update
     * lambdas later write into this same instance.
     */
    val binding: ActivityPremium2Binding by lazy {
        ActivityPremium2Binding.inflate(layoutInflater)
    }

    /**
     * Tag for billing debug logs; the error paths inside the runOnUiThread try blocks log under a
     * separate "skuTest" tag instead.
     */
    val logTag = "inAppPurchaseTest"

    /**
     * Plan codes 0, 1 and 2 are compared against selectedPlan in onPurchaseClicked; any value
     * other than the monthly or yearly code falls into the lifetime branch there.
     */
    private var monthlyPlan: Int = 0
    private val yearlyPlan = 1
    private val lifetimePlan = 2

    /**
     * Starts as the monthly code, but onCreate does not call selectMonthlyPlan, so row
     * highlighting comes from the layout until a row is tapped.
     */
    private var selectedPlan = monthlyPlan

    /**
     * Built in onCreate; later methods dereference it with !!, so they rely on onCreate having run
     * first.
     */
    private var billingClient: BillingClient? = null

    /**
     * These stay null until the matching query callback returns that product id; onPurchaseClicked
     * checks for null and shows a toast instead of launching.
     */
    private var yearlyProductDetails: ProductDetails? = null
    private var monthlyProductDetails: ProductDetails? = null
    private var lifetimeProductDetails: ProductDetails? = null

    private var fromMainActivity = true

    /**
     * Holds the delayed close-button post so that onDestroy can remove it before it fires on a
     * finished activity.
     */
    private var uiHandler: Handler? = null
    private var pendingBillingClient: BillingClient? = null

    // The close button only shows up after a delay
    private val showCloseRunnable = Runnable { binding.closeButton.visibility = View.VISIBLE }

    // Lets the purchase button be pressed again
    private val resetClickRunnable = Runnable { clickInProgress = false }
    /**
     * A second main-looper handler, used only to clear clickInProgress after a delay.
     */
    private var resetHandler: Handler? = null

    /**
     * Debounce flag. Click listeners and both handlers run on the main looper, so it is only read
     * and written on one thread.
     */
    private var clickInProgress = false

    /**
     * Worked example: a tap at 0 ms sets the flag and posts the reset for 1000 ms, so a second tap
     * at 400 ms is ignored and a tap at 1100 ms is accepted.
     */
    private fun scheduleClickReset() {
        resetHandler?.postDelayed(resetClickRunnable, 1_000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()

        setContentView(binding.root)

        // When the extra is absent, the value defaults to true.
        fromMainActivity = intent.getBooleanExtra("fromMainActivity", true)

        uiHandler = Handler(Looper.getMainLooper()).apply {
            // The close button becomes visible 2500 ms after creation; the system back press can
            // still leave earlier through onBackPressed.
            postDelayed(showCloseRunnable, 2500)
        }

        resetHandler = Handler(Looper.getMainLooper())

        // The listener receives the results of the flows started by launchSubscriptionFlow and
        // launchLifetimeFlow and passes them to onPurchasesUpdated.
        billingClient = BillingClient
            .newBuilder(this)
            .enablePendingPurchases()
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .build()

        // Product queries answer asynchronously and post price updates with runOnUiThread, so
        // labels may change at any time after setContentView.
        startBillingConnection()

        Glide.with(this)
            .load(AppDrawables.premiumBanner)
            .into(binding.bannerImage)

        binding.closeButton.setOnClickListener {
            onCloseClicked(binding)
        }

        // Selected state lets a TextView with marquee ellipsizing scroll; whether it scrolls
        // depends on the layout attributes.
        binding.monthlyPriceText.isSelected = true
        binding.yearlyPriceText.isSelected = true
        binding.lifetimePriceText.isSelected = true

        binding.yearlyPlanLayout.setOnClickListener {
            selectYearlyPlan(binding)
        }

        binding.monthlyPlanLayout.setOnClickListener {
            selectMonthlyPlan(binding)
        }

        binding.lifetimePlanLayout.setOnClickListener {
            selectLifetimePlan(binding)
        }

        val animation =
            AnimationUtils.loadAnimation(this, AppAnimations.defaultAnimation)
        binding.continueButton.startAnimation(animation)

        binding.continueButton.setOnClickListener {
            onPurchaseClicked()
        }
    }

    /**
     * Connections are ended only when the client reports ready; the close runnable is removed so
     * it cannot touch the views after destruction.
     */
    override fun onDestroy() {

        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
        }

        if (pendingBillingClient?.isReady == true) {
            pendingBillingClient?.endConnection()
        }

        uiHandler?.removeCallbacks(showCloseRunnable)

        super.onDestroy()
    }


    /**
     * Each select method highlights one row and resets the other two. It also sets the title and
     * subtitle and records the plan code. Only the monthly selection shows weeklyPriceText, which
     * updateMonthlyPrice fills with a per-week figure.
     */
    private fun selectYearlyPlan(binding: ActivityPremium2Binding) {
        binding.yearlyPlanLayout.setBackgroundResource(AppDrawables.selectedBackground)
        binding.monthlyPlanLayout.setBackgroundResource(AppDrawables.unselectedBackground)
        binding.lifetimePlanLayout.setBackgroundResource(AppDrawables.unselectedBackground)
        binding.planTitleText.text = resources.getString(AppStrings.planTitlePrimary)
        binding.weeklyPriceText.visibility = View.GONE
        selectedPlan = yearlyPlan
        binding.planSubtitleText.text =
            resources.getString(AppStrings.planSubtitleYearly)
    }

    private fun selectMonthlyPlan(binding: ActivityPremium2Binding) {
        binding.yearlyPlanLayout.setBackgroundResource(AppDrawables.unselectedBackground)
        binding.monthlyPlanLayout.setBackgroundResource(AppDrawables.selectedBackground)
        binding.lifetimePlanLayout.setBackgroundResource(AppDrawables.unselectedBackground)
        binding.planTitleText.text = resources.getString(AppStrings.planTitleMonthly)
        binding.weeklyPriceText.visibility = View.VISIBLE
        selectedPlan = monthlyPlan
        binding.planSubtitleText.text =
            resources.getString(AppStrings.planSubtitleMonthly)
    }

    private fun selectLifetimePlan(binding: ActivityPremium2Binding) {
        binding.yearlyPlanLayout.setBackgroundResource(AppDrawables.unselectedBackground)
        binding.monthlyPlanLayout.setBackgroundResource(AppDrawables.unselectedBackground)
        binding.lifetimePlanLayout.setBackgroundResource(AppDrawables.selectedBackground)
        binding.planTitleText.text = resources.getString(AppStrings.planTitlePrimary)
        binding.weeklyPriceText.visibility = View.GONE
        selectedPlan = lifetimePlan
        binding.planSubtitleText.text =
            resources.getString(AppStrings.planSubtitleLifetime)
    }

    /**
     * Taps within one second of an accepted tap are dropped. Each branch logs an analytics event
     * and then launches a flow only if that plan's details have already loaded; otherwise it shows
     * a toast.
     */
    private fun onPurchaseClicked() {
        if (clickInProgress) return

        clickInProgress = true
        scheduleClickReset()

        // Catches exceptions thrown synchronously while building or launching a flow, such as the
        // !! on missing offer details in launchSubscriptionFlow, and shows the same toast.
        try {
            if (selectedPlan == monthlyPlan) {
                logAnalyticsEvent("premiumscreen2_plan_monthly")
                monthlyProductDetails?.let {
                    launchSubscriptionFlow(it)
                } ?: Toast.makeText(
                    this,
                    "Error Occurred ! Try again later",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (selectedPlan == yearlyPlan) {
                logAnalyticsEvent("premiumscreen2_plan_yearly")
                yearlyProductDetails?.let {
                    launchSubscriptionFlow(it)
                } ?: Toast.makeText(
                    this,
                    "Error Occurred ! Try again later",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                logAnalyticsEvent("premiumscreen2_plan_lifetime")
                lifetimeProductDetails?.let {
                    launchLifetimeFlow(it)
                } ?: Toast.makeText(
                    this,
                    "Error Occurred ! Try again later",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Error Occurred ! Try again later",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onCloseClicked(binding: ActivityPremium2Binding) {
        closeScreen()
    }

    /**
     * On an OK setup it queries both product lists. A non-OK setup does nothing further, so prices
     * stay unloaded and purchase taps show the toast. On disconnect it reconnects at once with a
     * new listener.
     */
    fun startBillingConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    querySubscriptions()
                    queryInAppProducts()
                    Log.d(logTag, "onBillingSetupFinished")
                }
            }

            override fun onBillingServiceDisconnected() {
                startBillingConnection()
                Log.d(logTag, "onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Only OK results are handled; cancelled or failed flows produce no message here.
     */
    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingResponseCode.OK) {
            purchases?.forEach { handlePurchase(it) }
        }
    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged are acknowledged. The
     * preference flags are set only in the acknowledgement callback, so an already-acknowledged
     * purchase sets nothing from this screen.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient!!.acknowledgePurchase(params) { result ->
                    onPurchaseAcknowledged(purchase, result)
                }
            }
        }
    }

    /**
     * The first product id of the purchase picks the branch, and an id matching none of the three
     * constants is ignored. The lifetime id sets the lifetime flag. The monthly and yearly ids set
     * the subscription flag.
     */
    private fun onPurchaseAcknowledged(
        purchase: Purchase,
        result: BillingResult
    ) {
        if (result.responseCode == BillingResponseCode.OK && purchase.products[0] != null) {
            Log.d(logTag, "SKU : ${purchase.products[0]}")
            when (purchase.products[0] as String) {

                ScreencastState.premiumPurchaseId -> {
                    PrefsManager.getInstance(this)
                        .setLifetimeUnlocked(true)
                    try {
                        // runOnUiThread runs the block immediately when already on the main thread
                        // and posts it otherwise, so the toast and finish always happen on the UI
                        // thread.
                        runOnUiThread {
                            showPremiumUnlocked()
                        }
                        InterstitialAdManager.getInstance().reset()
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : ${e.message}")
                    }
                }

                ScreencastState.monthlySubscriptionId -> {
                    PrefsManager.getInstance(this).setSubscriptionActive(true)
                    try {
                        runOnUiThread {
                            showSubscriptionActivated()
                        }
                        InterstitialAdManager.getInstance().reset()
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : ${e.message}")
                    }
                }

                // This branch resets the interstitial manager only through showLifetimeActivated,
                // unlike the two branches above it, which reset it directly.
                ScreencastState.yearlySubscriptionId -> {
                    PrefsManager.getInstance(this).setSubscriptionActive(true)
                    try {
                        runOnUiThread {
                            showLifetimeActivated()
                        }
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : ${e.message}")
                    }
                }
            }
        }
    }


    /**
     * Shows a confirmation and calls MainActivity.setPurchaseRefreshPending(true), then leaves
     * through closeScreen and its routing in onBackPressed.
     */
    private fun showPremiumUnlocked() {
        Toast.makeText(this, "Premium Unlocked, Enjoy!", Toast.LENGTH_SHORT).show()
        MainActivity.setPurchaseRefreshPending(true)

        closeScreen()
    }

    private fun showSubscriptionActivated() {
        Toast.makeText(this, "Subscription Activated, Enjoy!", Toast.LENGTH_SHORT).show()
        MainActivity.setPurchaseRefreshPending(true)
        closeScreen()
    }

    /**
     * Reached from the yearly subscription branch; it resets the interstitial manager itself
     * before closing.
     */
    private fun showLifetimeActivated() {
        Toast.makeText(this, "Subscription Activated, Enjoy!", Toast.LENGTH_SHORT).show()
        InterstitialAdManager.getInstance().reset()
        MainActivity.setPurchaseRefreshPending(true)
        closeScreen()
    }

    /**
     * Requests both subscription ids in one call, and the callback goes to handleProductDetails.
     * The try covers only building and starting the query, not the callback.
     */
    fun querySubscriptions() {
        try {
            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.monthlySubscriptionId)
                    .setProductType(ProductType.SUBS)
                    .build(),

                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.yearlySubscriptionId)
                    .setProductType(ProductType.SUBS)
                    .build()
            )

            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

            billingClient!!.queryProductDetailsAsync(params) { result, prodDetailsList ->
                handleProductDetails(result, prodDetailsList)
            }

        } catch (e: Exception) {
            Log.d(logTag, "Exception : ${e.message}")
        }
    }


    /**
     * The result code is not checked, so only a non-empty list matters. Each known id caches its
     * details and refreshes its label, and other ids are skipped.
     */
    private fun handleProductDetails(
        result: BillingResult,
        prodDetailsList: List<ProductDetails>?,
    ) {
        Log.d(logTag, "prodDetailsList Size : ${prodDetailsList?.size}")

        if (!prodDetailsList.isNullOrEmpty()) {
            for (skuDetails in prodDetailsList) {

                when (skuDetails.productId) {

                    ScreencastState.monthlySubscriptionId -> {
                        monthlyProductDetails = skuDetails
                        try {
                            runOnUiThread {
                                updateMonthlyPrice(binding)
                            }
                        } catch (e: Exception) {
                            Log.d("skuTest", "Error : ${e.message}")
                        }
                    }

                    ScreencastState.yearlySubscriptionId -> {
                        yearlyProductDetails = skuDetails
                        Log.d(logTag, "product 2 : ${skuDetails.productId}")
                        try {
                            runOnUiThread {
                                updateYearlyPrice(binding)
                            }
                        } catch (e: Exception) {
                            Log.d("skuTest", "Error : ${e.message}")
                        }
                    }
                }
            }
        }
    }


    /**
     * Uses the first pricing phase of the first offer. Example: 29,990,000 micros ÷ 1,000,000 =
     * 29.99, and "%.1f" gives "30.0", so the label reads "USD 30.0". String.format uses the
     * default locale, so the decimal separator may be a comma.
     */
    private fun updateYearlyPrice(binding: ActivityPremium2Binding) {
        val yearlyPricingPhase =
            yearlyProductDetails!!.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first()
        val price = yearlyPricingPhase.priceAmountMicros / 1000000.0
        val string = String.format("%.1f", price)

        binding.yearlyPriceText.setText("${yearlyPricingPhase.priceCurrencyCode} $string")
    }

    /**
     * The weekly figure is the monthly price divided by 4, formatted with pattern "#" to a whole
     * number. Example: 4.99 gives "5.0" for the monthly label, and 4.99 ÷ 4 = 1.2475 gives "1",
     * shown as "USD 1/ Week".
     */
    private fun updateMonthlyPrice(binding: ActivityPremium2Binding) {
        val monthlyPricingPhase =
            monthlyProductDetails!!.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first()
        val monthlyPrice = monthlyPricingPhase.priceAmountMicros / 1000000.0
        val monthlyString = String.format("%.1f", monthlyPrice)

        val defaultPrice = monthlyPrice / 4
        val defaultFormatter = DecimalFormat("#")
        val defaultString = defaultFormatter.format(defaultPrice)
        binding.monthlyPriceText.setText("${monthlyPricingPhase.priceCurrencyCode} $monthlyString")
        binding.weeklyPriceText.setText("${monthlyPricingPhase.priceCurrencyCode} $defaultString/ Week")
    }


    /**
     * The first offer's token is passed with the details. When subscriptionOfferDetails is null,
     * the !! throws and onPurchaseClicked's catch shows the toast.
     */
    private fun launchSubscriptionFlow(productDetails: ProductDetails) {
        productDetails.subscriptionOfferDetails

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
                .build(),
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Runs on every resume, including the return from the billing dialog. It queries only owned
     * subscriptions, not the one-time product.
     */
    override fun onResume() {
        super.onResume()
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.SUBS)
            .build()

        billingClient!!.queryPurchasesAsync(queryPurchasesParams) { result, purchases ->
            onExistingPurchasesResult(
                result,
                purchases
            )
        }
    }


    /**
     * The filter repeats the checks in handlePurchase, so only purchased, unacknowledged
     * subscriptions go on to acknowledgement.
     */
    private fun onExistingPurchasesResult(
        result: BillingResult,
        purchases: List<Purchase>?,
    ) {
        if (result.responseCode == BillingResponseCode.OK) {
            purchases?.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    handlePurchase(purchase)
                }
            }
        }
    }

    /**
     * Requests the single one-time product, and the callback goes to handleLifetimeProducts.
     */
    fun queryInAppProducts() {
        try {
            val productParams = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.premiumPurchaseId)
                    .setProductType(ProductType.INAPP)
                    .build()
            )

            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productParams)
                .build()

            billingClient!!.queryProductDetailsAsync(params) { result, productDetailsList ->
                handleLifetimeProducts(result, productDetailsList)
            }

        } catch (e: Exception) {
            Log.d(logTag, "Exception : ${e.message}")
        }
    }

    /**
     * The result code is ignored. A product whose id matches the lifetime constant is cached and
     * its label refreshed, and any other product is skipped.
     */
    private fun handleLifetimeProducts(
        result: BillingResult,
        productDetailsList: List<ProductDetails>?,
    ) {
        if (!productDetailsList.isNullOrEmpty()) {
            for (product in productDetailsList) {
                if (product.productId == ScreencastState.premiumPurchaseId) {
                    lifetimeProductDetails = product
                    Log.d(logTag, "product 3 : ${product.productId}")
                    Log.d(
                        logTag,
                        "product price : ${lifetimeProductDetails?.oneTimePurchaseOfferDetails?.formattedPrice}"
                    )
                    try {
                        runOnUiThread {
                            updateLifetimePrice(binding)
                        }
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Uses the same micros conversion as the subscriptions. Example: 49,990,000 micros gives
     * 49.99, formatted as "50.0".
     */
    private fun updateLifetimePrice(binding: ActivityPremium2Binding) {
        val oneTimeOfferDetails =
            lifetimeProductDetails?.oneTimePurchaseOfferDetails!!
        val price = oneTimeOfferDetails.priceAmountMicros / 1000000.0
        val string = String.format("%.1f", price)

        binding.lifetimePriceText.setText(
            "${lifetimeProductDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode} $string"
        )
    }

    /**
     * One-time products need no offer token, so only the details are set. Any exception is printed
     * and no toast is shown.
     */
    private fun launchLifetimeFlow(productDetails: ProductDetails) {
        try {
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()

            // After this assignment, a later continue tap without choosing a row takes the yearly
            // branch in onPurchaseClicked.
            selectedPlan = yearlyPlan
            billingClient!!.launchBillingFlow(this, billingFlowParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The close button and successful purchases both exit through onBackPressed, the same route as
     * the system back press.
     */
    private fun closeScreen() {
        onBackPressed()
    }

    /**
     * If the "fromOnBoarding" extra is true, MainActivity is started before finishing; otherwise
     * the activity just finishes. super is not called, so this replaces the default back handling.
     */
    override fun onBackPressed() {
        val fromOnBoarding = intent.getBooleanExtra("fromOnBoarding", false)

        if (fromOnBoarding) {
            startActivity(Intent(this@ActivityPremium2, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }
}
