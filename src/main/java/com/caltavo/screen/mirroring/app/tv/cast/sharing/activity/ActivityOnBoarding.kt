/*
 * Runs a five-page onboarding walkthrough and decides where the user goes when it ends. onCreate
 * may start five native ad loads, builds the five title and description items, and wires a
 * ViewPager whose scroll callback rewrites the shared texts, image, page marker and arrow buttons
 * for the page in view. The next and back arrows move the pager through a one-element page counter
 * kept inside onCreate, which onPageSelected keeps in step with the pager. Every exit path writes
 * isOnBoardingShown to the prefScreenMirror preferences; with fromMenuActivity set it just
 * finishes, otherwise it opens the premium screen through PremiumRouter.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import adapters.OnboardingPagerAdapter
import app.ads2.NativeAdLoader
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import app.base.BaseActivity
import app.base.PrefsManager
import app.binding.OnboardingBinding
import models.OnboardingItem
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import app.launcher.PremiumRouter
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent

/**
 * The back handler and every click handler read prefSettings and fromMenuActivity, which are only
 * set inside onCreate, so onCreate must have run before any of them fires.
 */
class ActivityOnBoarding : BaseActivity() {
    private lateinit var prefSettings: SharedPreferences
    private lateinit var prefManager: PrefsManager
    /**
     * Read from the launching intent; true means finish and return to the caller, false means go
     * on to the premium screen through PremiumRouter.
     */
    private var fromMenuActivity = false
    /**
     * Each of the five loaders fills the ad frame of one onboarding item; all five stay null when
     * onCreate takes the no-ads branch.
     */
    private var adLoaderOne: NativeAdLoader? = null
    private var adLoaderTwo: NativeAdLoader? = null
    private var adLoaderThree: NativeAdLoader? = null
    private var adLoaderFour: NativeAdLoader? = null
    private var adLoaderFive: NativeAdLoader? = null

    /**
     * Updated by onPageSelected through setCurrentPage, but the arrow handlers use the local
     * counter array in onCreate, not this field.
     */
    private var currentPage = 0

    /**
     * Inflated on first access, which is the binding.root read passed to setContentView.
     */
    private val binding by lazy { OnboardingBinding.inflate(layoutInflater) }

    /**
     * Only stores the index; it does not move the pager.
     */
    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    /**
     * Does not call super. It marks onboarding as shown; from the menu it then just closes, and on
     * first run it opens the premium screen without finishing this activity.
     */
    override fun onBackPressed() {
        prefSettings.edit().putBoolean("isOnBoardingShown", true).apply()
        if (!fromMenuActivity) {
            PremiumRouter.launch(this@ActivityOnBoarding, true)
        } else {
            finish()
        }
    }

    @SuppressLint("CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        super.onCreate(savedInstanceState)

        // The status bar color only applies when the window draws the system bar backgrounds, so
        // the flag is added before the color is set.
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.BLACK
        }
        setContentView(binding.root)
        logAnalyticsEvent("onboarding_screen_opened")

        // Shadows the currentPage field. This one-element array is the counter that onPageSelected
        // writes and that the next and back handlers raise or lower before calling setCurrentItem.
        val currentPage = intArrayOf(0)

