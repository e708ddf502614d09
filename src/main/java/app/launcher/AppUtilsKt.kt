/*
 * Holds shared top-level helpers for navigation, resource and language lookup, connectivity
 * checks, in-app review, runtime permissions, click debouncing, analytics and ad pacing. The ad
 * path runs showAdWithThrottle, then the interstitial manager, whose callback calls
 * openScreenMirror, which may reset the stored ad count before starting the mirroring screen.
 * State shared at file level is the permissionsOk flag, written by the permission flow and its
 * settings dialog, and lastPromptTime, which throttles ad prompts across all callers. The Context
 * extensions have plain-function twins renamed with @JvmName.
 */
@file:JvmName("AppUtilsKt")

package app.launcher

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ads2.InterstitialAdManager
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ScreenMirror
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import app.models.LanguageItem
import app.network.NetworkChecker
import app.base.PrefsManager

/**
 * Cleared by showSettingsDialog when the user is sent to Settings, and set to true again when a
 * permission request finishes, whatever its result.
 */
var permissionsOk: Boolean = true

val limit: Int = 100

val cachedList: ArrayList<String> = ArrayList()
/**
 * One timestamp for the whole process, so the two-second window is shared by every caller of
 * showAdWithThrottle, whichever screen it comes from.
 */
private var lastPromptTime = 0L

fun openScreenMirror(
    myPrf: PrefsManager,
    context: Context,
    isFromToolBar: Boolean
) {
    // Only a launch with isFromToolBar true resets the ad counter to 0; otherwise the counter is
    // left as it was.
    if (isFromToolBar) myPrf.setAdCount(0)
    context.startActivity(Intent(context, ScreenMirror::class.java))
}

fun Context.loadDrawable(name: String): Drawable? {
    val res = resources

    // getIdentifier returns 0 when no drawable has this name, and loading id 0 throws, which sends
    // control to the catch below.
    val resourceId = res.getIdentifier(name, "drawable", packageName)

    // Falls back to a default image when the named drawable cannot be loaded
    val drawable: Drawable? = try {
        AppCompatResources.getDrawable(this, resourceId)
    } catch (e: Exception) {
        e.printStackTrace()
        ContextCompat.getDrawable(this, R.drawable.ic_placeholder)
    }
    return drawable
}


fun buildLanguageList(myPrf: PrefsManager): ArrayList<LanguageItem> {
    val langlist = ArrayList<LanguageItem>()
    langlist.clear()

    // Each entry is selected only when the stored index equals its position in this list, so the
    // add order must match the saved indices 0 to 13; an index outside that range leaves no entry
    // selected.
    val insertItem = LanguageItem(1, "English", "en", "us", myPrf.getLanguageIndex() == 0)
    langlist.add(insertItem)

    val insertItem1 = LanguageItem(1, "Arabic", "ar", "ar", myPrf.getLanguageIndex() == 1)
    langlist.add(insertItem1)

    val insertItem2 = LanguageItem(1, "French", "fr", "fr", myPrf.getLanguageIndex() == 2)
    langlist.add(insertItem2)

    val insertItem3 = LanguageItem(1, "German", "de", "de", myPrf.getLanguageIndex() == 3)
    langlist.add(insertItem3)

    val insertItem4 = LanguageItem(1, "Portuguese", "pt", "pt", myPrf.getLanguageIndex() == 4)
    langlist.add(insertItem4)

    val insertItem5 = LanguageItem(1, "Turkish", "tr", "tr", myPrf.getLanguageIndex() == 5)
    langlist.add(insertItem5)

    val insertItem6 = LanguageItem(1, "Italian", "it", "it", myPrf.getLanguageIndex() == 6)
    langlist.add(insertItem6)

    val insertItem7 = LanguageItem(1, "Indonesian", "in", "indo", myPrf.getLanguageIndex() == 7)
    langlist.add(insertItem7)

    val insertItem8 = LanguageItem(1, "Polish", "pl", "pl", myPrf.getLanguageIndex() == 8)
    langlist.add(insertItem8)

    val insertItem9 = LanguageItem(1, "Spanish", "es", "es", myPrf.getLanguageIndex() == 9)
    langlist.add(insertItem9)

    val insertItem10 = LanguageItem(1, "Hebrew", "iw", "heb", myPrf.getLanguageIndex() == 10)
    langlist.add(insertItem10)

    val insertItem11 = LanguageItem(1, "Hindi", "hi", "in", myPrf.getLanguageIndex() == 11)
    langlist.add(insertItem11)

    val insertItem12 = LanguageItem(1, "Korean", "ko", "ko", myPrf.getLanguageIndex() == 12)
    langlist.add(insertItem12)

    val insertItem13 = LanguageItem(1, "Russian", "ru", "ru", myPrf.getLanguageIndex() == 13)
    langlist.add(insertItem13)

    return langlist
}



fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when there is no default network, which yields false.
    val networkInfo = connectivityManager.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnectedOrConnecting
}

/**
 * The extension above compiles to a static method taking a Context, the same JVM signature as this
 * function, so this one needs a different JVM name to avoid a clash.
 */
@JvmName("isNetworkAvailableFor")
fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()


/**
 * callback runs exactly once, either after the review flow finishes or when the review request
 * fails, so callers can always continue from it.
 */
