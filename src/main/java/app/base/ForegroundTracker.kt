package app.base

import android.app.Activity
import java.lang.ref.WeakReference

/** Remembers the activity that was last resumed. */
object ForegroundTracker {
    private var current: WeakReference<Activity>? = null

    fun track(activity: Activity) {
        current = WeakReference(activity)
    }
}