        // Ads load only when all four checks pass: network present, ads enabled, not purchased and
        // not subscribed. If any check fails, the else branch hides every ad slot.
        if (isNetworkAvailable(this) && PrefsManager.getPrefIns(this@ActivityOnBoarding).isAdEnabled() && !PrefsManager.getPrefIns(
                this@ActivityOnBoarding
            ).isPurchased() && !PrefsManager.getPrefIns(
                this@ActivityOnBoarding
            ).isSubscribed()
        ) {
            // The five loads share the same arguments except for the frame and the loading layout
            // of their own item.
            adLoaderOne = NativeAdLoader().apply {
                loadNativeAd(
                    this@ActivityOnBoarding,
                    binding.frameOne,
                    binding.itemOne.loadingLayout,
                    true,
                    1
                )
            }
            adLoaderTwo = NativeAdLoader().apply {
                loadNativeAd(
                    this@ActivityOnBoarding,
                    binding.frameTwo,
                    binding.itemTwo.loadingLayout,
                    true,
                    1
                )
            }
            adLoaderThree = NativeAdLoader().apply {
                loadNativeAd(
                    this@ActivityOnBoarding,
                    binding.frameThree,
                    binding.itemThree.loadingLayout,
                    true,
                    1
                )
            }
            adLoaderFour = NativeAdLoader().apply {
                loadNativeAd(
                    this@ActivityOnBoarding,
                    binding.frameFour,
                    binding.itemFour.loadingLayout,
                    true,
                    1
                )
            }
            adLoaderFive = NativeAdLoader().apply {
                loadNativeAd(
                    this@ActivityOnBoarding,
                    binding.frameFive,
                    binding.itemFive.loadingLayout,
                    true,
                    1
                )
            }
        } else {
            // With no ads, both the loading placeholder and the ad frame of each item are set to
            // GONE so no empty slot stays on screen.
            binding.itemOne.loadingLayout.visibility = View.GONE
            binding.frameOne.visibility = View.GONE

            binding.itemTwo.loadingLayout.visibility = View.GONE
            binding.frameTwo.visibility = View.GONE

            binding.itemThree.loadingLayout.visibility = View.GONE
            binding.frameThree.visibility = View.GONE

            binding.itemFour.loadingLayout.visibility = View.GONE
            binding.frameFour.visibility = View.GONE

            binding.itemFive.loadingLayout.visibility = View.GONE
            binding.frameFive.visibility = View.GONE
        }

        // Assigned only after the ad setup. It is still ready in time, because no listener is
        // registered until further down and back presses come after onCreate.
        prefSettings = getSharedPreferences(
            "prefScreenMirror",
            MODE_PRIVATE
        )
        prefManager = PrefsManager.getPrefIns(this@ActivityOnBoarding)

