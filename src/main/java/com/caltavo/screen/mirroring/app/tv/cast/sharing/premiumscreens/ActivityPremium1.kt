/*
 * Presents a paywall offering a monthly subscription, a yearly subscription and a one-time
 * lifetime purchase through the Play Billing library, and records a completed purchase in
 * PrefsManager. onCreate builds one BillingClient whose listener passes every updated purchase to
 * handlePurchase, and then connects it. Once setup succeeds, the two product queries fill
 * monthlyDetails, yearlyDetails and lifetimeDetails and write their prices into the binding. The
 * plan cards change only selectedPlan and the highlighted card, and the continue button reads
 * selectedPlan to launch the billing flow with the matching details object. An acknowledged
 * purchase sets the lifetime or subscription flag, marks MainActivity for restart, resets the
 * interstitial manager and closes the screen through onBackPressed.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import app.ads2.InterstitialAdManager
import databinding.ActivityPremium1Binding
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.anim as AppAnimations
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.google.common.collect.ImmutableList
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.bumptech.glide.Glide
import java.text.DecimalFormat
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import app.base.BaseActivity
import app.base.PrefsManager
import app.toast.CustomToast

class ActivityPremium1 : BaseActivity() {

    /**
     * This is the client that is built, connected and used for queries, purchases and
     * acknowledgements. It is null before onCreate, and again after onDestroy ends a ready
     * connection; every use below dereferences it with !!.
     */
    private var billingClient: BillingClient? = null
    private var subscriptionBillingClient: BillingClient? = null
    /**
     * These are filled by the product queries after billing setup succeeds. While one is null,
     * choosing its plan shows an error toast instead of starting a purchase.
     */
    private var yearlyDetails: ProductDetails ?= null
    private var monthlyDetails: ProductDetails ?= null
    private var lifetimeDetails: ProductDetails ?= null

    private var delayHandler: Handler? = null
    /**
     * True from a continue tap until resetClickRunnable runs one second later; taps in between are
     * ignored.
     */
    private var clickInProgress = false
    private var clickGuardHandler: Handler? = null


    val binding : ActivityPremium1Binding by lazy {
        ActivityPremium1Binding.inflate(layoutInflater)
    }
    val TAG = "inAppPurchaseTest"

    /**
     * These are compared against selectedPlan, which starts as monthly, so tapping continue
     * without touching a card buys the monthly subscription.
     */
    var PLAN_MONTHLY = 0
    val PLAN_YEARLY = 1
    val PLAN_LIFETIME = 2
    private var selectedPlan = PLAN_MONTHLY

    private var fromMainActivity = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()
        setContentView(binding.root)


        fromMainActivity = intent.getBooleanExtra("fromMainActivity", true)

        // Show the close button after a delay
        delayHandler = Handler(Looper.getMainLooper())
        // The same runnable is removed in onDestroy, so it cannot touch the view after the
        // activity is destroyed.
        delayHandler?.postDelayed(showContentRunnable, 2500)

        // click guard handler
        clickGuardHandler = Handler(Looper.getMainLooper())

        // The listener receives the result of every launched billing flow and hands each returned
        // purchase to handlePurchase. Any non-zero response code, a user cancel for example, is
        // ignored here.
        billingClient =  BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { billingResult, purchases ->
                // response code 0 means success
                if (billingResult.responseCode == 0 && purchases != null) {
                    for (purchase in purchases) {
                        handlePurchase(purchase)
                    }
                }
            }
            .build()

        // This must follow the builder, because startBillingConnection and the queries it triggers
        // dereference billingClient with !!.
        startBillingConnection()

        Glide.with(this@ActivityPremium1).load(AppDrawables.premiumBanner).into(binding.premiumImage)

        binding.closeButton.setOnClickListener {
            closeScreen()
        }

        binding.monthlyPrice.isSelected = true
        binding.yearlyPrice.isSelected = true
        binding.lifetimePrice.isSelected = true

        // Each plan card repaints all three cards, so exactly one shows the selected background,
        // then records the plan and swaps the label and details text. The weekly price line is
        // visible only while monthly is chosen.
        binding.yearlyPlan.setOnClickListener {
            binding.yearlyPlan.setBackgroundResource(AppDrawables.planSelectedBackground)
            binding.monthlyPlan.setBackgroundResource(AppDrawables.planUnselectedBackground)
            binding.lifetimePlan.setBackgroundResource(AppDrawables.planUnselectedBackground)
            binding.planLabel.text=resources.getString(AppStrings.defaultPlanLabel)
            binding.weeklyPrice.visibility = View.GONE
            selectedPlan = PLAN_YEARLY
            binding.planDetails.text = resources.getString(AppStrings.yearlyPlanDetails)
        }

        binding.monthlyPlan.setOnClickListener {
            binding.yearlyPlan.setBackgroundResource(AppDrawables.planUnselectedBackground)
            binding.monthlyPlan.setBackgroundResource(AppDrawables.planSelectedBackground)
            binding.lifetimePlan.setBackgroundResource(AppDrawables.planUnselectedBackground)
            binding.planLabel.text=resources.getString(AppStrings.monthlyPlanLabel)
            binding.weeklyPrice.visibility = View.VISIBLE
            selectedPlan = PLAN_MONTHLY
            binding.planDetails.text = resources.getString(AppStrings.monthlyPlanDetails)
        }

        binding.lifetimePlan.setOnClickListener {
            binding.yearlyPlan.setBackgroundResource(AppDrawables.planUnselectedBackground)
            binding.monthlyPlan.setBackgroundResource(AppDrawables.planUnselectedBackground)
            binding.lifetimePlan.setBackgroundResource(AppDrawables.planSelectedBackground)
            binding.planLabel.text=resources.getString(AppStrings.defaultPlanLabel)
            binding.weeklyPrice.visibility = View.GONE
            selectedPlan = PLAN_LIFETIME
            binding.planDetails.text = resources.getString(AppStrings.lifetimePlanDetails)
        }

        val animAlphaIn: Animation = AnimationUtils.loadAnimation(this, AppAnimations.continueButtonAnimation)
        binding.continueButton.startAnimation(animAlphaIn)

        binding.continueButton.setOnClickListener {
            // prevent duplicate or overlapping clicks
            if (clickInProgress) return@setOnClickListener
            // The flag is set before any billing work and is cleared only by the timer, so an
            // exception below cannot leave the button locked.
            clickInProgress = true
            scheduleClickReset()

            try {
                // Each branch logs its analytics event before checking the details, so the event
                // is recorded even when the product has not loaded yet.
                if (selectedPlan == PLAN_MONTHLY) {
                    logAnalyticsEvent(this@ActivityPremium1 , "premiumscreen1_plan_monthly")

                    if (monthlyDetails != null) {
                        launchSubscriptionPurchase(monthlyDetails!!)
                    } else {
                        Toast.makeText(
                            this@ActivityPremium1,
                            "Error Occurred ! Try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else if (selectedPlan == PLAN_YEARLY) {
                    logAnalyticsEvent(this@ActivityPremium1 , "premiumscreen1_plan_yearly")

                    if (yearlyDetails != null) {
                        launchSubscriptionPurchase(yearlyDetails!!)
                    } else {
                        Toast.makeText(
                            this@ActivityPremium1,
                            "Error Occurred ! Try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    logAnalyticsEvent(this@ActivityPremium1 , "premiumscreen1_plan_lifetime")

                    if (lifetimeDetails != null) {
                        // Lifetime goes through its own launcher because a one-time product
                        // carries no subscription offer token.
                        launchLifetimePurchase(lifetimeDetails!!)
                    } else {
                        Toast.makeText(
                            this@ActivityPremium1,
                            "Error Occurred ! Try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            } catch (e: Exception) {
                // This also catches a throw from launchSubscriptionPurchase when a loaded
                // subscription has no offer details, and turns it into the same toast.
                Toast.makeText(
                    this@ActivityPremium1,
                    "Error Occurred ! Try again later",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

        // Both links open the same page with a view intent, but only when a network is available.
        // If no app handles the intent, the exception is printed and nothing else happens.
        binding.privacyPolicy.setOnClickListener {
            if(isNetworkAvailable(this@ActivityPremium1)){
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://policy.example/privacy_policy.html"))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else{
                CustomToast.makeText(this@ActivityPremium1 ,"Please connect to the internet...", Toast.LENGTH_SHORT , true).show()
            }
        }

        // Same behavior as privacyPolicy, for the second link in the layout.
        binding.policyLink.setOnClickListener {
            if(isNetworkAvailable(this@ActivityPremium1)) {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://policy.example/privacy_policy.html"))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else{
                CustomToast.makeText(this@ActivityPremium1 ,"Please connect to the internet...",Toast.LENGTH_SHORT , true).show()
            }
        }
    }

    /**
     * Asks Play for the single lifetime product of type inapp. When its id comes back, it is
     * stored in lifetimeDetails and its price is shown. For example, priceAmountMicros 4990000
     * becomes 4.99, and "%.1f" renders it as 5.0, giving "USD 5.0". An empty or null result leaves
     * lifetimeDetails null, so choosing lifetime keeps showing the error toast.
     */
    fun queryInAppProductDetails() {

        try {
            val skuList1 = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.premiumPurchaseId)
                    .setProductType("inapp").build()
            )
            val queryInAppProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(skuList1).build()

            // This is called only from onBillingSetupFinished, after a successful connection.
            billingClient!!.queryProductDetailsAsync(queryInAppProductDetailsParams) { billingResult, prodDetailsList ->
                // process the ProductDetails
                Log.d(TAG, "prodDetailsList Size : " + prodDetailsList?.size)
                if (!prodDetailsList.isNullOrEmpty()) {
                    for (product in prodDetailsList) {
                        if (product?.productId == ScreencastState.premiumPurchaseId) {
                            lifetimeDetails = product
                            try {
                                // The price text is posted with runOnUiThread, so the view write
                                // happens on the main thread whichever thread delivers the query
                                // callback.
                                runOnUiThread {
                                    val formattedPrice = String.format("%.1f" ,
                                        (lifetimeDetails?.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1E6))
                                    binding.lifetimePrice.text = lifetimeDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode + " " +formattedPrice
                                }
                            } catch (e: Exception) {
                                Log.d("skuTest", "Error : " + e.message)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "Exception : " + e.message)
        }
        }

        /**
         * Requests both subscription products in one call and sorts the results by id into
         * monthlyDetails and yearlyDetails. A returned id that matches neither is ignored, and a
         * product that does not come back leaves its field null.
         */
        fun querySubscriptionProductDetails() {
            try {

                val productList =
                    ImmutableList.of(
                        // Product 1
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(ScreencastState.monthlySubscriptionId)
                            .setProductType("subs")
                            .build(),
                        // Product 2

                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(ScreencastState.yearlySubscriptionId)
                            .setProductType("subs")
                            .build()
                    )

                val queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()

                billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult2, prodDetailsList ->
                    Log.d(TAG, "prodDetailsList : " + prodDetailsList)
                    if (!prodDetailsList.isNullOrEmpty()) {
                        for (product in prodDetailsList) {
                            val id = product?.productId
                            if (id == ScreencastState.monthlySubscriptionId) {
                                monthlyDetails = product

                                try {
                                    runOnUiThread {
                                        // The price comes from the first pricing phase of the
                                        // first offer. For example, 9990000 micros is 9.99, which
                                        // "%.1f" shows as 10.0.
                                        val price = monthlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceAmountMicros / 1E6
                                        val formattedPrice = String.format("%.1f" , price)
                                        binding.monthlyPrice.text = monthlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceCurrencyCode + " " +formattedPrice

                                        // The weekly figure is the monthly price divided by four,
                                        // rounded to a whole number by DecimalFormat("#") with
                                        // half-even rounding. For example, 9.99 / 4 = 2.4975
                                        // becomes 2, so the label reads "USD 2/ Week".
                                        val weekPrice = DecimalFormat("#").format(price / 4)

                                        binding.weeklyPrice.text = monthlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceCurrencyCode+" "+weekPrice+"/ Week"
                                    }
                                } catch (e: Exception) {
                                    Log.d("skuTest", "Error : " + e.message)
                                }


                            } else if (id == ScreencastState.yearlySubscriptionId) {
                                yearlyDetails = product

                                Log.d(
                                    TAG,
                                    "product 2 : " + product?.productId
                                )

                                try {
                                    runOnUiThread {
                                        // The yearly price uses the same first-offer, first-phase
                                        // rule as monthly, with no weekly breakdown.
                                        val price = yearlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceAmountMicros / 1E6
                                        val formattedPrice = String.format("%.1f" , price)
                                        binding.yearlyPrice.text = yearlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceCurrencyCode + " " +formattedPrice
                                    }
                                } catch (e: Exception) {
                                    Log.d("skuTest", "Error : " + e.message)
                                }


                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, "Exception : " + e.message)
            }
        }

        /**
         * The product queries run only on a successful setup; any other result leaves all three
         * details null. On disconnect, a new connection is started with the same listener, so a
         * later successful setup repeats both queries.
         */
        fun startBillingConnection() {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == 0) {
                        querySubscriptionProductDetails()
                        queryInAppProductDetails()
                        Log.d(TAG, "onBillingSetupFinished")
                    }
                }

                override fun onBillingServiceDisconnected() {
                    startBillingConnection()
                    Log.d(TAG, "onBillingServiceDisconnected")
                }
            })
        }

        /**
         * Acts only on purchased purchases that are not yet acknowledged. The entitlement is
         * written only after Play confirms the acknowledgement, so a failed acknowledgement grants
         * nothing. A purchase that is already acknowledged is skipped entirely: no flag is set and
         * the screen stays open. Only the first product id of the purchase is checked.
         */
        private fun handlePurchase(purchases: Purchase) {
            // purchase state 1 means purchased
            if (purchases.purchaseState == 1) {
                if (!purchases.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchases.purchaseToken)
                            .build()

                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode == 0) {
                            if (purchases.products[0] != null) {

                                Log.d(TAG, "SKU : " + purchases.products[0])

                                val sku = purchases.products[0]
                                // Lifetime sets its own flag, while the monthly and yearly
                                // subscriptions share setSubscriptionActive.
                                if (sku == ScreencastState.premiumPurchaseId) {
                                    PrefsManager.getInstance(this@ActivityPremium1)
                                        .setLifetimePurchased(true)

                                    try {
                                        runOnUiThread {
                                            Toast.makeText(
                                                this@ActivityPremium1,
                                                "Premium Unlocked, Enjoy!",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // The restart flag is set before closeScreen, so it is
                                            // already in place when this screen finishes.
                                            MainActivity.setRestartPending(true)
                                            closeScreen()
                                        }
                                        // Here the ad manager reset runs at once on the callback
                                        // thread, while the toast and close are posted to the main
                                        // thread.
                                        InterstitialAdManager
                                            .getInstance()
                                            .reset()
                                    } catch (e: Exception) {
                                        Log.d("skuTest", "Error : " + e.message)
                                    }
                                } else if (sku == ScreencastState.monthlySubscriptionId) {
                                    PrefsManager
                                        .getInstance(this@ActivityPremium1)
                                        .setSubscriptionActive(true)

                                    try {
                                        runOnUiThread {
                                            Toast.makeText(
                                                this@ActivityPremium1,
                                                "Subscription Activated, Enjoy!",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            MainActivity
                                                .setRestartPending(true)
                                            closeScreen()
                                        }
                                        InterstitialAdManager
                                            .getInstance()
                                            .reset()
                                    } catch (e: Exception) {
                                        Log.d("skuTest", "Error : " + e.message)
                                    }

                                } else if (sku == ScreencastState.yearlySubscriptionId) {
                                    PrefsManager.getInstance(this@ActivityPremium1)
                                        .setSubscriptionActive(true)

                                    try {
                                        runOnUiThread {
                                            Toast.makeText(
                                                this@ActivityPremium1,
                                                "Subscription Activated, Enjoy!",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // In the yearly branch the reset sits inside the
                                            // posted block instead, so it runs on the main thread
                                            // just before the close.
                                            InterstitialAdManager
                                                .getInstance()
                                                .reset()
                                            MainActivity
                                                .setRestartPending(true)
                                            closeScreen()
                                        }
                                    } catch (e: Exception) {
                                        Log.d("skuTest", "Error : " + e.message)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Each time the screen resumes, owned subscriptions are queried again, and any that is
         * purchased but unacknowledged goes through handlePurchase. This picks up subscriptions
         * bought while the screen was not in front. The query covers only subs, so lifetime
         * purchases reach handlePurchase only through the purchases listener.
         */
        override fun onResume() {
            super.onResume()
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType("subs")
                    .build()
            ) { billingResult, purchaseList ->
                if (billingResult.responseCode == 0) {
                    for (purchase in purchaseList) {
                        if (purchase.purchaseState == 1) {
                            if (!purchase.isAcknowledged) {
                                handlePurchase(purchase)
                            }
                        }
                    }
                }
            }
    }

    /**
     * The handler uses the main looper, so the reset runs on the UI thread where the click
     * listener reads the flag.
     */
    private fun scheduleClickReset() {
        clickGuardHandler?.postDelayed(resetClickRunnable, 1000L)
    }

    private val showContentRunnable = Runnable { binding.closeButton.visibility = View.VISIBLE }
    private val resetClickRunnable = Runnable { clickInProgress = false }

    /**
     * The params carry only the product details, with no offer token. Any exception from building
     * or launching is printed and swallowed, and the screen stays as it is.
     */
    private fun launchLifetimePurchase(productDetails: ProductDetails) {
        try {
            val productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build())

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            selectedPlan = 1

            billingClient!!.launchBillingFlow(this , billingFlowParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The offer is indexed without a check, so a product whose subscriptionOfferDetails is null or
     * empty throws here. The continue button's catch reports that throw as a toast.
     */
    private fun launchSubscriptionPurchase(productDetails: ProductDetails) {
        // Retrieve the offer token of the first subscription offer.
        val selectedOfferToken = productDetails.subscriptionOfferDetails!![0].offerToken

        // Create the BillingFlowParams object, defining the product details and offer
        // token to be used in the purchase flow.
        val productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(selectedOfferToken)
            .build())

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient!!.launchBillingFlow(this , billingFlowParams)
    }

    /**
     * Purchases and the close button both leave through onBackPressed, so they follow the same
     * onboarding check.
     */
    private fun closeScreen() {
        onBackPressed()
    }

    /**
     * The connection is ended and the reference cleared only when the client is ready. The pending
     * close-button runnable is removed so it cannot run after destruction.
     */
    override fun onDestroy() {
        if (billingClient != null) {
            if (billingClient?.isReady == true) {
                billingClient?.endConnection()
                billingClient = null
            }
        }

        if (subscriptionBillingClient != null) {
            if (subscriptionBillingClient?.isReady == true) {
                subscriptionBillingClient?.endConnection()
                subscriptionBillingClient = null
            }
        }

        delayHandler?.removeCallbacks(showContentRunnable)
        super.onDestroy()
    }

    /**
     * When the screen was started with fromOnBoarding set to true, MainActivity is started before
     * finishing, so leaving the paywall lands on the main screen. Otherwise the screen simply
     * finishes back to its caller.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra("fromOnBoarding", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }
}
