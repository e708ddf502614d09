/*
 * Runs a paywall screen that sells a monthly and a yearly subscription and a one-time lifetime
 * product through Google Play Billing. onCreate builds the BillingClient and routes its purchase
 * listener to onPurchasesUpdated, then connects; once setup succeeds, both product queries run,
 * and their callbacks store ProductDetails in fields and refresh the price labels on the UI
 * thread. Tapping a plan row sets selectedPlan, and the purchase button launches the billing flow
 * for the stored product of that plan. New purchases, and unacknowledged subscription purchases
 * found on every onResume, pass through acknowledgePurchase, whose callback records premium state
 * and shows the success dialog.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens

import com.google.common.collect.ImmutableList
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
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
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads2.InterstitialAdManager
import app.base.BaseActivity
import app.base.PrefsManager
import app.binding.ActivityPremiumBinding
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.anim as AppAnimations
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as AppIds
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.layout as AppLayouts
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import app.toast.CustomToast
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.MainActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import java.text.NumberFormat
import java.util.Locale

/**
 * Holds all billing state in nullable fields that are filled asynchronously, so every reader
 * either null-checks them or relies on the callback order described at each method.
 */
class ActivityPremiumUZ : BaseActivity() {

    /**
     * Inflated on first access and then reused; onCreate passes binding.root to setContentView, so
     * every view reference below targets the layout actually on screen.
     */
    val binding: ActivityPremiumBinding by lazy {
        ActivityPremiumBinding.inflate(layoutInflater)
    }

    /**
     * Plan codes 0, 1 and 2 are matched against selectedPlan in onPurchaseClicked's when.
     */
    var monthlyPlan = 0
    val yearlyPlan = 1
    val lifetimePlan = 2

    val logTag = "inAppPurchaseTest"
    /**
     * Starts as the monthly code, so tapping purchase without choosing a row buys the monthly
     * subscription.
     */
    private var selectedPlan = monthlyPlan
    private var fromMainActivity = true

    /**
     * Kept as fields so that the same Runnable instance can later be passed to removeCallbacks.
     */
    private val showRunnable = Runnable { showCloseButton() }
    private val resetRunnable = Runnable { clearPurchaseFlag() }


    /**
     * Created in onCreate; the methods below dereference it with !!, so they must only run after
     * onCreate.
     */
    private var billingClient: BillingClient? = null
    private var backupBillingClient: BillingClient? = null
    /**
     * Each stays null until its product query callback matches the id; onPurchaseClicked shows an
     * error toast and updatePriceLabels uses a fixed fallback string while it is null.
     */
    private var yearlyProduct: ProductDetails? = null
    private var monthlyProduct: ProductDetails? = null
    private var lifetimeProduct: ProductDetails? = null
    /**
     * Set on a purchase tap and cleared only by resetRunnable, about 1000 ms later; no billing
     * result touches it.
     */
    private var purchaseInProgress = false
    private var showHandler: Handler? = null
    private var dialog: AlertDialog? = null

    private var resetHandler: Handler? = null

