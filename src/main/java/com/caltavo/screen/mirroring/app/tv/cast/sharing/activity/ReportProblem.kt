/*
 * Collects a user's problem report and passes it to an email app. Seven category buttons each
 * toggle a 0/1 flag, add or remove a localized problem string in selectedProblems, and recolor a
 * matching text view. The submit button joins the selected strings into problemSummary, checks
 * that at least one category and a typed description exist, and opens a mailto intent that carries
 * device info, the summary and the description. A help button shows an interstitial ad and then
 * opens onboarding, which writes to prefs. onCreate must assign binding and prefs before any click
 * arrives, because both are lateinit.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.ads2.InterstitialAdManager
import app.base.BaseActivity
import app.base.PrefsManager
import app.binding.SearchFormBinding
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import java.util.Date

/**
 * Registers itself as the one click listener for its views and dispatches on the clicked view's id
 * in onClick.
 */
class ReportProblem : BaseActivity(), View.OnClickListener {
    /**
     * Selection state for the connectivity category: 1 when its string is in selectedProblems and
     * 0 when it is not. The six flags below follow the same rule for their own categories, and
     * each toggle branch updates flag and list together.
     */
    var connectivityFlag = 0
    var wifiFlag = 0
    var procedureFlag = 0
    var androidVersionFlag = 0
    var notWorkingFlag = 0
    var dataSafetyFlag = 0
    var interruptedFlag = 0
    /**
     * Holds the localized category strings in the order the user picked them. A string appears at
     * most once, because the add branch only runs while its flag is 0.
     */
    var selectedProblems = ArrayList<String>()
    /**
     * Rebuilt from scratch on each submit, so it never keeps lines from an earlier attempt.
     */
    var problemSummary = ""

    /**
     * Always clears the first-run flag. Only when resetPage is true does it also rewind the stored
     * page index to 0 before launching onboarding, so a false value keeps the saved page.
     */
    private fun openOnboarding(activity: ReportProblem, resetPage: Boolean) {
        if (resetPage) {
            activity.prefs.pageIndex = 0
        }
        activity.prefs.isFirstRun = false
        activity.startActivity(Intent(activity, ActivityOnBoarding::class.java))
    }

    /**
     * Gives manufacturer and model on two lines. For manufacturer "Maker" and model "M1" this
     * yields "Maker\nPhone Model: M1", which the email body then prefixes with "Phone Name: ".
     */
    val deviceInfo: String
        get() = (Build.MANUFACTURER + "\nPhone Model: " + Build.MODEL)

    /**
     * Starts with an empty selection and summary, so the list matches the flags, which are all 0
     * at construction. Each view gets this activity as its listener and is marked selected.
     */
    private fun setupClickListeners() {
        selectedProblems = ArrayList()
        problemSummary = ""
        binding.run {
            logoImage.setOnClickListener(this@ReportProblem)
            submitButton.setOnClickListener(this@ReportProblem)
            labelText.setOnClickListener(this@ReportProblem)
            labelText.isSelected = true
            valueText.setOnClickListener(this@ReportProblem)
            valueText.isSelected = true
            captionText.setOnClickListener(this@ReportProblem)
            captionText.isSelected = true
            priceText.setOnClickListener(this@ReportProblem)
            priceText.isSelected = true
            detailText.setOnClickListener(this@ReportProblem)
            detailText.isSelected = true
            statusText.setOnClickListener(this@ReportProblem)
            statusText.isSelected = true
            footerText.setOnClickListener(this@ReportProblem)
            footerText.isSelected = true
            actionButton.setOnClickListener(this@ReportProblem)
            actionButton.isSelected = true
            submitButton.isSelected = true
        }
    }

