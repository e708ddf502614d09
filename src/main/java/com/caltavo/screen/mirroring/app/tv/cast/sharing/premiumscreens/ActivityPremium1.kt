package com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens

import a3.c_2
import a3.f_2
import a3.h_2
import a3.l_2
import a3.m_2
import app.ads2.InterstitialAdManager
import databinding.ActivityPremium1Binding
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.anim as AppAnimations
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import C6.n_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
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
import t8.e_2

class ActivityPremium1 : BaseActivity() {

    private var billingClient: c_2? = null
    private var subscriptionBillingClient: c_2? = null
    private var yearlyDetails: h_2 ?= null
    private var monthlyDetails: h_2 ?= null
    private var lifetimeDetails: h_2 ?= null

    private var delayHandler: Handler? = null
    private var clickInProgress = false
    private var clickGuardHandler: Handler? = null


    val binding : ActivityPremium1Binding by lazy {
        ActivityPremium1Binding.inflate(layoutInflater)
    }
    val TAG = "inAppPurchaseTest"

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
        delayHandler?.postDelayed(showContentRunnable, 2500)

        // click guard handler
        clickGuardHandler = Handler(Looper.getMainLooper())

        billingClient =  c_2.e(this)
            .b()
            .d { billingResult, purchases ->
                // response code 0 means success
                if (billingResult.b() == 0 && purchases != null) {
                    for (purchase in purchases) {
                        handlePurchase(purchase)
                    }
                }
            }
            .a()

        startBillingConnection()

        Glide.with(this@ActivityPremium1).load(AppDrawables.premiumBanner).into(binding.premiumImage)

        binding.closeButton.setOnClickListener {
            closeScreen()
        }

        binding.monthlyPrice.isSelected = true
        binding.yearlyPrice.isSelected = true
        binding.lifetimePrice.isSelected = true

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
            clickInProgress = true
            scheduleClickReset()

