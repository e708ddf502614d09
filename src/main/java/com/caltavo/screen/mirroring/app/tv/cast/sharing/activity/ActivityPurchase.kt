/*
 * Runs a paywall screen that sells a monthly or yearly subscription or a one-time premium item
 * through the Play Billing client. onCreate builds the client and connects it; once the connection
 * reports OK, two product queries fill in the cached ProductDetails and the price labels on the UI
 * thread. Tapping a plan sets selectedPlanIndex, and the purchase button starts a billing flow for
 * that plan. Updated purchases, and subscriptions found again in onResume, go through
 * acknowledgePurchase; a successful acknowledgement saves the entitlement in PrefsManager, resets
 * interstitial ads and leaves the screen through exitToMain.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import app.ads2.InterstitialAdManager
import databinding.ActivityPurchaseBinding
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.anim as AppAnimations
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.text.DecimalFormat
import app.base.BaseActivity
import app.base.PrefsManager

class ActivityPurchase : BaseActivity() {

    /**
     * Built once in onCreate and set to null in onDestroy; every query, acknowledgement and flow
     * launch dereferences it with !!, so those calls rely on onCreate having run first.
     */
    private var billingClient: BillingClient? = null
    private var pendingBillingClient: BillingClient? = null

    /**
     * The three ProductDetails fields stay null until the matching query callback stores a result;
     * purchase clicks and plan selection check them for null before using them.
     */
    private var monthlyProductDetails: ProductDetails? = null
    private var yearlyProductDetails: ProductDetails? = null
    private var premiumProductDetails: ProductDetails? = null
    private var handler: Handler? = null

    /**
     * Inflated on first access, which is setContentView in onCreate; the price updaters and plan
     * selectors all write to this same binding.
     */
    private val binding: ActivityPurchaseBinding by lazy{ ActivityPurchaseBinding.inflate(layoutInflater) }

    val TAG = "inAppPurchaseTest"
    /**
     * Read only by onPurchaseClicked: 0 picks monthly, 1 picks yearly, and any other value falls
     * to the premium branch.
     */
    private var selectedPlanIndex = 1 // Default to yearly
    /**
     * Taken from the launching intent in onCreate; it decides whether the skip button is visible
     * and whether exitToMain opens MainActivity before finishing.
     */
    private var fromMainActivity = true


    /**
     * Kept as a field so the same instance can be posted in onCreate and removed in onDestroy.
     */
    private val showCloseButtonRunnable = Runnable {
        showCloseButton()
    }

    /**
     * Callback for the subscription details query, which can run off the main thread, so each
     * label update is posted with runOnUiThread. Each product is matched by its product id and
     * stored in its field; unknown ids and null entries fall through the when and are ignored, and
     * a null or empty list changes nothing.
     */
    private fun handleProductDetails(
        billingResult: BillingResult,
        prodDetailsList: List<ProductDetails?>?
    ) {
        Log.d(TAG, "prodDetailsList : " + prodDetailsList)
        if (prodDetailsList!=null && prodDetailsList.isNotEmpty()) {
            // process returned productDetailsList

            for (product in prodDetailsList) {

                when (product?.productId) {
                    "subs_monthly" -> {
                        monthlyProductDetails = product

                        try {
                            runOnUiThread { updateMonthlyPrice() }
                        } catch (e: Exception) {
                            Log.d("skuTest", "Error : " + e.message)
                        }
                    }

                    "subs_yearly" -> {
                        yearlyProductDetails = product
                        Log.d(TAG, "product 2 : " + product?.productId)

                        try {
                            runOnUiThread { updateYearlyPrice() }
                        } catch (e: Exception) {
                            Log.d("skuTest", "Error : " + e.message)
                        }
                    }

                    "premium_purchase_id" -> {
                        premiumProductDetails = product
                        Log.d(TAG, "product 3 : " + product?.productId)

                        try {
                            runOnUiThread {
                                updatePremiumPrice()
                            }

                        } catch (e: Exception) {
                            Log.d("skuTest", "Error : " + e.message)
                        }
                    }
                }


            }
        }
    }

    /**
     * Reads the first pricing phase of the first subscription offer and derives a weekly figure by
     * dividing the monthly amount by 4. For example, 4_990_000 micros gives 4.99, and 4.99 / 4 =
     * 1.2475, which "#.#" formats as 1.2.
     */
    private fun updateMonthlyPrice() {
        val monthlyPricingPhases = monthlyProductDetails?.subscriptionOfferDetails?.first()
            ?.pricingPhases!!.pricingPhaseList

        val formattedPrice = monthlyPricingPhases.first()?.formattedPrice
        binding.monthlyPrice.text = formattedPrice

        // priceAmountMicros holds millionths of the currency unit, hence the division by
        // 1_000_000.0 to get a plain amount.
        val priceAmount = monthlyPricingPhases.first().priceAmountMicros / 1_000_000.0
        val weeklyRate = DecimalFormat("#.#").format(priceAmount / 4)

        binding.monthlyWeeklyPrice.text = "$weeklyRate /Week"
        // weeklyPrice is also written by updateYearlyPrice, so after both query results arrive it
        // shows whichever update ran last, whatever plan is selected.
        binding.weeklyPrice.text = "$weeklyRate /Week"
    }

    /**
     * Same steps as the monthly update, but the yearly amount is divided by 48: 59_990_000 micros
     * gives 59.99, and 59.99 / 48 is about 1.2498, shown as 1.2.
     */
    private fun updateYearlyPrice() {
        val yearlyPricingPhases = yearlyProductDetails?.subscriptionOfferDetails?.get(0)
            ?.pricingPhases!!.pricingPhaseList

        var formattedPrice = yearlyPricingPhases[0]?.formattedPrice
        binding.yearlyPrice.text = formattedPrice

        val formattedPriceValue = yearlyPricingPhases[0].priceAmountMicros / 1_000_000.0
        val weeklyPrice = DecimalFormat("#.#").format(formattedPriceValue / 48)
        binding.weeklyPrice.text = "$weeklyPrice /Week"
    }

    /**
     * Writes the price of the first subscription offer's first phase, with a pay-once suffix, into
     * the premium label.
     */
    private fun updatePremiumPrice() {
        val premiumPricingPhases = premiumProductDetails?.subscriptionOfferDetails?.get(0)
            ?.pricingPhases!!.pricingPhaseList

        var formattedPrice = premiumPricingPhases[0]?.formattedPrice
        binding.premiumPrice.text = formattedPrice + " / Pay Once"
    }

    /**
     * Runs in the acknowledgement callback and acts only on response code 0 (OK). Only the first
     * product id of the purchase picks the branch: subscriptions set isSubscribed, the premium
     * item sets isPremium, and each then shows its activation message on the UI thread.
     */
    private fun handlePurchaseAcknowledged(purchase: Purchase, billingResult: BillingResult) {

        if (billingResult.responseCode == 0 && purchase.skus[0] != null) {
            // purchase acknowledged
            Log.d(TAG, "SKU : " + purchase.skus[0])

            when (purchase.skus[0]) {
                "subs_monthly" -> {
                    PrefsManager.getInstance(this).isSubscribed = true

                    try {
                        runOnUiThread { showMonthlyActivated() }
                        InterstitialAdManager.getInstance().reset()
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }
                }

                "subs_yearly" -> {
                    PrefsManager.getInstance(this).isSubscribed = true


                    try {
                        runOnUiThread { showYearlyActivated() }
                        InterstitialAdManager.getInstance().reset()
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }
                }

                "premium_purchase_id" -> {
                    PrefsManager.getInstance(this).isPremium = true


                    try {
                        runOnUiThread { showPremiumUnlocked() }
                        InterstitialAdManager.getInstance().reset()
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }
                }
            }
        }
    }

    /**
     * Shows a toast, resets the interstitial manager, sets the static MainActivity.isPremium flag
     * and leaves the screen; the two subscription variants below differ only in the toast text.
     */
    private fun showPremiumUnlocked() {
        Toast.makeText(this, "Premium Unlocked, Enjoy!", Toast.LENGTH_SHORT)
            .show()


        InterstitialAdManager.getInstance().reset()

        MainActivity.isPremium = true
        exitToMain()
    }

    private fun showMonthlyActivated() {
        Toast.makeText(this, "Subscription Activated, Enjoy!", Toast.LENGTH_SHORT)
            .show()


        InterstitialAdManager.getInstance().reset()

        MainActivity.isPremium = true
        exitToMain()
    }

    private fun showYearlyActivated() {
        Toast.makeText(this, "Subscription Activated, Enjoy!", Toast.LENGTH_SHORT)
            .show()


        InterstitialAdManager.getInstance().reset()

        MainActivity.isPremium = true
        exitToMain()
    }


    /**
     * Listener given to the BillingClient builder, called with the result of each purchase flow;
     * every returned purchase is passed on, and acknowledgePurchase filters out the ones that are
     * not purchased or are already acknowledged.
     */
    private fun handlePurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {

        if (billingResult.responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                acknowledgePurchase(purchase)
            }
        }
    }

    /**
     * The close button is hidden in the layout until showCloseButtonRunnable runs 2500 ms after
     * onCreate.
     */
    private fun onCloseClicked(view : View) {
        exitToMain()
    }

    /**
     * Only visible when the screen was not opened from MainActivity, so exitToMain here starts
     * MainActivity before finishing.
     */
    private fun onSkipClicked(view : View) {
        exitToMain()
    }

    /**
     * Marks monthly as the only selected radio and recomputes the weekly figure from the cached
     * monthly details; while those details are still null, the weekly label keeps its earlier
     * text.
     */
    private fun selectMonthlyPlan(view : View) {
        binding.monthlyRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.selected)
        )
        binding.yearlyRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.unselected)
        )
        binding.premiumRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.unselected)
        )

        selectedPlanIndex = 0 // Set monthly plan index

        monthlyProductDetails?.let {
            val pricingPhases = it.subscriptionOfferDetails!!.first()
                .pricingPhases.pricingPhaseList
            val formattedPriceValue = pricingPhases[0].priceAmountMicros / 1_000_000.0
            val weeklyPrice = DecimalFormat("#.#").format(formattedPriceValue / 4)
            binding.weeklyPrice.text = "$weeklyPrice /Week"
        }
        binding.weeklyPrice.visibility = View.VISIBLE
        binding.purchaseButtonText.text = resources.getString(AppStrings.subscribe)
    }

    /**
     * Yearly counterpart of selectMonthlyPlan, using the divisor 48 in place of 4.
     */
    private fun selectYearlyPlan(view : View) {
        binding.monthlyRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.unselected)
        )
        binding.yearlyRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.selected)
        )
        binding.premiumRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.unselected)
        )

        selectedPlanIndex = 1 // Set yearly plan index
        binding.weeklyPrice.visibility = View.VISIBLE
        yearlyProductDetails?.let {
            val pricingPhases = it.subscriptionOfferDetails!![0]
                .pricingPhases.pricingPhaseList
            val formattedPriceValue = pricingPhases[0].priceAmountMicros / 1_000_000.0
            val weeklyPrice = DecimalFormat("#.#").format(formattedPriceValue / 48)
            binding.weeklyPrice.text = "$weeklyPrice /Week"
        }

        binding.purchaseButtonText.text = resources.getString(AppStrings.subscribe)
    }

    /**
     * Hides the weekly label, because the one-time item has no weekly rate, and relabels the
     * button from subscribe to purchase.
     */
    private fun selectPremiumPlan(view : View) {
        binding.monthlyRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.unselected)
        )
        binding.yearlyRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.unselected)
        )
        binding.premiumRadio.setImageDrawable(
            resources.getDrawable(AppDrawables.selected)
        )

        selectedPlanIndex = 2 // Set premium plan index
        binding.weeklyPrice.visibility = View.GONE
        binding.purchaseButtonText.text = resources.getString(AppStrings.purchase)
    }

    /**
     * Starts the flow for the selected plan; if that plan's details have not loaded yet, the elvis
     * branch shows an error toast in place of the flow. Exceptions thrown while building or
     * launching the flow are caught and shown with the same toast.
     */
    private fun onPurchaseClicked(view : View) {

        try {
            when (selectedPlanIndex) {
                0 -> { // Monthly plan
                    monthlyProductDetails?.let {
                        launchSubscriptionFlow(it)
                    } ?: Toast.makeText(this, "Error Occurred ! Try again later", Toast.LENGTH_SHORT)
                        .show()
                }
                1 -> { // Yearly plan
                    yearlyProductDetails?.let {
                        launchSubscriptionFlow(it)
                    } ?: Toast.makeText(this, "Error Occurred ! Try again later", Toast.LENGTH_SHORT)
                        .show()
                }
                else -> { // Premium one-time plan
                    premiumProductDetails?.let {
                        launchPremiumFlow(it)
                    } ?: Toast.makeText( this,"Error Occurred ! Try again later", Toast.LENGTH_SHORT)
                        .show()
                }
            }

        }catch (e:Exception){
            Toast.makeText( this,"Error Occurred ! Try again later", Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**************** RESTORE PURCHASES ***************/

    private fun restorePurchases(billingResult: BillingResult, purchases: List<Purchase>) {
        // Called from onResume with the subscriptions the client already knows about, and only on
        // response code 0; each purchased but unacknowledged one goes through the same
        // acknowledgement path as a new purchase.
        if (billingResult.responseCode == 0) {
            // Loop through all restored purchases and acknowledge them
            for (purchase in purchases) {
                if (purchase.purchaseState ==
                    Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    // Acknowledge the purchase
                    acknowledgePurchase(purchase)
                }
            }
        }
    }
    /****************END RESTORE PURCHASES ***************/

    private fun showCloseButton() {
        // Posted 2500 ms after onCreate through the main-looper handler.
        binding.btnClose.visibility = View.VISIBLE
    }

    /**
     * Callback for the one-time product query; it stores only the premium id and reads its price
     * from oneTimePurchaseOfferDetails, because a one-time product carries its price there and not
     * in subscription offers.
     */
    private fun handlePremiumProductQuery(
        billingResult: BillingResult,
        prodDetailsList: List<ProductDetails?>?
    ) {
        Log.d(TAG, "prodDetailsList Size : " + prodDetailsList?.size)
        if (prodDetailsList!=null && prodDetailsList.isNotEmpty()) {
            // process returned productDetailsList
            for (product in prodDetailsList) {

                when (product?.productId) {


                    "premium_purchase_id" -> {
                        premiumProductDetails = product
                        Log.d(TAG, "product 3 : " + product?.productId)
                        val productPrice = premiumProductDetails?.oneTimePurchaseOfferDetails?.formattedPrice
                        Log.d(TAG, "product price : $productPrice")

                        try {
                            runOnUiThread {
                                updatePremiumPriceText()
                            }

                        } catch (e: Exception) {
                            Log.d("skuTest", "Error : " + e.message)
                        }
                    }
                }

            }
        }
    }

    private fun updatePremiumPriceText() {
        // toString on a null price yields the text "null" here, not an empty label.
        binding.premiumPrice.text = premiumProductDetails?.oneTimePurchaseOfferDetails?.formattedPrice.toString()
    }

    /**
     * Asks for details of the two subscription ids; the result arrives asynchronously in
     * handleProductDetails. Any exception thrown while building the request is only logged, so the
     * prices then stay unset.
     */
    private fun querySubscriptions() {

        try {
            val queryProductDetailsParamsList = listOf(
                QueryProductDetailsParams.Product.newBuilder() // First item
                    .setProductId("subs_monthly")
                    .setProductType("subs")
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()  // Second item
                    .setProductId("subs_yearly")
                    .setProductType("subs")
                    .build(),
            )

            val params = QueryProductDetailsParams.newBuilder().setProductList(queryProductDetailsParamsList).build()

            billingClient!!.queryProductDetailsAsync(params) { billingResult, productDetailsList ->

                handleProductDetails(billingResult, productDetailsList)
            }
        }catch (e:Exception){
            Log.d(TAG, "Exception : "+e.message)
        }
    }

    /**
     * Only purchased, unacknowledged purchases are sent; pending or already acknowledged ones are
     * skipped, so the entitlement is written only after the acknowledge call answers.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient!!.acknowledgePurchase(params) { billingResult ->
                handlePurchaseAcknowledged(purchase, billingResult)
            }
        }
    }

    /**
     * Starts the connection; on response code 0 both product queries are issued. On disconnect the
     * method calls itself again, so a lost service connection is retried at once with a new
     * listener.
     */
    private fun startBillingConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    querySubscriptions()
                    queryInAppPurchases()
                    Log.d(TAG, "onBillingSetupFinished")

                }
            }

            override fun onBillingServiceDisconnected() {
                startBillingConnection()
                Log.d(TAG, "onBillingServiceDisconnected")

            }
        })
    }

    // Launch purchase flow for premium one-time purchase
    private fun launchPremiumFlow(productDetails: ProductDetails) {
        // Builds a single-product flow without an offer token, as a one-time product needs none,
        // and any exception is only printed; selectedPlanIndex is reset to 1 before launch.
        try {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            selectedPlanIndex = 1
            billingClient!!.launchBillingFlow(this, billingFlowParams)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A subscription flow needs an offer token, taken here from the first offer; the !! throws
     * when the product has no subscription offers, and onPurchaseClicked catches that.
     */
    private fun launchSubscriptionFlow(productDetails: ProductDetails) {
        productDetails.subscriptionOfferDetails
        val params = arrayOf( BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).
        setOfferToken(productDetails.subscriptionOfferDetails!!.get(0).offerToken).build())

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(params.asList())
        billingClient!!.launchBillingFlow(this, billingFlowParamsBuilder.build())
    }

    /**
     * When opened from MainActivity, finishing is enough to go back; otherwise MainActivity is
     * started first so the user does not leave the app.
     */
    private fun exitToMain() {
        if (fromMainActivity) {
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * The order matters: the binding must be the content view before visibility changes, and the
     * BillingClient must exist before startBillingConnection dereferences it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(binding.root)

        fromMainActivity = intent.getBooleanExtra("fromMainActivity", true)

        if (fromMainActivity) {
            binding.btnSkip.visibility = View.GONE
        } else {
            binding.btnSkip.visibility = View.VISIBLE
        }

        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed(showCloseButtonRunnable, 2500)


        // The listener set here receives every purchase flow result, which is how a completed
        // purchase reaches handlePurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { billingResult, purchases -> handlePurchasesUpdated(billingResult, purchases) }
            .build()
        startBillingConnection()

        binding.apply {
            btnClose.setOnClickListener { onCloseClicked(it) }
            btnSkip.setOnClickListener { onSkipClicked(it) }
            monthlyPlanLayout.setOnClickListener { selectMonthlyPlan(it) }
            yearlyPlanLayout
                .setOnClickListener { selectYearlyPlan(it) }
            premiumPlanLayout.setOnClickListener { selectPremiumPlan(it) }

            // Start the animation on the purchase button
            val fadeAnimation = AnimationUtils.loadAnimation(this@ActivityPurchase, AppAnimations.fadeIn)
            btnPurchase.startAnimation(fadeAnimation)
            btnPurchase.setOnClickListener { onPurchaseClicked(it) }
        }

    }

    /**
     * Ends the billing connection only when the client reports ready, and removes the pending
     * close-button runnable so it cannot run after the activity is gone.
     */
    override fun onDestroy() {

        if (billingClient != null && billingClient!!.isReady) {
            billingClient?.endConnection()
            billingClient = null
        }
        if (pendingBillingClient != null && pendingBillingClient!!.isReady) {
            pendingBillingClient?.endConnection()
            pendingBillingClient = null
        }

        handler?.removeCallbacks(showCloseButtonRunnable)
        super.onDestroy()
    }

    /**
     * Runs on every return to the screen, including after a purchase flow, and looks up
     * subscriptions only; one-time purchases are not looked up here.
     */
    override fun onResume() {
        super.onResume()
        // Query for purchases again when the app resumes
        val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        billingClient!!.queryPurchasesAsync(params) { billingResult, purchases ->
            restorePurchases(billingResult, purchases)
        }
    }

    /**
     * Queries the single in-app product; its result goes to handlePremiumProductQuery, and an
     * exception thrown while building the request is only logged.
     */
    private fun queryInAppPurchases() {

        try {
            val queryProductDetailsParamsList = listOf(
                QueryProductDetailsParams.Product.newBuilder() // First item
                    .setProductId("premium_purchase_id")
                    .setProductType("inapp")
                    .build()
            )

            val params = QueryProductDetailsParams.newBuilder().setProductList(queryProductDetailsParamsList).build()

            billingClient!!.queryProductDetailsAsync(params) { billingResult, productDetailsList ->

                handlePremiumProductQuery(billingResult, productDetailsList)
            }
        }catch (e:Exception){
            Log.d(TAG, "Exception : "+e.message)
        }
    }

    /**
     * The body is empty and does not call super, so the system back press neither finishes nor
     * navigates; the screen is left only through the close, skip or activation paths.
     */
    override fun onBackPressed() {

    }
}
