/*
 * Groups the entry points to web mirroring as objects of one sealed type. Start requests screen
 * capture, and Stop sends the service its stop intent. Webcast builds the intent that names it for
 * ScreenMirror, and through open it moves that screen's pager to its second page. BootLauncher
 * starts that intent from any Context. EXTRA_NAVIGATOR carries the chosen navigator's name, and
 * parse turns it back into an object.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ScreenMirror
import com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.service.MirrorStreamService

/** The ways into web mirroring: start and stop the stream, open its page, launch at boot. */
sealed class MirrorNavigator {

    /** Asks for the screen-capture permission; the host activity's result starts the service. */
    object Start : MirrorNavigator() {
        const val REQUEST_CODE = 4107

        fun execute(activity: FragmentActivity) {
            // A stream that is already running is left alone; otherwise the state is marked busy
            // and awaiting permission before the system dialog appears.
            if (MirrorStreamService.serviceState.value.isStreaming) return
            MirrorStreamService.sendState(isStreaming = false, isBusy = true, isWaitingForPermission = true)
            val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            @Suppress("DEPRECATION")
            activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE)
        }
    }

    object Stop : MirrorNavigator() {
        fun execute(activity: FragmentActivity) {
            activity.startService(MirrorStreamService.stopIntent(activity))
        }
    }

    /** The web mirroring page of [ScreenMirror]. */
    object Webcast : MirrorNavigator() {
        fun intent(context: Context): Intent =
            Intent(context, ScreenMirror::class.java).putExtra(EXTRA_NAVIGATOR, NAME)

        fun open(activity: ScreenMirror) {
            val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
            // Posted to the pager's message queue rather than set at once; index 1 selects the
            // second page.
            pager.post { pager.currentItem = 1 }
        }

        internal const val NAME = "Webcast"
    }

    class BootLauncher : MirrorNavigator() {
        fun launch(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK is required when the Context is not an Activity; without it
            // startActivity throws.
            context.startActivity(Webcast.intent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        companion object {
            val instance = BootLauncher()
        }
    }

    companion object {
        const val EXTRA_NAVIGATOR = "navigation.MirrorNavigator"

        fun parse(intent: Intent?): MirrorNavigator? =
            when (intent?.getStringExtra(EXTRA_NAVIGATOR)) {
                Webcast.NAME -> Webcast
                else -> null
            }
    }
}