    /**
     * Each category branch hides the soft keyboard first and then toggles. A set flag is cleared,
     * its string removed and its text turned grey, with an early return. A clear flag is set, its
     * string appended and its text turned primary dark.
     */
    override fun onClick(view: View?) {
        // A null view throws here instead of falling through the branches.
        val id = view!!.id
        if (id == R.id.backBtn) {
            logAnalyticsEvent("report_problem_back_btn_clicked")
            onBackPressed()
        } else if (id == R.id.connectivityBtn) {
            logAnalyticsEvent("report_problem_connectivity_btn_clicked")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
            if (connectivityFlag != 0) {
                connectivityFlag = 0
                // list.remove is called while this iterator is open. Breaking right after means
                // the iterator is never advanced again, so no concurrent modification is detected.
                // remove drops only the first equal entry.
                val iterator = selectedProblems.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val problem = iterator.next()
                    if (problem == resources.getString(R.string.connectivityProblem)) {
                        selectedProblems.remove(problem)
                        break
                    }
                }
                // Grey marks the category as deselected; colorPrimaryDark in the set path marks it
                // selected.
                binding.labelText.setTextColor(resources.getColor(R.color.grey))
                return
            }
            // Appending keeps pick order, and that order is the order of lines in the emailed
            // summary.
            connectivityFlag = 1
            selectedProblems.add(resources.getString(R.string.connectivityProblem))
            binding.labelText.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else if (id == R.id.wifiBtn) {
            logAnalyticsEvent("report_problem_wifi_btn_clicked")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
            if (wifiFlag != 0) {
                wifiFlag = 0
                val iterator = selectedProblems.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val problem = iterator.next()
                    if (problem == resources.getString(R.string.wifiProblem)) {
                        selectedProblems.remove(problem)
                        break
                    }
                }
                binding.valueText.setTextColor(resources.getColor(R.color.grey))
                return
            }
            wifiFlag = 1
            selectedProblems.add(resources.getString(R.string.wifiProblem))
            binding.valueText.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else if (id == R.id.procedureBtn) {
            logAnalyticsEvent("report_problem_procedure_btn_clicked")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
            if (procedureFlag != 0) {
                procedureFlag = 0
                val iterator = selectedProblems.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val problem = iterator.next()
                    if (problem == resources.getString(R.string.procedureProblem)) {
                        selectedProblems.remove(problem)
                        break
                    }
                }
                binding.captionText.setTextColor(resources.getColor(R.color.grey))
                return
            }
            procedureFlag = 1
            selectedProblems.add(resources.getString(R.string.procedureProblem))
            binding.captionText.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else if (id == R.id.androidVersionBtn) {
            logAnalyticsEvent("report_problem_android_version_btn_clicked")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
            if (androidVersionFlag != 0) {
                androidVersionFlag = 0
                val iterator = selectedProblems.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val problem = iterator.next()
                    if (problem == resources.getString(R.string.androidVersionProblem)) {
                        selectedProblems.remove(problem)
                        break
                    }
                }
                binding.priceText.setTextColor(resources.getColor(R.color.grey))
                return
            }
            androidVersionFlag = 1
            selectedProblems.add(resources.getString(R.string.androidVersionProblem))
            binding.priceText.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else if (id == R.id.notWorkingBtn) {
            logAnalyticsEvent("report_problem_not_working_btn_clicked")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
            if (notWorkingFlag != 0) {
                notWorkingFlag = 0
                val iterator = selectedProblems.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val problem = iterator.next()
                    if (problem == resources.getString(R.string.notWorkingProblem)) {
                        selectedProblems.remove(problem)
                        break
                    }
                }
                binding.detailText.setTextColor(resources.getColor(R.color.grey))
                return
            }
            notWorkingFlag = 1
            selectedProblems.add(resources.getString(R.string.notWorkingProblem))
            binding.detailText.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else if (id == R.id.dataSafetyBtn) {
            logAnalyticsEvent("report_problem_data_safety_btn_clicked")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
            if (dataSafetyFlag != 0) {
                dataSafetyFlag = 0
                val iterator = selectedProblems.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val problem = iterator.next()
                    if (problem == resources.getString(R.string.dataSafetyProblem)) {
                        selectedProblems.remove(problem)
                        break
                    }
                }
                binding.statusText.setTextColor(resources.getColor(R.color.grey))
                return
            }
            dataSafetyFlag = 1
            selectedProblems.add(resources.getString(R.string.dataSafetyProblem))
            binding.statusText.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else if (id == R.id.interruptedBtn) {
            logAnalyticsEvent("report_problem_interrupted_btn_clicked")
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.inputField.windowToken,
                0
            )
            if (interruptedFlag != 0) {
                interruptedFlag = 0
                val iterator = selectedProblems.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val problem = iterator.next()
                    if (problem == resources.getString(R.string.interruptedProblem)) {
                        selectedProblems.remove(problem)
                        break
                    }
                }
                binding.footerText.setTextColor(resources.getColor(R.color.grey))
                return
            }
            interruptedFlag = 1
            selectedProblems.add(resources.getString(R.string.interruptedProblem))
            binding.footerText.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        } else if (id == R.id.howToUseBtn) {
            logAnalyticsEvent("report_problem_howtouse_btn_clicked")
            // The callback's boolean goes straight to openOnboarding as resetPage, so the ad
            // manager's result decides whether the onboarding page index is reset.
            InterstitialAdManager.getInstance().show(this) { shown ->
                openOnboarding(this, shown)
            }
        } else if (id == R.id.submitBtn) {
            logAnalyticsEvent("report_problem_submit_btn_clicked")
            // Each selected string is appended with a trailing newline. With "A" and "B" selected,
            // the summary becomes "A\nB\n".
            problemSummary = ""
            val iterator = selectedProblems.iterator()
            while (iterator.hasNext()) {
                val problem = iterator.next()
                Log.d("TAG", "onClick: $problem")
                StringBuilder().let { sb ->
                    sb.append(problemSummary)
                    sb.append(problem)
                    sb.append("\n")
                    problemSummary = sb.toString()
                }
            }
            val problemDescription = binding.inputField.text.toString()
            // Submission needs at least one category and a non-empty description. Otherwise a
            // warning may be shown and nothing is sent.
            if (selectedProblems.isEmpty() || problemDescription.isEmpty()) {
                // Throttle the warning toast to once every 2.5 seconds
                if (Date().time - lastToastTime > 2500) {
                    // A warning shows only when more than 2500 ms have passed since the last one.
                    // With lastToastTime at 10000, a tap at 11000 (difference 1000) returns
                    // silently, while a tap at 12600 (difference 2600) shows the toast and stores
                    // 12600.
                    lastToastTime = Date().time
                    Toast.makeText(this, resources.getString(R.string.reportProblemWarning), Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // Inside the throttle window the method returns without any feedback to the user.
                return
            }
            try {
                // ACTION_SENDTO with a bare mailto: URI limits matching apps to email handlers.
                // Recipient, subject and body travel as extras.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "Screen Mirroring")
                    // The body is "Phone Name: ", then the two-line device info, a newline, the
                    // summary lines, another newline, and finally the typed description.
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Phone Name: " + deviceInfo + "\n" + problemSummary + "\n" + problemDescription
                    )
                }
                // If no app can handle the intent, nothing starts and the user gets no message.
                // Any exception thrown while building or starting it is caught and ignored.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Epoch milliseconds of the last warning toast. Because it starts at 0, the first warning
     * always shows.
     */
    var lastToastTime: Long = 0
    /**
     * Assigned in onCreate. Reading it earlier, for example from setupClickListeners, would throw.
     */
    lateinit var binding: SearchFormBinding
    /**
     * Used only by openOnboarding, so it must be set before the help button can be tapped.
     */
    lateinit var prefs: PrefsManager
    /**
     * Window styling comes first, then the content view, then analytics, prefs and listeners.
     * Listeners are attached last, so no click can reach a handler before binding and prefs are
     * assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)
        window.decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        setupWindow()
        setContentView(R.layout.activityReportProblem)
        // The inflated binding's root replaces the layout set just above, so the views that
        // onClick reads and recolors are the binding's views.
        binding = SearchFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent("report_problem_activity_opened")
        // Set before setupClickListeners, so the help path through openOnboarding always finds
        // prefs ready.
        prefs = PrefsManager.getPrefIns(this)
        setupClickListeners()
    }
}