    /**
     * Checks connectivity first and returns after a toast when offline; the catch keeps a device
     * without a browser from crashing, since startActivity then throws.
     */
    fun openPrivacyPolicy(view: View) {
        if (!isNetworkAvailable(this)) {
            CustomToast.makeText(this,
                "Please connect to the internet...", Toast.LENGTH_SHORT, true).show()
            return
        }
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://app-vendor.example/privacy_policy.html"))
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same offline check and guarded browser launch as openPrivacyPolicy, for the terms page.
     */
    fun openTermsOfUse(view: View) {
        if (!isNetworkAvailable(this)) {
            CustomToast.makeText(this,
                "Please connect to the internet...", Toast.LENGTH_SHORT, true).show()
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://app-vendor.example/terms_of_use.html")))
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Returns at once when offline; otherwise waits another 1500 ms. Because onCreate itself posts
     * this call after 1500 ms, the summary is rebuilt about 3 s after creation, giving the product
     * queries time to finish.
     */
    private fun schedulePriceRefresh() {
        if (!isNetworkAvailable(this)) return
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            updatePriceLabels()
        }, 1500)
    }

    /**
     * Builds one summary line from all three products. The currency code comes only from the
     * yearly product's first offer and first pricing phase, and it is reused for the other two
     * prices. Each amount is micros divided by 1,000,000 and formatted with US digits and no
     * grouping: 17940000 micros with "USD" gives "USD 17.94", and 1234500000 gives "USD 1234.5". A
     * product that has not loaded yet is shown with its fixed fallback string.
     */
    private fun updatePriceLabels() {
        val currency = (if (yearlyProduct != null) {
            yearlyProduct?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceCurrencyCode
        } else {
            "$"
        })!!
        val yearlyPrice = yearlyProduct?.let {
            val micros = it.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceAmountMicros
            currency + " " + NumberFormat.getNumberInstance(Locale.US)
                .apply { isGroupingUsed = false }.format(micros / 1_000_000.0)
        } ?: "$17.94"
        val monthlyPrice = monthlyProduct?.let {
            val micros = it.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceAmountMicros
            currency + " " + NumberFormat.getNumberInstance(Locale.US)
                .apply { isGroupingUsed = false }.format(micros / 1_000_000.0)
        } ?: "$11.94"
        val lifetimePrice = lifetimeProduct?.let {
            val micros = it.oneTimePurchaseOfferDetails!!.priceAmountMicros
            currency + " " + NumberFormat.getNumberInstance(Locale.US)
                .apply { isGroupingUsed = false }.format(micros / 1_000_000.0)
        } ?: "$22.94"
        binding.priceSummaryText.text = getString(AppStrings.priceSummaryFormat, yearlyPrice, monthlyPrice, lifetimePrice)
    }

    /**
     * Runs only when the response code is 0 (BillingResponseCode.OK). Pending and
     * already-acknowledged purchases are skipped, so on resume only completed purchases that still
     * need acknowledgment reach acknowledgePurchase.
     */
    private fun acknowledgePendingPurchases(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode == 0) {
            purchases.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    acknowledgePurchase(purchase)
                }
            }
        }
    }

    private fun clearPurchaseFlag() {
        purchaseInProgress = false
    }

    private fun showCloseButton() {
        binding.closeButton.visibility = View.VISIBLE
    }

    /**
     * Hides the purchase panel and shows a custom dialog that cannot be cancelled, so it can only
     * be left through its two buttons. The window background is transparent and inset by 30 px on
     * every side, which shows as a margin around the layout. The dialog is shown only when it has
     * a window; the listeners are attached afterwards, which still happens before any tap can
     * reach them.
     */
    private fun showSuccessDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val view: View = layoutInflater.inflate(AppLayouts.successDialog, null)
        binding.purchasePanel.visibility = View.GONE
        val dismissDialogButton = view.findViewById<View>(AppIds.dismissButton) as Button
        val contactSupportTV = view.findViewById<View>(AppIds.contactSupportLayout) as ConstraintLayout
        dialogBuilder.setView(view)
        dialog = dialogBuilder.create()
        dialog?.setCancelable(false)

        if (dialog?.window != null) {
            val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            val margin = 30 // margin in pixels
            val marginDrawable = InsetDrawable(backgroundDrawable, margin)
            dialog?.window!!.setBackgroundDrawable(marginDrawable)
            dialog?.show()
        }

        dismissDialogButton.setOnClickListener {
            closeSuccessDialog(it)
        }

        contactSupportTV.setOnClickListener {
            contactSupport(it)
        }


    }

    /**
     * goBack finishes this activity, or opens MainActivity first when it came from onboarding; the
     * dismissal here, and the one in onDestroy, removes the dialog window.
     */
    private fun closeSuccessDialog(view: View) {
        goBack()
        dialog?.dismiss()
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the chooser to email apps. The resolveActivity check
     * skips startActivity when no such app exists. The dialog is dismissed in every case, while
     * the activity itself stays open.
     */
    private fun contactSupport(view: View) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app-vendor.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Screen Mirroring")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }

        dialog?.dismiss()
    }

    /**
     * Requests details for the single lifetime product, whose type "inapp" is the library's INAPP
     * value; the result arrives in the callback, not as a return value. When billingClient is
     * null, the !! throws and the catch only logs it.
     */
    fun queryInAppProducts() {
        try {
            val productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.premiumPurchaseId)
                    .setProductType("inapp")
                    .build()
            )
            val queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build()



            billingClient!!.queryProductDetailsAsync(queryParams) { billingResult, prodDetailsList ->

                onInAppProductsLoaded(
                    billingResult,
                    prodDetailsList
                )
            }
        } catch (e: Exception) {
            Log.d(logTag, "Exception : " + e.message)
        }


    }

    /**
     * Acts on the list alone and never checks billingResult. An entry whose id matches the
     * lifetime product is stored, and its label is then set through runOnUiThread so that the view
     * is touched on the main thread, whichever thread delivers the callback.
     */
    private fun onInAppProductsLoaded(billingResult: BillingResult, prodDetailsList: List<ProductDetails?>?) {
        Log.d(logTag, "prodDetailsList Size : " + prodDetailsList?.size)

        if (prodDetailsList != null && prodDetailsList.isNotEmpty()) {
            val prodDetailsIterator = prodDetailsList.iterator()

            prodDetailsIterator.forEach { prod ->
                if (prod?.productId == ScreencastState.premiumPurchaseId) {
                    this.lifetimeProduct = prod
                    Log.d(logTag, "product 3 : " + prod?.productId)
                    Log.d(
                        logTag,
                        "product price : " + lifetimeProduct?.oneTimePurchaseOfferDetails?.formattedPrice
                    )
                    try {
                        runOnUiThread {
                            updateLifetimePriceLabel()
                        }
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }
                }
            }

        }
    }

    /**
     * Precondition: lifetimeProduct must hold one-time offer details, because of the !!. For
     * example, 22940000 micros with "USD" becomes "USD 22.94" followed by the lifetime suffix.
     * When offline, the label keeps its previous text.
     */
    private fun updateLifetimePriceLabel() {
        val priceAmountInMicros =
            lifetimeProduct?.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1_000_000.0
        val formatter = NumberFormat.getNumberInstance(Locale.US)
        formatter.isGroupingUsed = false  // Disable comma separators
        val formattedLifetimeProductPrice = formatter.format(priceAmountInMicros)
        if (isNetworkAvailable(this)) {
            binding.lifetimePriceText.text =
                (lifetimeProduct?.oneTimePurchaseOfferDetails?.priceCurrencyCode + " " + formattedLifetimeProductPrice).plus(
                    getString(AppStrings.lifetimePriceSuffix)
                )

        }

    }

    /**
     * Sends both subscription ids in one "subs" request, so a single callback delivers the monthly
     * and the yearly details together.
     */
    fun querySubscriptionProducts() {
        try {
            val productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.monthlySubscriptionId)
                    .setProductType("subs")
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(ScreencastState.yearlySubscriptionId)
                    .setProductType("subs")
                    .build()
            )

            val queryParamsOW = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build()
            billingClient!!.queryProductDetailsAsync(queryParamsOW) { billingResult, prodDetailsList ->
                onSubscriptionProductsLoaded(
                    billingResult,
                    prodDetailsList
                )
            }
        } catch (e: Exception) {
            Log.d(logTag, "Exception : " + e.message)
        }


    }

    /**
     * Routes each returned product by id into monthlyProduct or yearlyProduct, and ids that match
     * neither are ignored. Each label update is posted separately to the UI thread, in list order.
     */
    private fun onSubscriptionProductsLoaded(
        billingResult: BillingResult,
        prodDetailsList: List<ProductDetails?>?
    ) {
        Log.d(logTag, "prodDetailsList : " + prodDetailsList)

        if (prodDetailsList != null && prodDetailsList.isNotEmpty()) {
            val prodDetailsIterator = prodDetailsList.iterator()

            prodDetailsIterator.forEach { prod ->
                val prodId = prod?.productId
                if (prodId == ScreencastState.monthlySubscriptionId) {
                    this.monthlyProduct = prod
                    //Monthly Period
                    try {
                        runOnUiThread {
                            updateMonthlyPriceLabel()
                        }
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }

                } else if (prodId == ScreencastState.yearlySubscriptionId) {
                    //Yearly Period
                    this.yearlyProduct = prod
                    Log.d(logTag, "product 2 : " + prod?.productId)
                    try {
                        runOnUiThread {
                            updateYearlyPriceLabel()
                        }
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }

                }
            }
        }
    }

    /**
     * Reads the first pricing phase of the first subscription offer, so the label shows whatever
     * phase the library lists first for that offer. 11940000 micros with "EUR" yields "EUR 11.94"
     * followed by the monthly suffix.
     */
    private fun updateMonthlyPriceLabel() {

        // Retrieve the price amount in micros (1 unit = 1_000_000 micros)
        val priceAmountInMicros =
            monthlyProduct?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceAmountMicros

// Convert price to standard currency format
        val priceInUsd = priceAmountInMicros / 1_000_000.0 // Convert to actual price

// Format price as a string
        val formatter = NumberFormat.getNumberInstance(Locale.US)
        formatter.isGroupingUsed = false  // Disable comma separators
        val formattedPrice = formatter.format(priceInUsd)

        if (isNetworkAvailable(this)) {
            binding.monthlyPriceText.text =
                (monthlyProduct?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceCurrencyCode + " " + formattedPrice)
                    .plus(resources.getString(AppStrings.monthlyPeriodSuffix))
        }
    }

    /**
     * Sets the yearly label the same way as updateMonthlyPriceLabel, then also fills priceLineText
     * from the monthly product.
     */
    private fun updateYearlyPriceLabel() {
        // Retrieve the price amount in micros (1 unit = 1_000_000 micros)
        val priceAmountInMicros =
            yearlyProduct?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceAmountMicros

// Convert price to standard currency format
        val priceInUsd = priceAmountInMicros / 1_000_000.0 // Convert to actual price

// Format price as a string
        val formatter = NumberFormat.getNumberInstance(Locale.US)
        formatter.isGroupingUsed = false  // Disable comma separators
        val formattedPrice = formatter.format(priceInUsd)
        if (isNetworkAvailable(this)) {
            binding.yearlyPriceText.text =
                (yearlyProduct?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceCurrencyCode + " " + formattedPrice)
                    .plus(resources.getString(AppStrings.yearlyPeriodSuffix))
        }

        // Reads monthlyProduct with !!, so this part needs the monthly details to be stored before
        // it runs; they are stored from the same list, in list order, before the posted updates
        // run.
        val monthlyCurrencyCode: String =
            monthlyProduct?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceCurrencyCode
        val formattedProductMonthlyPrice =
            monthlyProduct?.subscriptionOfferDetails?.first()?.pricingPhases!!.pricingPhaseList.first().priceAmountMicros.let {
                val priceInUsd = it.div(1_000_000.0) // Convert to actual price

// Format price as a string
                val formatter = NumberFormat.getNumberInstance(Locale.US)
                formatter.isGroupingUsed = false  // Disable comma separators
                formatter.format(priceInUsd)
            }

        if (isNetworkAvailable(this)) {
            binding.priceLineText.text = getString(AppStrings.priceLine,
                monthlyCurrencyCode, formattedProductMonthlyPrice
            )
        }
    }

    /**
     * Acts only on a purchase in the PURCHASED state that has not been acknowledged yet. Because
     * of this, purchases acknowledged earlier never reach onPurchaseAcknowledged and never show
     * the success dialog again.
     */
    private fun acknowledgePurchase(purchases: Purchase) {
        if (purchases.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        if (!purchases.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchases.purchaseToken)
                .build()

            // The acknowledgment result arrives asynchronously; only this callback moves on to
            // granting the purchase.
            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) {purchaseResult ->
                onPurchaseAcknowledged(purchases, purchaseResult)
            }

        }


    }
    /**
     * Proceeds only when the response code is 0. Only the first product id of the purchase picks
     * the branch, and ids that match none of the three leave nothing changed. Each matching branch
     * stores a flag through PrefsManager and then posts one of the on*Purchased methods, which
     * mark premium and show the success dialog.
     */
    private fun onPurchaseAcknowledged(purchases: Purchase, purchaseResult: BillingResult) {
        if (purchaseResult.responseCode == 0) {
            if (purchases.products[0] != null) {
                Log.d(logTag, "SKU : " + purchases.products[0])
                val sku = purchases.products[0]
                if (sku == ScreencastState.premiumPurchaseId) {
                    PrefsManager.getInstance(this@ActivityPremiumUZ).setMonthlyActive(true)
                    try {
                        runOnUiThread {
                            onMonthlyPurchased()
                        }
                        // Runs right after the UI work is posted, so the ad manager is reset
                        // before the dialog appears.
                        InterstitialAdManager.getInstance().reset()
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }

                } else if (sku == ScreencastState.monthlySubscriptionId) {
                    PrefsManager.getInstance(this@ActivityPremiumUZ).setPremiumActive(true)
                    try {
                        runOnUiThread {
                            onYearlyPurchased()
                        }
                        InterstitialAdManager.getInstance().reset()
                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }

                } else if (sku == ScreencastState.yearlySubscriptionId) {
                    PrefsManager.getInstance(this@ActivityPremiumUZ).setPremiumActive(true)
                    try {
                        runOnUiThread {
                            onLifetimePurchased()
                        }

                    } catch (e: Exception) {
                        Log.d("skuTest", "Error : " + e.message)
                    }

                }
            }
        }
    }

    /**
     * The three purchase handlers share the same effect of setting premium on MainActivity and
     * showing the success dialog; only onLifetimePurchased also resets the interstitial manager.
     */
    fun onMonthlyPurchased() {
        MainActivity.setPremium(true)
        showSuccessDialog()
    }

    fun onYearlyPurchased() {
        MainActivity.setPremium(true)
        showSuccessDialog()
    }

    fun onLifetimePurchased() {
        InterstitialAdManager.getInstance().reset()
        MainActivity.setPremium(true)
        showSuccessDialog()
    }

    /**
     * resetHandler is created in onCreate, before any click can arrive, so the reset is always
     * queued; the flag clears after 1000 ms, whatever the billing flow does.
     */
    private fun scheduleFlagReset() {
        resetHandler?.postDelayed(resetRunnable, 1000)
    }

    /**
     * A one-time product needs no offer token. Failures are printed here and never reach
     * onPurchaseClicked's toast.
     */
    private fun launchLifetimeBillingFlow(productDetails: ProductDetails) {
        try {
            val flow = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(flow)
                .build()
            selectedPlan = 1
            billingClient!!.launchBillingFlow(this, flowParams)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A subscription must be launched with an offer token, and the first offer's token is used. A
     * missing offer list throws from the !!, and the exception reaches onPurchaseClicked's catch,
     * which shows the error toast.
     */
    private fun launchSubscriptionBillingFlow(productDetails: ProductDetails) {
        productDetails.subscriptionOfferDetails
        val productDetailsParamsList =
            ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
                    .build()
            )

        // Launch the billing flow
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Sends the close button and the success dialog's dismiss button through the same routing as
     * the system back press.
     */
    private fun goBack() {
        onBackPressed()

    }

    /**
     * The listener that onCreate registers on the BillingClient. Results other than 0, such as a
     * user cancellation, and a null list are ignored; purchaseInProgress is not touched here.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == 0 && purchases != null) {
            purchases.forEach { purchase ->
                acknowledgePurchase(purchase)
            }
        }
    }

    /**
     * Logs the close event before leaving through the shared back routing.
     */
    fun onCloseClicked(view: View) {
        logAnalyticsEvent(this, "premium_v2_close_clicked")
        goBack()
    }

    /**
     * Sets all three radio images so that exactly one row shows as selected, and shows the monthly
     * badge and note only for this plan.
     */
    private fun onMonthlySelected(ui: ActivityPremiumBinding, it: View) {
        logAnalyticsEvent(this, "premium_v2_monthly_clicked")
        ui.monthlyRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioSelected
            )
        )
        ui.annualRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioUnselected
            )
        )
        ui.lifetimeRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioUnselected
            )
        )
        ui.selectedPlanText.text =
            resources.getString(AppStrings.monthlyLabel)
        selectedPlan =
            monthlyPlan
        ui.monthlyBadge.visibility =
            View.VISIBLE
        ui.monthlyNote.visibility =
            View.VISIBLE
    }

    /**
     * Mirrors onMonthlySelected for the annual row and hides the monthly badge and note.
     */
    private fun onAnnualSelected(ui: ActivityPremiumBinding, it: View) {
        logAnalyticsEvent(this, "premium_v2_annual_clicked")
        ui.monthlyRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioUnselected
            )
        )
        ui.annualRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioSelected
            )
        )
        ui.lifetimeRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioUnselected
            )
        )
        ui.selectedPlanText.text =
            resources.getString(AppStrings.annualLabel)
        selectedPlan =
            yearlyPlan
        ui.monthlyBadge.visibility =
            View.GONE
        ui.monthlyNote.visibility =
            View.GONE
    }

    /**
     * Selects the lifetime row, stores the lifetime code and hides the monthly badge and note.
     */
    private fun onLifetimeSelected(ui: ActivityPremiumBinding, it: View) {
        logAnalyticsEvent(this, "premium_v2_lifetime_clicked")
        ui.monthlyRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioUnselected
            )
        )
        ui.annualRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioUnselected
            )
        )
        ui.lifetimeRadio.setImageDrawable(
            resources.getDrawable(
                AppDrawables.radioSelected
            )
        )
        ui.selectedPlanText.text =
            resources.getString(AppStrings.annualLabel)
        selectedPlan =
            lifetimePlan
        ui.monthlyBadge.visibility =
            View.GONE
        ui.monthlyNote.visibility =
            View.GONE
    }

    /**
     * The flag and a 1000 ms timer throttle taps. A second tap within a second returns at once,
     * and a tap after that passes even if the billing screen is still opening.
     */
    private fun onPurchaseClicked(it: View) {
        logAnalyticsEvent(this, "premium_v2_purchase_btn_clicked")

        if (purchaseInProgress) return  // block repeated clicks

        purchaseInProgress = true
        scheduleFlagReset()

        try {
            // The branches compare against the plan properties. Any value other than the monthly
            // and yearly codes falls through to the lifetime branch.
            when (selectedPlan) {
                monthlyPlan -> {
                    logAnalyticsEvent(this, "premiumscreen_uz_plan_monthly")
                    // The elvis applies only when the product is null, because the launch returns
                    // Unit, which is non-null; in that case the toast appears instead of a billing
                    // screen.
                    monthlyProduct?.let { launchSubscriptionBillingFlow(it) }
                        ?: Toast.makeText(
                            this,
                            "Error Occurred ! Try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                }

                yearlyPlan -> {
                    logAnalyticsEvent(this, "premiumscreen_uz_plan_yearly")
                    yearlyProduct?.let { launchSubscriptionBillingFlow(it) }
                        ?: Toast.makeText(
                            this,
                            "Error Occurred ! Try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                }

                else -> {
                    logAnalyticsEvent(this, "premiumscreen_uz_plan_lifetime")
                    lifetimeProduct?.let { launchLifetimeBillingFlow(it) }
                        ?: Toast.makeText(
                            this,
                            "Error Occurred ! Try again later",
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, "Error Occurred ! Try again later", Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Queries both product types only when setup returns 0. On disconnect it reconnects
     * immediately by calling itself, which registers a fresh listener each time.
     */
    fun startBillingConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    querySubscriptionProducts()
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
     * An intent extra "fromOnBoarding" set to true opens MainActivity before finishing; otherwise
     * the activity just finishes.
     */
    override fun onBackPressed() {
        val isFromOnboarding = intent.getBooleanExtra("fromOnBoarding", false)
        if (isFromOnboarding) {
            // Redirect to MainActivity
            startActivity(Intent(this, MainActivity::class.java))
            finish()  // Close the current activity
        } else {
            finish()
        }
    }

    /**
     * The window flags and status bar color are set before super.onCreate. billingClient must be
     * built before startBillingConnection, because that method does nothing when the client is
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(binding.root)
        logAnalyticsEvent(this, "premium_v2_opened")


        // Intent extras
        fromMainActivity = intent.getBooleanExtra("fromMainActivity", true)

        // Delayed UI
        showHandler = Handler(Looper.getMainLooper())
        // The close button is shown 2500 ms after creation; onDestroy removes this callback if it
        // has not run yet.
        showHandler?.postDelayed(showRunnable, 2500)

        resetHandler = Handler(Looper.getMainLooper())

        // Billing setup
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .build()

        startBillingConnection()


        // The outer 1500 ms delay plus the inner one in schedulePriceRefresh sets the time when
        // the summary line is rebuilt.
        Handler(Looper.getMainLooper()).postDelayed({
            schedulePriceRefresh()
        }, 1500)


// Set all marquee
        binding.firstFeatureText.isSelected = true
        binding.secondFeatureText.isSelected = true
        binding.thirdFeatureText.isSelected = true

//close button
        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }


// Marquee prices
        binding.monthlyPriceText.isSelected = true
        binding.yearlyPriceText.isSelected = true
        binding.lifetimePriceText.isSelected = true

// Set click listener for the monthly plan
        binding.monthlyPlanLayout.setOnClickListener {
            onMonthlySelected(binding, it)
        }

// Set click listener for the annual plan
        binding.annualPlanLayout.setOnClickListener {
            onAnnualSelected(binding, it)
        }

// Set click listener for the lifetime plan
        binding.lifetimePlanLayout.setOnClickListener {
            onLifetimeSelected(binding, it)
        }



// Load and animate the plan purchase button
        val blinkingAnimation =
            AnimationUtils.loadAnimation(this, AppAnimations.blink)
        // The blink animation stays on the purchase button for as long as the screen is shown.
        binding.purchaseButton.startAnimation(blinkingAnimation)


        binding.purchaseButton.setOnClickListener {
            onPurchaseClicked(it)
        }

        binding.privacyPolicyText.setOnClickListener {
            openPrivacyPolicy(it)
        }

        binding.termsOfUseText.setOnClickListener {
            openTermsOfUse(it)
        }

    }


    /**
     * Ends each billing connection only if it is ready, and dismisses a dialog that is still
     * showing so that its window does not outlive the activity.
     */
    override fun onDestroy() {
        if (billingClient != null) {
            if (billingClient!!.isReady) {
                billingClient?.endConnection()
            }
        }
        if (backupBillingClient != null) {
            if (backupBillingClient!!.isReady) {
                backupBillingClient?.endConnection()
            }
        }

        showHandler?.removeCallbacks(showRunnable)

        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()
            }
        }

        super.onDestroy()
    }

    /**
     * Runs on every resume, including right after onCreate. Only subscription purchases are
     * queried. If the connection is not ready yet, the result code is not 0 and
     * acknowledgePendingPurchases does nothing.
     */
    override fun onResume() {
        super.onResume()
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build()
        ) { result, list ->
            acknowledgePendingPurchases(result, list)
        }
    }
}
