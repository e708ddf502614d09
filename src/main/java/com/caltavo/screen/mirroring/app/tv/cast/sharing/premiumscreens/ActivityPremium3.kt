/*
 * Shows a three-plan premium purchase screen (monthly and yearly subscriptions plus a one-time
 * lifetime product) and runs it through the Play Billing client. onCreate builds the client with a
 * purchase listener and connects to it; once setup succeeds, two async product queries fill the
 * monthly, yearly and lifetime details fields and post price text to the cards. The card click
 * handlers set selectedPlan, and the purchase button launches the billing flow for the details
 * object that matches that plan, or shows an error toast when those details have not arrived yet.
 * Finished purchases, whether from the listener or from the subscription query in onResume, go
 * through acknowledgePurchase, which stores the unlock in PrefsManager, tells MainActivity and
 * closes the screen. Two main-thread handlers reveal the close button after a delay and release a
 * one-second click guard on the purchase button.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import app.ads2.InterstitialAdManager
import app.launcher.logAnalyticsEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.google.common.collect.ImmutableList
import app.base.BaseActivity
import app.base.PrefsManager
import databinding.ActivityPremium3Binding
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.anim as AppAnimations
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import java.text.DecimalFormat

class ActivityPremium3 : BaseActivity() {

    /**
     * Plan codes compared against selectedPlan; the purchase button handles any value other than
     * monthlyPlan or yearlyPlan as lifetime.
     */
    private val monthlyPlan = 0
    private val yearlyPlan = 1
    private val lifetimePlan = 2

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later use of
     * binding refers to that same view tree.
     */
    private val binding by lazy {
        ActivityPremium3Binding.inflate(layoutInflater)
    }
    val logTag = "inAppPurchaseTest"
    /**
     * Created in onCreate and set back to null in onDestroy when it was ready; the !! uses
     * elsewhere assume calls happen between those two points.
     */
    private var billingClient: BillingClient? = null
    /**
     * Each details field stays null until its product query returns a matching product id; the
     * purchase button treats null as not yet loaded and shows a toast.
     */
    private var yearlyDetails: ProductDetails? = null
    private var monthlyDetails: ProductDetails? = null
    private var lifetimeDetails: ProductDetails? = null
    /**
     * Changed by the card click handlers and by launchLifetimeBilling; it starts as monthlyPlan,
     * so pressing purchase before tapping any card buys the monthly subscription.
     */
    private var selectedPlan = monthlyPlan
    private var fromMainActivity = true
    private var delayHandler: Handler? = null
    /**
     * Set when a purchase tap is accepted and cleared by resetClickRunnable one second later, so
     * further taps within that second are ignored.
     */
    private var clickInProgress = false
    private var resetHandler: Handler? = null
    private var m4: BillingClient? = null

    private fun startBillingConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Product queries run only after an OK setup result; with any other code nothing
                // is queried and the price labels are not filled.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // The BillingClient is ready.

                    // Query details for all products here.
                    querySubscriptionDetails()
                    queryInAppDetails()

                    Log.d(logTag, "onBillingSetupFinished")
                }
            }

            // Reconnecting calls startBillingConnection again, so each later successful setup
            // re-runs both product queries and re-renders the prices.
            override fun onBillingServiceDisconnected() {

                // Try to restart the connection to Google Play.
                startBillingConnection()

                Log.d(logTag, "onBillingServiceDisconnected")
            }
        })
    }

    private fun querySubscriptionDetails() {
        try {
            val params = QueryProductDetailsParams.newBuilder()
            // Monthly and yearly subscriptions go in one SUBS request; the lifetime product is
            // requested separately in queryInAppDetails with the INAPP type.
            val productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.monthlySubscriptionId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.yearlySubscriptionId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            params.setProductList(productList).let { productDetailsParams ->
                billingClient!!.queryProductDetailsAsync(productDetailsParams.build()) { billingResult,
                                                                                         prodDetailsList ->
                    Log.d(logTag, "prodDetailsList : $prodDetailsList")
                    // Only the list is checked, not billingResult; a null or empty list leaves
                    // both subscription fields null.
                    if (!prodDetailsList.isNullOrEmpty()) {
                        for (items in prodDetailsList) {
                            // Matching is by product id, so the order of the returned list does
                            // not matter and products with other ids are ignored.
                            if (items?.productId == ScreencastState.monthlySubscriptionId) {
                                monthlyDetails = items
                                try {
                                    // runOnUiThread puts the view update on the main thread. The
                                    // try covers only the call to runOnUiThread; when the block is
                                    // posted to run later, an exception inside showMonthlyPrice is
                                    // not caught here.
                                    runOnUiThread {
                                        showMonthlyPrice()
                                    }
                                } catch (e: Exception) {
                                    Log.d("skuTest", "Error : ${e.message}")
                                }
                            } else {
                                if (items?.productId == ScreencastState.yearlySubscriptionId) {
                                    yearlyDetails = items
                                    Log.d(logTag, "product 2 : ${items?.productId}")
                                    try {
                                        runOnUiThread showYearlyPrice@ {
                                            showYearlyPrice()
                                        }
                                    } catch (e: Exception) {
                                        Log.d("skuTest", "Error : ${e.message}")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches exceptions raised while building and sending the request, not ones thrown
            // later inside the async callback.
            Log.d(logTag, "Exception : ${e.message}")
        }
    }

    private fun queryInAppDetails() {
        try {
            val params = QueryProductDetailsParams.newBuilder()
            val productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.premiumPurchaseId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            params.setProductList(productList).let { productDetailsParams ->
                billingClient!!.queryProductDetailsAsync(productDetailsParams.build()) { billingResult,
                                                                                         prodDetailsList ->
                    Log.d(logTag, "prodDetailsList Size : ${prodDetailsList?.size}")
                    // Same pattern as the subscription query: an empty or null list leaves
                    // lifetimeDetails null and the lifetime price unset.
                    if (!prodDetailsList.isNullOrEmpty()) {
                        for (items in prodDetailsList) {
                            if (items?.productId == ScreencastState.premiumPurchaseId) {
                                lifetimeDetails = items
                                Log.d(logTag, "product 3 : ${items?.productId}")
                                Log.d(logTag, "product price : ${lifetimeDetails?.oneTimePurchaseOfferDetails?.formattedPrice}")
                                try {
                                    runOnUiThread {
                                        showLifetimePrice()
                                    }
                                } catch (e: Exception) {
                                    Log.d("skuTest", "Error : ${e.message}")
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d(logTag, "Exception : ${e.message}")
        }
    }

    /**
     * Only purchases that are PURCHASED and not yet acknowledged get past these checks; pending or
     * already acknowledged purchases change no stored state here.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The callback runs after Play answers; unlock flags are written only when the
                // acknowledgement returns OK.
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase.skus[0] != null) {

                        Log.d(logTag, "SKU : ${purchase.skus[0]}")

                        // Only the first product id of the purchase picks the branch; a purchase
                        // whose first id matches none of the three ids is acknowledged but unlocks
                        // nothing.
                        if (purchase.skus[0] == ScreencastState.premiumPurchaseId) {
                            // The lifetime product sets the premium flag while both subscriptions
                            // set the subscribed flag; the branches differ mainly in which finish
                            // method they post.
                            PrefsManager.getInstance(this).setPremiumUnlocked(true)
                            try {
                                runOnUiThread {
                                    finishWithPremiumUnlocked()
                                }
                                // reset runs right after the block is posted, so it can happen
                                // before the toast and the close.
                                InterstitialAdManager.getInstance().reset()
                            } catch (e: Exception) {
                                Log.d("skuTest", "Error : ${e.message}")
                            }
                        } else if (purchase.skus[0] == ScreencastState.monthlySubscriptionId) {
                            PrefsManager.getInstance(this).setSubscribed(true)
                            try {
                                runOnUiThread {
                                   finishWithSubscriptionActivated()
                                }
                                InterstitialAdManager.getInstance().reset()
                            } catch (e: Exception) {
                                Log.d("skuTest", "Error : ${e.message}")
                            }
                        } else if (purchase.skus[0] == ScreencastState.yearlySubscriptionId) {
                            // For the yearly plan the InterstitialAdManager reset happens inside
                            // finishWithSubscriptionConsumed on the main thread, not here.
                            PrefsManager.getInstance(this).setSubscribed(true)
                            try {
                                runOnUiThread {
                                    finishWithSubscriptionConsumed()
                                }
                            } catch (e: Exception) {
                                Log.d("skuTest", "Error : ${e.message}")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a toast, marks premium on MainActivity and closes through onBackPressed, so launches
     * from onboarding still open MainActivity.
     */
    private fun finishWithPremiumUnlocked() {
        Toast.makeText(
            this,
            "Premium Unlocked, Enjoy!",
            Toast.LENGTH_SHORT
        ).show()
        MainActivity.setPremiumUnlocked(true)
        closeScreen()
    }

    /**
     * Same steps as finishWithPremiumUnlocked with subscription wording; for the monthly plan the
     * caller does the ad manager reset.
     */
    private fun finishWithSubscriptionActivated() {
        Toast.makeText(
            this,
            "Subscription Activated, Enjoy!",
            Toast.LENGTH_SHORT
        ).show()
        MainActivity.setPremiumUnlocked(true)
        closeScreen()
    }

    /**
     * Used for the yearly plan; unlike the other two finish methods it resets
     * InterstitialAdManager itself.
     */
    private fun finishWithSubscriptionConsumed() {
        Toast.makeText(
            this,
            "Subscription Activated, Enjoy!",
            Toast.LENGTH_SHORT
        ).show()
        InterstitialAdManager.getInstance().reset()
        MainActivity.setPremiumUnlocked(true)
        closeScreen()
    }

    /**
     * When the screen was started with the fromOnBoarding extra set to true, MainActivity is
     * opened before this screen finishes; otherwise finishing returns to whatever screen lies
     * beneath.
     */
    override fun onBackPressed() {
        if ((intent.getBooleanExtra("fromOnBoarding", false)))
            startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Always uses the token of the first subscription offer; the !! throws for a product without
     * subscription offers, which the purchase button's try turns into an error toast.
     */
    private fun launchSubscriptionBilling(productDetails: ProductDetails) {
        productDetails.subscriptionOfferDetails
        val productDetailsParamsList = ImmutableList.of(
            ProductDetailsParams.newBuilder()
                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                .setProductDetails(productDetails)
                // For One-time products, "setOfferToken" method shouldn't be called.
                // For subscriptions, to get an offer token, call
                // ProductDetails.subscriptionOfferDetails() for a list of offers
                // that are available to the user
                .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
                .build()
        )

        // Launching only opens the Play purchase sheet; the outcome arrives later through the
        // listener set in onCreate.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // Launch the billing flow using the billing client
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * One-time products are launched without an offer token; failures are only printed, with no
     * toast, unlike the subscription path.
     */
    private fun launchLifetimeBilling(productDetails: ProductDetails) {
        try {
            val productDetailsParamsList = ImmutableList.of(
                ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            selectedPlan = yearlyPlan

            // Launch the billing flow using the billing client
            billingClient!!.launchBillingFlow(this, billingFlowParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every close path in this screen, the close button and the three finish methods, goes through
     * onBackPressed, so the onboarding check applies to each of them.
     */
    private fun closeScreen() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()

        setContentView(binding.root)
        fromMainActivity = intent.getBooleanExtra("fromMainActivity", true)

        // Local card selectors: each highlights one card, clears the other two, and sets the
        // title, description and selectedPlan; only the monthly selector shows the weekly price
        // line.
        fun selectYearly() {
            binding.yearlyCard.setBackgroundResource(AppDrawables.selectedBackground)
            binding.monthlyCard.setBackgroundResource(AppDrawables.unselectedBackground)
            binding.lifetimeCard.setBackgroundResource(AppDrawables.unselectedBackground)

            binding.planTitle.text = resources.getString(AppStrings.planTitle)
            binding.weeklyPrice.visibility = View.GONE
            selectedPlan = yearlyPlan
            binding.planDescription.text = resources.getString(AppStrings.yearlyPlanDescription)
        }

        fun selectMonthly() {
            binding.yearlyCard.setBackgroundResource(AppDrawables.unselectedBackground)
            binding.monthlyCard.setBackgroundResource(AppDrawables.selectedBackground)
            binding.lifetimeCard.setBackgroundResource(AppDrawables.unselectedBackground)

            binding.planTitle.text = resources.getString(AppStrings.monthlyPlanTitle)
            binding.weeklyPrice.visibility = View.VISIBLE
            selectedPlan = monthlyPlan
            binding.planDescription.text = resources.getString(AppStrings.monthlyPlanDescription)
        }

        fun selectLifetime() {
            binding.yearlyCard.setBackgroundResource(AppDrawables.unselectedBackground)
            binding.monthlyCard.setBackgroundResource(AppDrawables.unselectedBackground)
            binding.lifetimeCard.setBackgroundResource(AppDrawables.selectedBackground)

            binding.planTitle.text = resources.getString(AppStrings.planTitle)
            binding.weeklyPrice.visibility = View.GONE
            selectedPlan = lifetimePlan
            binding.planDescription.text = resources.getString(AppStrings.lifetimePlanDescription)
        }

        delayHandler = Handler(Looper.getMainLooper())
        // Reveals the close button after 2.5 seconds through showButtonRunnable; onDestroy removes
        // this pending callback.
        delayHandler?.postDelayed(showButtonRunnable, 2500)
        resetHandler = Handler(Looper.getMainLooper())

        // The listener receives the result of each purchase flow and acknowledges purchases only
        // when the overall result is OK with a non-null list, so canceled or failed flows change
        // nothing.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    && purchases != null
                ) {
                    for (purchase in purchases) {
                        acknowledgePurchase(purchase)
                    }
                }
            }
            .build()
        // Connecting here is what later triggers the product queries and the price display.
        startBillingConnection()

        binding.apply {
            // Click listener for the purchase button
            purchaseButton.setOnClickListener {
                // Ensure user can't click again and again on the button
                if (clickInProgress)
                    return@setOnClickListener

                // The guard is set before the plan check, so even a tap that only produces the
                // error toast blocks further taps for one second.
                clickInProgress = true
                resetClickGuardLater()

                // selectedPlan decides which details object is bought; a null object means its
                // query has not yet returned a matching product, which gives the error toast
                // instead of a billing flow.
                try {
                    if (selectedPlan == monthlyPlan) {
                        logAnalyticsEvent("premiumscreen3_plan_monthly")
                        monthlyDetails?.let {
                            launchSubscriptionBilling(it)
                        }
                            ?: Toast.makeText(this@ActivityPremium3, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()
                    } else if (selectedPlan == yearlyPlan) {
                        logAnalyticsEvent("premiumscreen3_plan_yearly")
                        yearlyDetails?.let {
                            launchSubscriptionBilling(it)
                        }
                            ?: Toast.makeText(this@ActivityPremium3, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()
                    } else {
                        // It means LifeTime Plan is selected.
                        logAnalyticsEvent("premiumscreen3_plan_lifetime")
                        lifetimeDetails?.let {
                            launchLifetimeBilling(it)
                        }
                            ?: Toast.makeText(this@ActivityPremium3, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(this@ActivityPremium3, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()
                }
            }

            // for ui animations
            monthlyPrice.isSelected = true
            yearlyPrice.isSelected = true
            lifetimePrice.isSelected = true
            bestValueBadge.isSelected = true

            // click listeners
            yearlyCard.setOnClickListener { selectYearly() }
            monthlyCard.setOnClickListener { selectMonthly() }
            lifetimeCard.setOnClickListener { selectLifetime() }

            // The fade-in animation plays once on the purchase button when the screen is created.
            val animation = AnimationUtils.loadAnimation(this@ActivityPremium3, AppAnimations.fadeIn)
            purchaseButton.startAnimation(animation)
            closeButton.setOnClickListener {
                closeScreen()
            }
        }

    }

    /**
     * Posts the guard reset to the main looper one second from now.
     */
    private fun resetClickGuardLater() {
        resetHandler?.postDelayed(resetClickRunnable, 1000)
    }

    /**
     * Uses the first pricing phase of the first offer. Example: priceAmountMicros 9,990,000 gives
     * 9.99, which one-decimal formatting shows as 10.0, so the label reads the currency code, a
     * space and 10.0. String.format uses the default locale, so the decimal separator can be a
     * comma.
     */
    private fun showYearlyPrice() {
        val amount =
            yearlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!
                .pricingPhaseList.first()
                .priceAmountMicros / 1_000_000.0
        val amountFormatted =
            String.format("%.1f", amount)
        binding.yearlyPrice.text =
            yearlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!
                .pricingPhaseList.first()
                .priceCurrencyCode + " " + amountFormatted
    }

    /**
     * The weekly price is the monthly amount divided by 4 with no decimals. Example: 4,990,000
     * micros gives 4.99, shown as 5.0; the weekly value 1.2475 becomes 1 under DecimalFormat's
     * default half-even rounding, giving the currency code followed by 1/ Week.
     */
    private fun showMonthlyPrice() {
        val amountObj =
            monthlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first()
                .priceAmountMicros

        val amount = amountObj / 1_000_000.0
        val amountFormatted = String.format("%.1f", amount)
        binding.monthlyPrice.text =
            monthlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!
                .pricingPhaseList.first()
                .priceCurrencyCode + " " + amountFormatted

        val decimalFormat = DecimalFormat("#")
        val weeklyData = amount / 4
        val weeklyAmount = decimalFormat.format(weeklyData)
        binding.weeklyPrice.text =
            monthlyDetails?.subscriptionOfferDetails?.first()?.pricingPhases!!
                .pricingPhaseList.first()
                .priceCurrencyCode + " " + weeklyAmount + "/ Week"
    }

    /**
     * Reads the one-time offer because INAPP products carry no subscription offers; the !! throws
     * if that offer is missing.
     */
    private fun showLifetimePrice() {
        val amount =
            lifetimeDetails?.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1_000_000.0
        val amountFormatted =
            String.format("%.1f", amount)
        binding.lifetimePrice.text =
            lifetimeDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode + " " + amountFormatted
    }


    /**
     * Runs on every resume, including the first one right after onCreate, when the connection may
     * not be ready yet; in that case the result is not OK and the loop is skipped. Only SUBS
     * purchases are queried, so the lifetime product is acknowledged only through the purchase
     * listener.
     */
    override fun onResume() {
        super.onResume()

        // Acknowledge subscriptions that were bought but not acknowledged yet.
        billingClient!!.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()){
                billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in list) {
                    // This filter repeats the check in acknowledgePurchase, so nothing is done for
                    // pending or already acknowledged subscriptions.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    }
                }
            }
        }

    }

    /**
     * The connection is ended and the field cleared only when the client reports ready; a client
     * that never connected keeps its reference.
     */
    override fun onDestroy() {
        if (billingClient != null && billingClient!!.isReady) {
            billingClient?.endConnection()
            billingClient = null
        }
        if (m4 != null && m4!!.isReady) {
            m4?.endConnection()
            m4 = null
        }
        delayHandler?.removeCallbacks(showButtonRunnable)
        super.onDestroy()
    }
    /**
     * Runnable properties are initialized at construction, before onCreate runs, so they already
     * exist when onCreate and the click listener post them, even though they are declared below.
     */
    private val showButtonRunnable = Runnable {
        showButton()
    }
    private val resetClickRunnable = Runnable {
        resetClickGuard()
    }

    private fun resetClickGuard() {
        clickInProgress = false
    }

    /**
     * Makes the close button visible once the delay posted in onCreate has passed.
     */
    private fun showButton() {
        binding.closeButton.visibility = View.VISIBLE
    }
}