            try {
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
                Toast.makeText(
                    this@ActivityPremium1,
                    "Error Occurred ! Try again later",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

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
                e_2.b(this@ActivityPremium1 ,"Please connect to the internet...", Toast.LENGTH_SHORT , true).show()
            }
        }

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
                e_2.b(this@ActivityPremium1 ,"Please connect to the internet...",Toast.LENGTH_SHORT , true).show()
            }
        }
    }

    fun queryInAppProductDetails() {

        try {
            val skuList1 = n_2.J(
                l_2.b_2.a()
                    .b(ScreencastState.premiumPurchaseId)
                    .c("inapp").a()
            )
            val queryInAppProductDetailsParams =
                l_2.a()
                    .b(skuList1).a()

            billingClient!!.f(queryInAppProductDetailsParams) { billingResult, prodDetailsList ->
                // process the ProductDetails
                Log.d(TAG, "prodDetailsList Size : " + prodDetailsList?.size)
                if (!prodDetailsList.isNullOrEmpty()) {
                    for (product in prodDetailsList) {
                        if (product?.b() == ScreencastState.premiumPurchaseId) {
                            lifetimeDetails = product
                            try {
                                runOnUiThread {
                                    val formattedPrice = String.format("%.1f" ,
                                        (lifetimeDetails?.a()!!.b() / 1E6))
                                    binding.lifetimePrice.text = lifetimeDetails?.a()?.c() + " " +formattedPrice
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

        fun querySubscriptionProductDetails() {
            try {

                val productList =
                    n_2.L(
                        // Product 1
                        l_2.b_2.a()
                            .b(ScreencastState.monthlySubscriptionId)
                            .c("subs")
                            .a(),
                        // Product 2

                        l_2.b_2.a()
                            .b(ScreencastState.yearlySubscriptionId)
                            .c("subs")
                            .a()
                    )

                val queryProductDetailsParams =
                    l_2.a()
                        .b(productList)
                        .a()

                billingClient!!.f(queryProductDetailsParams) { billingResult2, prodDetailsList ->
                    Log.d(TAG, "prodDetailsList : " + prodDetailsList)
                    if (!prodDetailsList.isNullOrEmpty()) {
                        for (product in prodDetailsList) {
                            val id = product?.b()
                            if (id == ScreencastState.monthlySubscriptionId) {
                                monthlyDetails = product

                                try {
                                    runOnUiThread {
                                        val price = monthlyDetails?.d()?.first()?.b()!!.a().first().b() / 1E6
                                        val formattedPrice = String.format("%.1f" , price)
                                        binding.monthlyPrice.text = monthlyDetails?.d()?.first()?.b()!!.a().first().c() + " " +formattedPrice

                                        val weekPrice = DecimalFormat("#").format(price / 4)

                                        binding.weeklyPrice.text = monthlyDetails?.d()?.first()?.b()!!.a().first().c()+" "+weekPrice+"/ Week"
                                    }
                                } catch (e: Exception) {
                                    Log.d("skuTest", "Error : " + e.message)
                                }


                            } else if (id == ScreencastState.yearlySubscriptionId) {
                                yearlyDetails = product

                                Log.d(
                                    TAG,
                                    "product 2 : " + product?.b()
                                )

                                try {
                                    runOnUiThread {
                                        val price = yearlyDetails?.d()?.first()?.b()!!.a().first().b() / 1E6
                                        val formattedPrice = String.format("%.1f" , price)
                                        binding.yearlyPrice.text = yearlyDetails?.d()?.first()?.b()!!.a().first().c() + " " +formattedPrice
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

        fun startBillingConnection() {
            billingClient!!.h(object : a3.e_2 {
                override fun a(billingResult: a_2) {
                    if (billingResult.b() == 0) {
                        querySubscriptionProductDetails()
                        queryInAppProductDetails()
                        Log.d(TAG, "onBillingSetupFinished")
                    }
                }

                override fun b() {
                    startBillingConnection()
                    Log.d(TAG, "onBillingServiceDisconnected")
                }
            })
        }

        private fun handlePurchase(purchases: Purchase) {
            // purchase state 1 means purchased
            if (purchases.b() == 1) {
                if (!purchases.f()) {
                    val acknowledgePurchaseParams =
                        a3.a_2.b()
                            .b(purchases.c())
                            .a()

                    billingClient!!.a(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.b() == 0) {
                            if (purchases.e()[0] != null) {

                                Log.d(TAG, "SKU : " + purchases.e()[0])

                                val sku = purchases.e()[0]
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
                                            MainActivity.setRestartPending(true)
                                            closeScreen()
                                        }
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

        override fun onResume() {
            super.onResume()
            billingClient!!.g(
                m_2.a()
                    .b("subs")
                    .a()
            ) { billingResult, purchaseList ->
                if (billingResult.b() == 0) {
                    for (purchase in purchaseList) {
                        if (purchase.b() == 1) {
                            if (!purchase.f()) {
                                handlePurchase(purchase)
                            }
                        }
                    }
                }
            }
    }

    private fun scheduleClickReset() {
        clickGuardHandler?.postDelayed(resetClickRunnable, 1000L)
    }

    private val showContentRunnable = Runnable { binding.closeButton.visibility = View.VISIBLE }
    private val resetClickRunnable = Runnable { clickInProgress = false }

    private fun launchLifetimePurchase(productDetails: h_2) {
        try {
            val productDetailsParamsList = n_2.J(f_2.b_2.a()
                .c(productDetails)
                .a())

            val billingFlowParams = f_2.a()
                .b(productDetailsParamsList)
                .a()

            selectedPlan = 1

            billingClient!!.d(this , billingFlowParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun launchSubscriptionPurchase(productDetails: h_2) {
        // Retrieve the offer token of the first subscription offer.
        val selectedOfferToken = productDetails.d()!![0].a()

        // Create the BillingFlowParams object, defining the product details and offer
        // token to be used in the purchase flow.
        val productDetailsParamsList = n_2.J(f_2.b_2.a()
            .c(productDetails)
            .b(selectedOfferToken)
            .a())

        val billingFlowParams = f_2.a()
            .b(productDetailsParamsList)
            .a()

        billingClient!!.d(this , billingFlowParams)
    }

    private fun closeScreen() {
        onBackPressed()
    }

    override fun onDestroy() {
        if (billingClient != null) {
            if (billingClient?.c() == true) {
                billingClient?.b()
                billingClient = null
            }
        }

        if (subscriptionBillingClient != null) {
            if (subscriptionBillingClient?.c() == true) {
                subscriptionBillingClient?.b()
                subscriptionBillingClient = null
            }
        }

        delayHandler?.removeCallbacks(showContentRunnable)
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (intent.getBooleanExtra("fromOnBoarding", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            finish()
        }
    }
}