        // Defaults to false, so a launch without the extra is treated as first-run onboarding.
        fromMenuActivity = intent.getBooleanExtra(
            "fromMenuActivity",
            false
        )
        // List order sets the page order: index 0 to 4 match pager positions 0 to 4 and the
        // branches of onPageScrolled.
        val items = ArrayList<OnboardingItem>()
        items.add(
            OnboardingItem(
                resources.getString(
                    AppStrings.onboardingTitleOne
                ),
                resources.getString(
                    AppStrings.onboardingDescriptionOne
                )
            )
        )
        items.add(
            OnboardingItem(
                resources.getString(
                    AppStrings.onboardingTitleTwo
                ),
                resources.getString(
                    AppStrings.onboardingDescriptionTwo
                )
            )
        )
        items.add(
            OnboardingItem(
                resources.getString(
                    AppStrings.onboardingTitleThree
                ),
                resources.getString(
                    AppStrings.onboardingDescriptionThree
                )
            )
        )
        items.add(
            OnboardingItem(
                resources.getString(
                    AppStrings.onboardingTitleFour
                ),
                resources.getString(
                    AppStrings.onboardingDescriptionFour
                )
            )
        )
        items.add(
            OnboardingItem(
                resources.getString(
                    AppStrings.onboardingTitleFive
                ),
                resources.getString(
                    AppStrings.onboardingDescriptionFive
                )
            )
        )
        // Added before the adapter is set, so the listener is already in place for the first page
        // events.
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Updates texts, image, page marker and navigation buttons for the page being shown
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // ViewPager passes the index of the leftmost page that is visible. While swiping
                // forward from page 0, position stays 0 until page 1 has fully settled. While
                // dragging back from 1 toward 0, position turns 0 as soon as the offset is above
                // zero. So the header switches at different moments in the two directions.
                if (position + 1 == 1) {
                    binding.textThree.text = items[0].description
                    binding.textTwo.text = items[0].title
                    binding.textOne.text = resources.getString(
                        AppStrings.skip
                    )
                    Glide.with(this@ActivityOnBoarding)
                        .load(AppDrawables.onboardingImageOne)
                        .into(binding.imageSeven)
                    binding.textOne.visibility = View.VISIBLE
                    binding.relativeTwo.visibility = View.VISIBLE
                    binding.relativeThree.visibility = View.GONE
                    binding.relativeFour.visibility = View.GONE
                    binding.relativeFive.visibility = View.GONE
                    binding.relativeSix.visibility = View.GONE
                    binding.imageOne.setImageDrawable(resources.getDrawable(
                        AppDrawables.icBackDisabled))
                    binding.imageOne.isClickable = false
                    binding.imageOne.isEnabled = false
                    binding.imageTwo.setImageDrawable(resources.getDrawable(
                        AppDrawables.icNext))
                    binding.imageTwo.isClickable = true
                    binding.imageTwo.isEnabled = true
                } else if (position + 1 == 2) {
                    binding.textThree.text = items[1].description
                    binding.textTwo.text = items[1].title
                    binding.textOne.text = resources.getString(
                        AppStrings.skip
                    )
                    Glide.with(this@ActivityOnBoarding)
                        .load(AppDrawables.onboardingImageTwo)
                        .into(binding.imageSeven)
                    binding.textOne.visibility = View.VISIBLE
                    binding.relativeTwo.visibility = View.GONE
                    binding.relativeThree.visibility = View.VISIBLE
                    binding.relativeFour.visibility = View.GONE
                    binding.relativeFive.visibility = View.GONE
                    binding.relativeSix.visibility = View.GONE
                    binding.imageOne.setImageDrawable(resources.getDrawable(
                        AppDrawables.icBackEnabled))
                    binding.imageOne.isClickable = true
                    binding.imageOne.isEnabled = true
                    binding.imageTwo.setImageDrawable(resources.getDrawable(
                        AppDrawables.icNext))
                    binding.imageTwo.isClickable = true
                    binding.imageTwo.isEnabled = true
                } else if (position + 1 == 3) {
                    binding.textThree.text = items[2].description
                    binding.textTwo.text = items[2].title
                    binding.textOne.text = resources.getString(
                        AppStrings.skip
                    )
                    Glide.with(this@ActivityOnBoarding)
                        .load(AppDrawables.onboardingImageThree)
                        .into(binding.imageSeven)
                    binding.textOne.visibility = View.VISIBLE
                    binding.relativeTwo.visibility = View.GONE
                    binding.relativeThree.visibility = View.GONE
                    binding.relativeFour.visibility = View.VISIBLE
                    binding.relativeFive.visibility = View.GONE
                    binding.relativeSix.visibility = View.GONE
                    binding.imageOne.setImageDrawable(resources.getDrawable(
                        AppDrawables.icBackEnabled))
                    binding.imageOne.isClickable = true
                    binding.imageOne.isEnabled = true
                    binding.imageTwo.setImageDrawable(resources.getDrawable(
                        AppDrawables.icNext))
                    binding.imageTwo.isClickable = true
                    binding.imageTwo.isEnabled = true
                } else if (position + 1 == 4) {
                    binding.textThree.text = items[3].description
                    binding.textTwo.text = items[3].title
                    binding.textOne.text = resources.getString(
                        AppStrings.skip
                    )
                    Glide.with(this@ActivityOnBoarding)
                        .load(AppDrawables.onboardingImageFour)
                        .into(binding.imageSeven)
                    binding.textOne.visibility = View.VISIBLE
                    binding.relativeTwo.visibility = View.GONE
                    binding.relativeThree.visibility = View.GONE
                    binding.relativeFour.visibility = View.GONE
                    binding.relativeFive.visibility = View.VISIBLE
                    binding.relativeSix.visibility = View.GONE
                    binding.imageOne.setImageDrawable(resources.getDrawable(
                        AppDrawables.icBackEnabled))
                    binding.imageOne.isClickable = true
                    binding.imageOne.isEnabled = true
                    binding.imageTwo.setImageDrawable(resources.getDrawable(
                        AppDrawables.icNext))
                    binding.imageTwo.isClickable = true
                    binding.imageTwo.isEnabled = true
                } else {
                    // Reached for position 4, the last page. Here imageTwo is not updated, so it
                    // keeps the icon and enabled state set by an earlier branch.
                    binding.textThree.text = items[4].description
                    binding.textTwo.text = items[4].title
                    Glide.with(this@ActivityOnBoarding)
                        .load(AppDrawables.onboardingImageFive)
                        .into(binding.imageSeven)
                    // Skip is hidden on the last page, so the next arrow is the only forward exit
                    // there.
                    binding.textOne.visibility = View.GONE
                    binding.relativeTwo.visibility = View.GONE
                    binding.relativeThree.visibility = View.GONE
                    binding.relativeFour.visibility = View.GONE
                    binding.relativeFive.visibility = View.GONE
                    // Exactly one of relativeTwo to relativeSix is visible after each branch,
                    // giving one marker per page.
                    binding.relativeSix.visibility = View.VISIBLE
                    binding.imageOne.setImageDrawable(resources.getDrawable(
                        AppDrawables.icBackEnabled))
                    binding.imageOne.isClickable = true
                    binding.imageOne.isEnabled = true
                }
            }

            // Keeps the local counter and the field equal to the pager's settled item, so an arrow
            // press after a manual swipe starts from the right page.
            override fun onPageSelected(position: Int) {
                currentPage[0] = position
                setCurrentPage(position)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The adapter gets the same items list that the scroll callback indexes, so page count and
        // texts stay aligned.
        binding.pager.adapter = OnboardingPagerAdapter(this@ActivityOnBoarding, items)
        // Needs the adapter set first, since the indicator is bound to a pager that already has
        // its pages.
        binding.dotsIndicator.setViewPager(binding.pager)
        binding.imageTwo.setOnClickListener { view: View? ->
            logAnalyticsEvent("onboarding_next_btn_clicked")
            // On the last item (index 4) the next arrow ends onboarding instead of moving on.
            // Unlike the back press, it also finishes on first run after PremiumRouter.launch.
            if (binding.pager.currentItem == 4) {
                prefSettings.edit().putBoolean("isOnBoardingShown", true).apply()
                if (!fromMenuActivity) {
                    PremiumRouter.launch(this@ActivityOnBoarding, true)
                    finish()
                } else {
                    finish()
                }
            } else if (currentPage[0] != 5) {
                currentPage[0] += 1
                binding.pager.setCurrentItem(currentPage[0], true)
            }
        }
        binding.imageOne.setOnClickListener { view: View? ->
            Log.d("pageTesting", "current item : " + binding.pager.currentItem)
            if (binding.pager.currentItem != 0) {
                // Moves back using the counter, not currentItem. Example: on item 3 the counter
                // goes to 2 and the pager animates to item 2.
                currentPage[0] -= 1
                binding.pager.setCurrentItem(currentPage[0], true)
            } else {
                prefSettings.edit().putBoolean("isOnBoardingShown", true).apply()
                if (!fromMenuActivity) {
                    PremiumRouter.launch(this@ActivityOnBoarding, true)
                } else {
                    finish()
                }
            }
            // Logged after the navigation, so it is recorded on both branches.
            logAnalyticsEvent("onboarding_back_btn_clicked")
        }

        // Skip ends onboarding from any page where it is visible, which is items 0 to 3. It
        // follows the same exit rule as the next arrow on the last page.
        binding.textOne.setOnClickListener { view: View? ->
            prefSettings.edit().putBoolean("isOnBoardingShown", true).apply()
            if (!fromMenuActivity) {
                PremiumRouter.launch(this@ActivityOnBoarding, true)
                finish()
            } else {
                finish()
            }
            logAnalyticsEvent("onboarding_skip_btn_clicked")
        }
    }

    /**
     * Only calls the superclass. The ad loader fields are not read or cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
