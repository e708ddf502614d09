/*
 * Shows a grid of image or video paths loaded with Glide, where mediaType 0 means images and any
 * other value means videos, and opens a tapped item either by casting it or by launching a viewer
 * screen. A tap runs through onItemClick. If a cast session is active and the device name contains
 * "Roku", the file is served over a local HTTP URL and handed to the device's MediaPlayer.
 * Otherwise an interstitial is shown, and its callback calls openMedia. The shared ImagePagerList
 * and cachedList carry the whole album to the screen that is opened.
 */
package app.gallery.adapters

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import app.ads2.InterstitialAdManager
import app.cast.CastMedia
import app.data.ImagePagerList
import app.base.PrefsManager
import app.launcher.cachedList
import app.launcher.logAnalyticsEvent
import app.media2.MediaHelper
import app.toast.CustomToast
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ImagePagerScreen
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.PictureShowActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityVideoCastingScreen
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.bumptech.glide.Glide
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import java.io.File
import java.util.Locale

class ImageAlbumAdapter(
    private val context: Context,
    private val albumArrayList: ArrayList<String>,
    private val mediaType: Int
) : RecyclerView.Adapter<ImageAlbumAdapter.ImageViewHolder>() {

    // 22 while an item is being opened, 0 when idle
    var selectedState = 0
    /**
     * Fetched once and used only to reset the open count after an interstitial has loaded.
     */
    private val prefs = PrefsManager.getPrefIns(context)
    /**
     * Set on a tap and cleared by resetRunnable 1300 ms later.
     */
    var clicked = false
    /**
     * Created in onCreateViewHolder, which runs before any row exists to be tapped. Each new
     * holder replaces it with a fresh main-looper handler.
     */
    private var handler: Handler? = null

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: AppCompatImageView = view.findViewById(R.id.imageView)
        val cardView: CardView = view.findViewById(R.id.container)
        val badgeView: AppCompatImageView = view.findViewById(R.id.play_icon)
    }

    // Re-enables clicks after a short delay to ignore double taps
    private fun scheduleClickReset() {
        handler?.postDelayed(resetRunnable, 1300)
    }

    /**
     * A single Runnable instance, so cancelPendingReset can remove exactly this callback with
     * removeCallbacks.
     */
    private val resetRunnable = Runnable { resetClicked() }
    private fun resetClicked() { clicked = false }

    private fun bindImage(holder: ImageViewHolder, position: Int) {
        if (mediaType == 0) {
            Glide.with(context).load(albumArrayList[position])
                .placeholder(R.drawable.ic_placeholder_image).centerCrop().into(holder.imageView)
            holder.badgeView.visibility = View.GONE
        } else {
            Glide.with(context).load(albumArrayList[position])
                .placeholder(R.drawable.ic_placeholder_video).centerCrop().into(holder.imageView)
            holder.badgeView.visibility = View.VISIBLE
        }
        // The listener captures the position from this bind and passes it to onItemClick.
        holder.cardView.setOnClickListener { view ->
            onItemClick(this, position, view)
        }
    }

    private fun onItemClick(adapter: ImageAlbumAdapter, position: Int, view: View) {
        // Any further tap within the 1300 ms window returns here and does nothing.
        if (clicked) return
        clicked = true
        scheduleClickReset()

        // The pager list is emptied on every accepted tap. Only the image branch of openMedia
        // refills it.
        ImagePagerList.getList().clear()

        // Roku devices get the file streamed straight from the local server
        if (ScreencastState.castActive && ScreencastState.connectedDevice?.friendlyName!!.contains("Roku", ignoreCase = true)) {
            val ip = MediaHelper.getIpAddress(context)
            val videoPath = albumArrayList[position].replace(Regex("^" + "/storage/emulated/0/"), "")
            sendToDevice(albumArrayList[position], "http://$ip:8080/$videoPath", 8080)
            CustomToast.makeText(context, "Sending File To TV", Toast.LENGTH_LONG, true).show()
            return
        }

        // selectedState moves to 22 before the ad is shown, so taps are ignored until openMedia
        // sets it back to 0.
        if (selectedState == 0) {
            selectedState = 22
            // The callback reports whether an ad was loaded, and openMedia runs in both cases.
            InterstitialAdManager.getInstance().show(context as AppCompatActivity) { loaded ->
                openMedia(position, loaded)
            }
        }
    }

    private fun openMedia(position: Int, loaded: Boolean) {
        // The open count is reset only when an ad was actually loaded.
        if (loaded) prefs.setOpenCount(0)

        if (mediaType == 0) {
            logAnalyticsEvent(context, "image_open_button_clicked")
            val intent = Intent(context, ImagePagerScreen::class.java)
            ImagePagerList.getList().addAll(albumArrayList)
            intent.putExtra("folder", "no")
            intent.putExtra("imagePosition", position)
            intent.putExtra("type", mediaType)
            context.startActivity(intent)
            selectedState = 0
        } else {
            logAnalyticsEvent(context, "video_open_button_clicked")
            // Videos go to the casting screen while a cast session is active and to the local
            // player otherwise. Both read the whole album from cachedList, which is cleared
            // first so an earlier album doesn't linger.
            if (ScreencastState.castActive) {
                val intent = Intent(context, ActivityVideoCastingScreen::class.java)
                intent.putExtra("picturePath", albumArrayList[position])
                cachedList.clear()
                cachedList.addAll(albumArrayList)
                context.startActivity(intent)
                selectedState = 0
            } else {
                val intent = Intent(context, PictureShowActivity::class.java)
                intent.putExtra("type", mediaType)
                intent.putExtra("picturePath", albumArrayList[position])
                cachedList.clear()
                cachedList.addAll(albumArrayList)
                context.startActivity(intent)
                selectedState = 0
            }
        }
    }

    /**
     * Replaces any running CastMedia server with a new one on the given port, then builds a
     * MediaInfo with the file name and MIME type and asks the device's MediaPlayer capability to
     * play it. If there is no device, or it is not connected, only a toast is shown.
     */
    private fun sendToDevice(filePath: String, url: String, port: Int) {
        Log.d("videoCastTest", "test : $url")
        // Every whitespace character is removed from the URL before it goes into the MediaInfo.
        val cleanedUrl = Regex("\\s").replace(url, "")
        val connectedDevice = ScreencastState.connectedDevice

        if (connectedDevice != null) {
            if (connectedDevice.isConnected) {
                try {
                    if (ScreencastState.listener != null) {
                        ScreencastState.listener?.stop()
                        ScreencastState.listener = null
                    }
                } catch (e: Exception) {
                    Log.d("serverTest", "************ crash : " + e.message)
                } finally {
                    val file = File(filePath)
                    val fileName = file.name
                    val mimeType = getMimeType(file)
                    try {
                        ScreencastState.listener = CastMedia(filePath, mimeType, port)
                        val mediaInfo = MediaInfo.Builder(cleanedUrl, mimeType)
                            .setTitle(fileName).setDescription("Cast by Screen Mirroring (Sample Apps)").build()
                        ScreencastState.connectedDevice?.getCapability(MediaPlayer::class.java)?.playMedia(mediaInfo, false, RokuLaunchListener())
                    } catch (e2: Exception) {
                        // Retry once through the server on port 8000
                        Log.d("serverTest", "exp error : " + e2.message)
                        val modifiedUrl = "http://" + MediaHelper.getIpAddress(context) + ":8000/" + filePath.replace(Regex("^" + "/storage/emulated/0/"), "")
                        // The port check limits this to one retry: the recursive call uses port
                        // 8000, so a second failure stops here.
                        if (port != 8000) sendToDevice(filePath, modifiedUrl, 8000)
                    }
                }
                // Returning here means the "Connect to a Device" toast appears only when no
                // connected device exists.
                return
            }
        }
        Toast.makeText(context, "Connect to a Device", Toast.LENGTH_SHORT).show()
    }

    /**
     * Only a dot after the first character counts. "clip.MP4" gives "MP4", which is looked up as
     * "mp4", while ".nomedia" or a name with no dot returns an empty string.
     */
    private fun getMimeType(file: File): String {
        val fileName = file.name
        val lastDotIndex = fileName.lastIndexOf('.')
        return if (lastDotIndex > 0) {
            getMimeTypeFromExtension(fileName.substring(lastDotIndex + 1))
        } else ""
    }

    private fun getMimeTypeFromExtension(extension: String): String {
        // An extension that MimeTypeMap does not know falls back to "application/octet-stream".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault())) ?: "application/octet-stream"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        handler = Handler(Looper.getMainLooper())
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_preview, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int = albumArrayList.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        bindImage(holder, position)
    }

    /**
     * Removes the queued clicked reset from the current handler.
     */
    fun cancelPendingReset() {
        handler?.removeCallbacks(resetRunnable)
    }

    /**
     * Receives the playMedia result and only logs success, with the launched app name, or the
     * error.
     */
    class RokuLaunchListener : MediaPlayer.LaunchListener {
        override fun onSuccess(obj: MediaPlayer.MediaLaunchObject?) {
            Log.e("RokuMediaPlayer", "Success -- " + obj?.launchSession?.appName)
        }

        override fun onError(error: ServiceCommandError?) {
            Log.e("RokuMediaPlayer", error.toString())
        }
    }
}
