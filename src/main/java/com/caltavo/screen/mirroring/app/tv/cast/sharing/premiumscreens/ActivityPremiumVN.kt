/*
 * Shows a paywall that offers a monthly subscription, a yearly subscription and a one-time
 * lifetime product through the Play Billing Library, and records what the user bought in
 * PrefsManager. onCreate builds the BillingClient and calls startBillingConnection. Once setup
 * succeeds, querySubscriptionProducts and queryInAppProducts fill the monthlyDetails,
 * yearlyDetails and lifetimeDetails fields and write prices into the layout. The plan buttons read
 * those fields to launch a billing flow. The purchase listener and onResume both pass purchases to
 * acknowledgePurchaseIfNeeded, which stores premium or subscription state and shows a thank-you
 * dialog. A purchaseInProgress flag, released one second after each tap, stops rapid taps from
 * starting overlapping flows.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens

import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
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
import app.ads2.InterstitialAdManager
import app.binding.ActivityPremiumVnBinding
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import java.text.NumberFormat
import java.util.Locale
import app.base.BaseActivity
import app.base.PrefsManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import app.toast.CustomToast

class ActivityPremiumVN : BaseActivity() {

    /**
     * Inflated lazily on first access; setContentView in onCreate touches it first, so every later
     * binding read uses that same inflated view tree.
     */
    val binding: ActivityPremiumVnBinding by lazy {
        ActivityPremiumVnBinding.inflate(layoutInflater)
    }
    /**
     * Tag for the billing logs; several catch blocks log under a separate literal tag instead.
     */
    val logTag = "inAppPurchaseTest"
    /**
     * Plan codes that the three plan buttons assign to selectedPlan: 0 for monthly, 1 for yearly,
     * 2 for lifetime.
     */
    private val planYearly = 1
    private val planMonthly = 0
    private val planLifetime = 2
    private var selectedPlan = planMonthly
    /**
     * Built in onCreate and used for every query, acknowledgement and flow. The !! uses across the
     * class rely on onCreate having run, and onDestroy nulls it only when the connection reported
     * ready.
     */
    private var billingClient: BillingClient? = null
    private var fromMainActivity = true

    /**
     * Asks Play for the one-time product whose id is ScreencastState.premiumPurchaseId. It is
     * called from startBillingConnection only after setup returns OK. The matching entry is stored
     * in lifetimeDetails, and the price label is written inside runOnUiThread because view updates
     * must happen on the main thread.
     */
    fun queryInAppProducts() {
        try {
            val inAppProducts = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.premiumPurchaseId)
                    .setProductType("inapp")
                    .build()
            )

            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(inAppProducts)
                .build()


            // The lambda ignores billingResult, so a failed query shows up only as a null or empty
            // list. That leaves lifetimeDetails null, and the lifetime button then shows the error
            // toast.
            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) {
                    billingResult,
                    prodDetailsList,
                ->

                Log.d(logTag, "prodDetailsList Size : ${prodDetailsList?.size}")
                if (!prodDetailsList.isNullOrEmpty()) {
                    for (i in prodDetailsList.indices) {
                        // Entries with any other id are skipped; if several entries matched, the
                        // last one would stay in lifetimeDetails.
                        if (prodDetailsList[i]?.productId == ScreencastState.premiumPurchaseId) {
                            lifetimeDetails = prodDetailsList[i]
                            Log.d(logTag, "product 3 : ${lifetimeDetails?.productId}")
                            Log.d(
                                logTag,
                                "product price : ${lifetimeDetails?.oneTimePurchaseOfferDetails?.formattedPrice}",
                            )
                            // This try covers only the runOnUiThread call itself; the posted block
                            // runs later, outside it.
                            try {
                                runOnUiThread {
                                    // priceAmountMicros is the price times one million, so 4990000
                                    // becomes 4.99. The !! expects a one-time product to carry
                                    // oneTimePurchaseOfferDetails.
                                    val originalPrice =
                                        lifetimeDetails!!.oneTimePurchaseOfferDetails!!.priceAmountMicros /
                                                1000000.0
                                    // Locale.US keeps the decimal separator a dot, and turning
                                    // grouping off drops thousands separators, so 1234.5 prints as
                                    // 1234.5 rather than 1,234.5.
                                    val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
                                        isGroupingUsed =
                                            false
                                    }
                                    val formattedLifetimePrice =
                                        numberFormat.format(originalPrice).toString()

                                    // Without a network the label keeps its layout text; with one
                                    // it becomes the currency code and the amount, for example USD
                                    // 4.99.
                                    if (this@ActivityPremiumVN.isNetworkAvailable()) {
                                        binding.lifetimePrice.text =
                                            "${lifetimeDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode} $formattedLifetimePrice"
                                    }
                                }

                            } catch (ex: Exception) {
                                Log.d("skuTest", "Error : ${ex.message}")
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Covers building the query and the !! on billingClient; errors are only logged.
            Log.d(logTag, "Exception : ${ex.message}")
        }
    }

    /**
     * Set by the first plan tap and cleared by unlockRunnable one second later, so taps inside
     * that second are ignored whatever the billing flow's outcome.
     */
    private var purchaseInProgress: Boolean = false
    private var secondaryBillingClient: BillingClient? = null
    /**
     * Kept in a field so onDestroy can dismiss the thank-you dialog if it is still showing.
     */
    private var dialog: AlertDialog? = null
    /**
     * These three are filled by the product query callbacks. They stay null until those callbacks
     * arrive, or for good when Play returned no match, and the readers in this class check for
     * null first.
     */
    private var yearlyDetails: ProductDetails? = null
    private var monthlyDetails: ProductDetails? = null
    private var lifetimeDetails: ProductDetails? = null
    /**
     * Posts showButtonsRunnable; onDestroy removes its pending callback.
     */
    private var showHandler: Handler? = null
    /**
     * Main-thread handler that runs unlockRunnable after each plan tap.
     */
    private var unlockHandler: Handler? = null

    /**
     * Sets up the window, starts billing, schedules the delayed UI work and wires every button.
     * billingClient is created before startBillingConnection, which dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags and the status bar colour are set before super.onCreate and setupWindow
        // run.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK

        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(binding.getRoot())

        logAnalyticsEvent(this, "premium_v1_opened")

        fromMainActivity = intent.getBooleanExtra("fromMainActivity", true)

        // The close button stays hidden until this main-thread post fires; onDestroy removes the
        // pending post so it cannot touch views afterwards.
        showHandler = Handler(Looper.getMainLooper())
        // Show the close button after 2.5 seconds
        showHandler?.postDelayed(showButtonsRunnable, 2500)

        unlockHandler = Handler(Looper.getMainLooper())

        // The purchases listener receives the results of launchBillingFlow. Only an OK result with
        // a non-null list is handled, so cancellations and errors do nothing here.
        billingClient =
            BillingClient.newBuilder(this)
                .enablePendingPurchases() // Set the listener to handle purchase updates
                .setListener { billingResult, purchases ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (purchase in purchases) {
                            // Each purchase is checked on its own; pending or already acknowledged
                            // purchases are skipped inside acknowledgePurchaseIfNeeded.
                            acknowledgePurchaseIfNeeded(purchase)
                        }
                    }
                }
                .build()

        // The connection is asynchronous, so the product detail fields are still null when this
        // call returns.
        startBillingConnection()
        if (isNetworkAvailable()) {
            // Waits 1.5 seconds, then builds the summary text from whatever product details have
            // arrived. A plan whose query has not returned by then falls back to a fixed literal
            // price string. The timer is not tied to the query callbacks, so a slow connection
            // produces the fallback texts.
            Handler(Looper.getMainLooper()).postDelayed({
                // The currency code comes from the yearly plan's first offer and first pricing
                // phase and is reused as the prefix for all three prices; without yearly details
                // the prefix is a dollar sign.
                val currencySymbol =
                    if (yearlyDetails != null) {
                        yearlyDetails?.subscriptionOfferDetails!!.first()
                            .pricingPhases.pricingPhaseList.first().priceCurrencyCode
                    } else {
                        "\$"
                    }
                // For example, a first-phase priceAmountMicros of 17940000 with code USD gives
                // "USD 17.94".
                val yearlyPriceText =
                    if (yearlyDetails != null) {
                        val originalPrice =
                            yearlyDetails!!.subscriptionOfferDetails!!.first()
                                .pricingPhases.pricingPhaseList.first()
                                .priceAmountMicros / 1000000.0
                        val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
                            isGroupingUsed =
                                false
                        }

                        val formattedYearlyPrice = numberFormat.format(originalPrice).toString()
                        "$currencySymbol $formattedYearlyPrice"
                    } else {
                        "\$17.94"
                    }

                // Monthly reads the same first offer and first phase as yearly, so if that first
                // phase is an introductory one, its price is what is shown.
                val monthlyPriceText =
                    if (monthlyDetails != null) {
                        val originalPrice =
                            monthlyDetails!!.subscriptionOfferDetails!!.first()
                                .pricingPhases.pricingPhaseList.first()
                                .priceAmountMicros / 1000000.0
                        val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
                            isGroupingUsed =
                                false
                        }

                        val formattedMonthlyPrice = numberFormat.format(originalPrice).toString()
                        "$currencySymbol $formattedMonthlyPrice"
                    } else {
                        "\$11.94"
                    }

                // Lifetime reads oneTimePurchaseOfferDetails instead, because a one-time product
                // has no subscription offers.
                val lifetimePriceText =
                    if (lifetimeDetails != null) {
                        val originalPrice =
                            lifetimeDetails!!.oneTimePurchaseOfferDetails!!.priceAmountMicros /
                                    1000000.0
                        val numberFormat = NumberFormat.getNumberInstance(Locale.US).apply {
                            isGroupingUsed =
                                false
                        }
                        val formattedLifetimePrice = numberFormat.format(originalPrice).toString()

                        "$currencySymbol $formattedLifetimePrice"
                    } else {
                        "\$22.94"
                    }

                // The three texts fill the discounted_price_text format string in yearly, monthly,
                // lifetime order.
                binding.discountedPriceText.text =
                    this@ActivityPremiumVN.getString(
                        R.string.discounted_price_text,
                        yearlyPriceText,
                        monthlyPriceText,
                        lifetimePriceText
                    )
            }, 1500)
        }

        // Setting isSelected is what starts scrolling in TextViews that use marquee ellipsizing;
        // the ?. calls skip views absent from the inflated layout.
        binding.marqueeText1?.isSelected = true
        binding.marqueeText2?.isSelected = true
        binding.marqueeText3?.isSelected = true
        // Close leaves through navigateBack and onBackPressed, so the onboarding route to
        // MainActivity applies here too.
        binding.closeButton?.setOnClickListener {
            logAnalyticsEvent(this, "premium_v1_close_clicked")
            navigateBack()
        }

        binding.monthlyPrice?.isSelected = true
        binding.yearlyPrice?.isSelected = true
        binding.lifetimePrice?.isSelected = true

        // Each plan button logs, then checks the purchaseInProgress guard before anything else. A
        // second tap within a second returns early, even if the first tap only showed the error
        // toast.
        binding.yearlyPlan?.setOnClickListener {
            logAnalyticsEvent(this, "premium_v1_yearly_clicked")

            if(purchaseInProgress){
                return@setOnClickListener
            }
            purchaseInProgress =true
            scheduleUnlock()

            selectedPlan = planYearly
            // The flow needs yearlyDetails from querySubscriptionProducts; until that arrives, a
            // tap only shows a toast.
            if (yearlyDetails != null)
                launchSubscriptionFlow(yearlyDetails!!)
            else
                Toast.makeText(this, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()
        }

        // Same guard and unlock timing as the yearly button; the flow uses monthlyDetails.
        binding.monthlyPlan?.setOnClickListener {
            logAnalyticsEvent(this, "premium_v1_monthly_clicked")

            if(purchaseInProgress){
                return@setOnClickListener
            }
            purchaseInProgress =true
            scheduleUnlock()

            selectedPlan = planMonthly

            if (monthlyDetails != null)
                launchSubscriptionFlow(monthlyDetails!!)
            else
                Toast.makeText(this, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()
        }

        // Same guard again; lifetime goes through launchLifetimeFlow because a one-time product
        // takes no offer token.
        binding.lifetimePlan?.setOnClickListener {
            logAnalyticsEvent(this, "premium_v1_lifetime_clicked")

            if(purchaseInProgress){
                return@setOnClickListener
            }
            purchaseInProgress = true

            scheduleUnlock()


            selectedPlan = planLifetime
            // This second analytics event is logged only for the lifetime plan.
            logAnalyticsEvent(this, "premiumscreen_vn_plan_lifetime")

            if (lifetimeDetails != null)
                launchLifetimeFlow(lifetimeDetails!!)
            else
                Toast.makeText(this, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()
        }

        // Without a network a toast replaces the browser intent. With one, startActivity failures
        // such as no app able to open the link are caught and printed.
        binding.privacyPolicy?.setOnClickListener {
            if (this.isNetworkAvailable()) {
                try {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://policies.example/privacy_policy.html"))
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                CustomToast.makeText(this, "Please connect to the internet...", Toast.LENGTH_SHORT, true).show()
            }


        }
        // Same network check and error handling as the privacy policy link.
        binding.termsOfUse?.setOnClickListener {
            if (this.isNetworkAvailable()) {
                try {

                    val browserIntent =
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://policies.example/terms_of_use.html"))
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                CustomToast.makeText(this, "Please connect to the internet...", Toast.LENGTH_SHORT, true).show()
            }

        }
    }

    /**
     * Acknowledges a completed purchase and unlocks features for it. Only PURCHASED and
     * unacknowledged purchases go on, so pending purchases and purchases already handled are
     * skipped. The unlock runs only inside the acknowledgement callback after an OK result. If
     * acknowledgement fails, nothing is stored; a subscription can be picked up again by the next
     * onResume query, which asks only for subscriptions.
     */
    private fun acknowledgePurchaseIfNeeded(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { ackBillingResult ->
                if (ackBillingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Entitlement is granted, update UI or enable features
                    if(purchase.products!![0] != null) {
                        Log.d(logTag, "SKU : ${purchase.products!![0]}")

                        // Routing uses only the first product id. The lifetime id sets the premium
                        // flag, and either subscription id sets the subscription flag. All three
                        // mark MainActivity unlocked and show the thank-you dialog, and an id
                        // matching none of them does nothing.
                        when(purchase.products[0]!!){
                            ScreencastState.premiumPurchaseId -> {
                                PrefsManager.getInstance(this@ActivityPremiumVN).setPremiumPurchased(true)

                                try {
                                    // Posted with runOnUiThread because showThankYouDialog builds
                                    // and shows views.
                                    runOnUiThread {
                                        MainActivity.setPremiumUnlocked(true)
                                        showThankYouDialog()
                                    }
                                    // Here the ad manager reset runs right after posting, not
                                    // inside the UI block as in the yearly case.
                                    InterstitialAdManager.getInstance().reset()
                                } catch (ex: Exception) {
                                    Log.d("skuTest", "Error : ${ex.message}")
                                }
                            }
                            ScreencastState.monthlySubscriptionId -> {
                                PrefsManager.getInstance(this@ActivityPremiumVN).setSubscriptionActive(true)

                                try {
                                    runOnUiThread {
                                        MainActivity.setPremiumUnlocked(true)
                                        showThankYouDialog()
                                    }
                                    InterstitialAdManager.getInstance().reset()
                                } catch (ex: Exception) {
                                    Log.d("skuTest", "Error : ${ex.message}")
                                }
                            }
                            ScreencastState.yearlySubscriptionId -> {
                                PrefsManager.getInstance(this@ActivityPremiumVN).setSubscriptionActive(true)

                                try {
                                    runOnUiThread {
                                        InterstitialAdManager.getInstance().reset()
                                        MainActivity.setPremiumUnlocked(true)
                                        showThankYouDialog()
                                    }
                                } catch (ex: Exception) {
                                    Log.d("skuTest", "Error : ${ex.message}")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the paywall content and builds a non-cancelable dialog from
     * vn_custom_thank_you_dialog, so back presses and outside taps cannot close it and OK is the
     * only way out.
     */
    private fun showThankYouDialog() {
        val builder =  AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.vn_custom_thank_you_dialog, null)
        val dialogOk = dialogView.findViewById<Button>(R.id.dialogOk)

        binding.contentLayout?.visibility = View.GONE

        builder.setView(dialogView)
        dialog = builder.create()
        dialog?.setCancelable(false)
        // The dialog is styled and shown only when it has a window.
        if (dialog?.window != null) {
            val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            // A transparent background inset by 30 pixels on every side lets the custom layout's
            // own shape show with a margin around it.
            val insetDrawable = InsetDrawable(backgroundDrawable, 30)
            dialog?.window!!.setBackgroundDrawable(insetDrawable)
            dialog?.show()
        }
        // OK finishes the activity through navigateBack before dismissing; onDestroy also
        // dismisses the dialog if it is still showing.
        dialogOk?.setOnClickListener {
            navigateBack()
            dialog?.dismiss()
        }
    }

    /**
     * Requests both subscription products in one query and is called after setup succeeds. Each
     * returned entry is stored by id, and its price labels are written on the UI thread; entries
     * with other ids fall through the when and are ignored.
     */
    fun querySubscriptionProducts() {
        try {
            val subsProducts =
                ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(ScreencastState.monthlySubscriptionId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(ScreencastState.yearlySubscriptionId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )

            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(subsProducts)
                    .build()

            // billingResult is not checked, so a failed query leaves monthlyDetails and
            // yearlyDetails null.
            billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) {
                    billingResult, prodDetailsList ->

                Log.d(logTag, "prodDetailsList : $prodDetailsList")
                if (!prodDetailsList.isNullOrEmpty()) {
                    for (i in prodDetailsList.indices) {
                        val pId = prodDetailsList[i]?.productId

                        when(pId) {
                            ScreencastState.monthlySubscriptionId -> {
                                monthlyDetails = prodDetailsList[i]

                                try {
                                    runOnUiThread {
                                        // Price and currency come from the first offer's first
                                        // pricing phase. With 2990000 micros and code EUR, the
                                        // label reads "EUR 2.99" followed by the per_month string.
                                        val monthlyOriginalPrice = monthlyDetails!!.subscriptionOfferDetails!!.first()
                                            .pricingPhases.pricingPhaseList.first()
                                            .priceAmountMicros / 1000000.0

                                        val numberFormat =
                                            NumberFormat.getNumberInstance(Locale.US)
                                                .apply { isGroupingUsed = false }

                                        val monthlyFormattedOriginal = numberFormat.format(monthlyOriginalPrice).toString()

                                        if (this@ActivityPremiumVN.isNetworkAvailable()) {
                                            binding.monthlyPrice!!.text =
                                                "${monthlyDetails!!.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().priceCurrencyCode} $monthlyFormattedOriginal" + this.getString(R.string.per_month)
                                        }

                                        // monthly_cost receives the currency code and the same
                                        // formatted amount as two separate arguments.
                                        val currencySymbol =  monthlyDetails!!.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().priceCurrencyCode

                                        val formattedCost = numberFormat.format(monthlyOriginalPrice).toString()

                                        if (this@ActivityPremiumVN.isNetworkAvailable()) {
                                            binding.monthlyCost?.text = this@ActivityPremiumVN.getString(R.string.monthly_cost, currencySymbol, formattedCost)
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Log.d("skuTest", "Error : ${ex.message}")
                                }
                            }

                            ScreencastState.yearlySubscriptionId -> {
                                // Yearly updates only yearlyPrice, with no per-period suffix and
                                // no cost line.
                                yearlyDetails = prodDetailsList[i]

                                Log.d(logTag, "product 2 : ${yearlyDetails?.productId}")

                                try {
                                    runOnUiThread {
                                        val yearlyOriginalPrice =
                                            yearlyDetails!!.subscriptionOfferDetails!!.first()
                                                .pricingPhases.pricingPhaseList.first()
                                                .priceAmountMicros / 1000000.0

                                        val numberFormat =
                                            NumberFormat.getNumberInstance(Locale.US)
                                                .apply { isGroupingUsed = false }

                                        val yearlyFormattedOriginal =
                                            numberFormat.format(yearlyOriginalPrice).toString()

                                        if (this@ActivityPremiumVN.isNetworkAvailable()) {
                                            binding.yearlyPrice!!.text =
                                                "${yearlyDetails!!.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().priceCurrencyCode} $yearlyFormattedOriginal"
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Log.d("skuTest", "Error : ${ex.message}")
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Log.d(logTag, "Exception : ${ex.message}")
        }
    }

    /**
     * Each time the screen comes back to the foreground, owned subscriptions are queried again.
     * Any that are purchased but not yet acknowledged are acknowledged and unlocked here, even if
     * the purchases listener never saw them. Only subscriptions are queried, so a lifetime
     * purchase is handled through the purchases listener alone.
     */
    override fun onResume() {
        super.onResume()
        val queryPurchasesParams =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient!!.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchases) {
                    // acknowledgePurchaseIfNeeded repeats this same check, so either check alone
                    // lets through the same purchases.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        acknowledgePurchaseIfNeeded(purchase)
                    }
                }
            }
        }
    }

    /**
     * Each billing connection is ended and nulled only when it reports ready. The close-button
     * post is removed and a visible dialog dismissed before super.onDestroy.
     */
    override fun onDestroy() {

        if (billingClient != null) {
            if (billingClient!!.isReady) {
                billingClient?.endConnection()
                billingClient = null
            }
        }

        if (secondaryBillingClient != null) {
            if (secondaryBillingClient!!.isReady) {
                secondaryBillingClient?.endConnection()
                secondaryBillingClient = null
            }
        }

        showHandler?.removeCallbacks(showButtonsRunnable)

        if (dialog != null) {
            if (dialog!!.isShowing)
                dialog?.dismiss()
        }

        super.onDestroy()
    }


    private val showButtonsRunnable = Runnable {
        // Show the close button
        binding.closeButton?.visibility = View.VISIBLE
    }

    // Allows a new purchase attempt again once the delay has passed
    private val unlockRunnable = Runnable {
        purchaseInProgress = false
    }

    /**
     * Each tap that passes the guard posts unlockRunnable to run one second later.
     */
    private fun scheduleUnlock() {
            unlockHandler?.postDelayed(unlockRunnable, 1000)

    }

    /**
     * Opens the purchase sheet for the one-time product, with no offer token since one-time
     * products have none. Any exception while building the parameters or launching is caught and
     * printed. The launch result is not checked; the outcome arrives through the purchases
     * listener set in onCreate.
     */
    private fun launchLifetimeFlow(productDetails: ProductDetails) {
        try {
            val productDetailsParamsList = ImmutableList.of(
                ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
            val billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
            selectedPlan = 1
            billingClient!!.launchBillingFlow(this@ActivityPremiumVN, billingFlowParams)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Opens the purchase sheet for a subscription using the first offer's token, the same offer
     * whose first phase drives the price labels. Unlike launchLifetimeFlow, it has no try block,
     * so an exception here reaches the click listener.
     */
    private fun launchSubscriptionFlow(productDetails: ProductDetails) {
        val params = productDetails.subscriptionOfferDetails
        val productDetailsParamsList =
            ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
        // For One-time products, "setOfferToken" method shouldn't be called.
        // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
        // for a list of offers that are available to the user
            .setOfferToken(
                productDetails.subscriptionOfferDetails!![0]
                    .offerToken,
            )

        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    ImmutableList.of(
                        productDetailsParamsList.build(),
                    ),
                )
                .build()
        // The purchase result comes back through the purchases listener set in onCreate, not
        // through this call.
        billingClient!!.launchBillingFlow(this@ActivityPremiumVN, billingFlowParams)
    }

    /**
     * Goes through onBackPressed so the onboarding check applies.
     */
    private fun navigateBack(){
        onBackPressed()
    }

    /**
     * Connects asynchronously. On OK it queries the subscriptions, then the one-time product. Any
     * other setup result starts no queries, which leaves all product details null and the fallback
     * prices in place.
     */
    fun startBillingConnection() {
        billingClient!!.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        querySubscriptionProducts()
                        queryInAppProducts()
                        Log.d(logTag, "onBillingSetupFinished")
                    }
                }

                // On disconnect the method calls itself again at once, registering a fresh
                // listener for the new attempt.
                override fun onBillingServiceDisconnected() {
                    startBillingConnection()
                    Log.d(logTag, "onBillingServiceDisconnected")
                }
            },
        )
    }

    /**
     * When the fromOnBoarding extra is true, MainActivity is started before finishing, so users
     * coming from onboarding land on the main screen. Otherwise, including when the extra is
     * missing, the screen just finishes; the base implementation is not called.
     */
    override fun onBackPressed() {
        val fromOnBoarding = intent.getBooleanExtra("fromOnBoarding", false)
        if (fromOnBoarding) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }
}