fun Activity.launchInAppReview(
    callback: (() -> Unit)? = null
) {
    val manager: ReviewManager = ReviewManagerFactory.create(this)
    val infoRequest = manager.requestReviewFlow()

    infoRequest.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(this, reviewInfo)

            // Fires when the flow ends, so the callback cannot tell whether the user actually left
            // a review.
            flow.addOnCompleteListener {
                callback?.invoke()
            }
        } else {
            callback?.invoke()
        }
    }
}


fun requestPermissionsFor(
    activity: FragmentActivity,
    whichPermission: String,
    callBack: (Boolean) -> Unit
) {
    // This default stays in place on Android 10 to 12L and below for any key other than
    // "PERMISSION_MEDIA".
    var permissionList : MutableList<String> = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    when {

        //android13 and above
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            // to get media from storage
            permissionList = when (whichPermission) {
                "PERMISSION_MEDIA" -> {
                    // android 14 and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // On Android 14 and above, READ_MEDIA_VISUAL_USER_SELECTED is included so
                        // that a partial photo and video grant can be requested with the full
                        // ones.
                        arrayListOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        )
                    } else {
                        arrayListOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    }
                }
                "PERMISSION_AUDIO" -> {
                    arrayListOf(
                        Manifest.permission.READ_MEDIA_AUDIO
                    )
                }
                "PERMISSION_NOTIFICATION" -> {
                    arrayListOf(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                }
                else -> {
                    // An unknown key on Android 13 and above falls back to READ_EXTERNAL_STORAGE.
                    arrayListOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }
        }

        // Android 10 to 12L
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            if (whichPermission == "PERMISSION_MEDIA") {
                permissionList = arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }

        // pre-Android 10
        else -> {
            if (whichPermission == "PERMISSION_MEDIA") {
                // For example, with "PERMISSION_MEDIA" on Android 9 this requests read and write
                // storage, while "PERMISSION_AUDIO" on the same device keeps only the read
                // permission.
                permissionList = arrayListOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }


    // PermissionX shows the rationale dialog when a denial can still be explained, and the
    // settings dialog when the request can only be granted in Settings.
    PermissionX.init(activity)
        .permissions(permissionList)
        .onExplainRequestReason { scope, deniedList ->
            showRationaleDialog(scope, deniedList)
        }
        .onForwardToSettings { scope, deniedList ->
            showSettingsDialog(scope, deniedList)
        }
        .request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // callBack is only invoked on full success; on denial the caller gets only the
                // toast and no callback.
                callBack(true)
                permissionsOk = true
            } else {
                Toast.makeText(
                    activity,
                    "You must allow permission to access media on this device.",
                    Toast.LENGTH_LONG
                ).show()
                permissionsOk = true
            }
        }
}

fun showRationaleDialog(scope: ExplainScope, deniedList: List<String>) {
    scope.showRequestReasonDialog(
        deniedList,
        "Core fundamental are based on these permissions",
        "OK",
        "Cancel"
    )
}

fun showSettingsDialog(scope: ForwardScope, deniedList: List<String>) {
    // Marks permissions as not settled while the user is pointed to Settings.
    permissionsOk = false
    scope.showForwardToSettingsDialog(
        deniedList,
        "You need to allow necessary permissions in Settings manually",
        "OK",
        "Cancel"
    )
}

fun Context.startActivityOf(cls: Class<*>) {
    startActivity(Intent(this, cls))
}

fun Context.startActivityWithData(
    data: String,
    cls: Class<*>
) {
    // The receiving activity must read the string under the key "data".
    startActivity(Intent(this, cls).apply {
        putExtra("data",data)
    })
}

fun View.setOnDebouncedClickListener(
    interval: Long = 1200L,
    action: () -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        // Kept per listener, so each view debounces on its own.
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()

            // With the default 1200 ms interval and the last click at 5000 ms, a tap at 6000 ms
            // gives 1000 ms and is ignored, while a tap at 6300 ms runs.
            if (now - lastClickTime < interval) return

            // Always allow next click after interval
            action()
            // Set after action returns, so the interval counts from the end of the action, not
            // from the tap.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}



fun Context.logAnalyticsEvent(
    eventName: String?
) {

    val bundle = Bundle()
    // The event name is both the key and the value of the single parameter.
    bundle.putString(eventName, eventName)
    val analytics = FirebaseAnalytics.getInstance(this)
    // eventName must not be null; the !! throws NullPointerException otherwise.
    analytics.logEvent(eventName!!, bundle)
}

/**
 * Renamed for the same JVM signature clash as isNetworkAvailableFor.
 */
@JvmName("logAnalyticsEventFor")
fun logAnalyticsEvent(context: Context, eventName: String?) = context.logAnalyticsEvent(eventName)

// Shows an interstitial ad at most once every 2 seconds, then opens the screen mirror screen
fun Context.showAdWithThrottle(now:Long,myPrf:PrefsManager) {
    // now must come from System.currentTimeMillis, the clock used to store lastPromptTime below;
    // with a prompt at 10000 and now at 11500, the 1500 ms gap is too short and the call returns.
    if (now - lastPromptTime < 2000L) return

    // Recorded before the connectivity check, so an offline attempt also starts a new two-second
    // window.
    lastPromptTime = System.currentTimeMillis()
    if (NetworkChecker.isConnected(this)) {
        // The receiver must be an AppCompatActivity, because the cast throws for any other
        // Context.
        InterstitialAdManager.getInstance()
            .show(
                this as AppCompatActivity
            ) { isOpen ->
                openScreenMirror(myPrf, this@showAdWithThrottle, isOpen)
            }
    } else {
        // Offline, no ad is shown and the mirroring screen is not opened.
        Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
    }

}
