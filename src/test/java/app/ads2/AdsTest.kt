/*
 * Checks ad behaviour under Robolectric against AdTestActivity. A banner loader hides its
 * container once its request resolves in the test environment, and it makes no request for
 * lifetime buyers. The app-open manager resumes without showing a dialog, and Glide decodes a
 * rotated JPEG upright. Each test builds its screen through screen(), and the @After hook resets
 * the purchase flag that one test sets.
 */
package app.ads2

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.base.PrefsManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.caltavo.screen.mirroring.app.tv.cast.sharing.ScreenMirrorApp
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.testing.AdTestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.lang.reflect.Modifier
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() = PrefsManager.getInstance(app).setLifetimePurchased(false)

    private fun screen() = Robolectric.buildActivity(AdTestActivity::class.java).setup().get()

    @Test
    fun unpaidUserRequestsBannerAndHidesItOnNoFill() {
        val banner = LinearLayout(app)
        val loader = BannerAdLoader(screen())
        loader.loadBanner(banner)
        assertNotNull(loader.adView)
        assertEquals(View.VISIBLE, banner.visibility)

        // Running the queued main-thread work delivers the load result; the container must then be
        // hidden and emptied.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, banner.childCount)
    }

    @Test
    fun paidUserRequestsNoBanner() {
        PrefsManager.getInstance(app).setLifetimePurchased(true)
        val banner = LinearLayout(app)
        val loader = BannerAdLoader(screen())
        loader.loadBanner(banner)
        // For a buyer the loader must not even create an ad view, and the container stays hidden.
        assertNull(loader.adView)
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun appOpenManagerShowsNothingOnResume() {
        val manager = (app as ScreenMirrorApp).appOpenManager!!
        val activity = screen()
        // The request count is read first, so the check below needs exactly one new request
        // whatever the count held before.
        val requests = manager.requestCount
        // ON_START of a lifecycle the manager observes, as the process lifecycle sends it when the
        // app comes back to the front.
        val lifecycle = LifecycleRegistry(activity)
        lifecycle.addObserver(manager)
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Two seconds of main-looper time let any delayed show or load callback run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(manager.isShowingAd)
        assertNull(manager.appOpenAd)
        // Exactly one request is made on ON_START, and it has finished: nothing is loading and no
        // ad is kept.
        assertEquals(requests + 1, manager.requestCount)
        assertFalse(manager.isLoading)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun glideDecodesAnImageThroughTheProjectsHeaderParser() {
        // The project's copy (abstract) is the class on the class path, not Glide's final one.
        assertTrue(Modifier.isAbstract(ImageHeaderParserUtils::class.java.modifiers))
        val file = File(app.cacheDir, "photo.jpg")
        // A 40x20 solid red bitmap saved as JPEG at quality 90 gives a landscape source whose
        // rotation is easy to see.
        val source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { source.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file).apply {
            // Orientation ROTATE_90 is written into the file's EXIF data, not applied to the
            // pixels.
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        // Glide's FutureTarget.get must not run on the main thread, so the load waits on a single
        // worker thread. The outer limit is 20 seconds, above Glide's 10.
        val decoded = Executors.newSingleThreadExecutor().submit<Bitmap> {
            Glide.with(app).asBitmap().load(file).submit().get(10, TimeUnit.SECONDS)
        }.get(20, TimeUnit.SECONDS)
        // The EXIF orientation read through ImageHeaderParserUtils turns the 40x20 photo upright.
        assertEquals(20, decoded.width)
        assertEquals(40, decoded.height)
    }
}
