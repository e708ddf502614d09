package app.media

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.Audio_Tab_Activity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.Image_Video_Activity
import app.media.TestMediaStore.Companion.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaShotTmpTest {
    @Test
    fun shots() {
        TestMediaStore.install()
        TestMediaStore.image("DCIM/Camera/a.jpg"); TestMediaStore.image("DCIM/Camera/b.jpg")
        TestMediaStore.song("Music/Rock/one.mp3", "One", "Band A", 7, 70)
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(Image_Video_Activity::class.java, Intent(app, Image_Video_Activity::class.java)).setup().get()
        waitUntil { a.supportFragmentManager.findFragmentByTag("f0") != null }
        Thread.sleep(300); waitUntil { true }
        shot(a.window.decorView, "gallery")
        val b = Robolectric.buildActivity(Audio_Tab_Activity::class.java).setup().get()
        waitUntil { b.supportFragmentManager.findFragmentByTag("f0") != null }
        Thread.sleep(300); waitUntil { true }
        shot(b.window.decorView, "music")
    }
    private fun shot(v: android.view.View, n: String) {
        val bm = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888); v.draw(Canvas(bm))
        File("/tmp/media-$n.png").outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
