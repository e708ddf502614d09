/*
 * Shows a grid of image or video file paths as cards, loading thumbnails with Glide and showing an
 * overlay icon on videos. A tap passes a shared click lock that a main-thread Handler clears after
 * DELAY milliseconds. If a cast is active and the device's friendly name matches a fixed text, the
 * tap casts the file directly. Otherwise the tap shows an interstitial ad, and its callback copies
 * the album into a static list (ImagePagerList or VideoPlaylist) and opens the next screen.
 * Casting stops any earlier CastMedia held in ScreencastState before it starts a new one and asks
 * the device's MediaPlayer capability to play a derived URL.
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
import app.ads2.InterstitialAdManager
import app.media2.MediaHelper
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as IdRes
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.layout as LayoutRes
import com.bumptech.glide.Glide
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.ImagePagerScreen
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.PictureShowActivity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityVideoCastingScreen
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import app.cast.CastMedia
import search.VideoPlaylist
import java.io.File
import java.util.ArrayList
import java.util.Locale
import app.data.ImagePagerList
import app.base.PrefsManager
import app.toast.CustomToast

/**
 * type 0 binds images, and any other value binds videos; albumArrayList holds file paths indexed
 * by adapter position.
 */
class MediaGridAdapter(
    private var context: Context,
    private var albumArrayList: ArrayList<String>,
    private val type: Int
) : RecyclerView.Adapter<MediaGridAdapter.GridViewHolder?>() {
    private val prefs: PrefsManager = PrefsManager.getPrefIns(context)
    /**
     * Stays null until the first onCreateViewHolder call, and scheduleUnlock and cancelUnlock do
     * nothing while it is null.
     */
    private var handler: Handler? = null
    /**
     * How long, in milliseconds, the click lock lasts after an accepted tap.
     */
    private val DELAY = 1300
    /**
     * Zero means no ad flow is running; it is set nonzero before the ad is shown and set back to 0
     * in each navigation branch, so taps in between open nothing.
     */
    private var pendingRequest = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        handler = Handler(Looper.getMainLooper())
        val v = LayoutInflater.from(parent.context).inflate(LayoutRes.item_media_grid, parent, false)
        return GridViewHolder(v)
    }

    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(IdRes.image_thumb)
        val card: CardView = itemView.findViewById(IdRes.card_item)
        val overlay: AppCompatImageView = itemView.findViewById(IdRes.overlay_icon)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        // Both branches load the same path; only the placeholder drawable and the overlay
        // visibility differ between images and videos.
        if (type == 0) {
            Glide.with(context)
                .load(albumArrayList[position])
                .placeholder(AppDrawables.image_placeholder)
                .dontAnimate()
                .into(holder.image)
            holder.overlay.visibility = View.GONE
        } else {
            Glide.with(context)
                .load(albumArrayList[position])
                .placeholder(AppDrawables.video_placeholder)
                .dontAnimate()
                .into(holder.image)
            holder.overlay.visibility = View.VISIBLE
        }
        // Every list lookup in this listener uses the position captured when the holder was bound.
        holder.card.setOnClickListener { view ->
            Log.d("pagerTest","position : "+position)
            Log.d("pagerTest","position 2: "+holder.adapterPosition)
            // Ignore repeated taps until unlockRunnable runs
            if (clickLocked) return@setOnClickListener

            clickLocked = true
            scheduleUnlock()
            // This runs on every tap that passes the lock, including the cast branch, so the
            // shared list only holds items when an image screen is about to open.
            ImagePagerList.getList().clear()
            if (ScreencastState.castActive) {
                if (ScreencastState.connectedDevice?.friendlyName!!.contains("Roku", ignoreCase = true)) {
                    val src = albumArrayList[position]
                    val fix = src.replace(Regex("^/storage/emulated/0/"), "")
                    val s = "http://" + MediaHelper.getIpAddress(context) + ":8080/" + fix
                    castFile(albumArrayList[position], s, 8080)
                    CustomToast.makeText(context, "Sending File To TV", Toast.LENGTH_LONG, true).show()
                    return@setOnClickListener
                }
            }
            if (pendingRequest == 0) {
                pendingRequest = 22
                val manager = InterstitialAdManager.getInstance()
                manager.show(
                    this.context as AppCompatActivity
                ) { move ->
                    if (move) prefs.counter = 0

                    if (type == 0) {
                        val i = Intent(context, ImagePagerScreen::class.java)

                        // ImagePagerScreen gets this album plus imagePosition as an index into it;
                        // the clear on tap keeps earlier albums out.
                        ImagePagerList.getList().addAll(albumArrayList)
                        Log.d("pagerTest","position : "+position)
                        Log.d("pagerTest","albumArrayList size : "+ ImagePagerList.getList().size)
                        i.putExtra("folder", "yes")
                        i.putExtra("imagePosition", position)
                        i.putExtra("type", type)
                        context.startActivity(i)
                        pendingRequest = 0
                    } else {
                        // While casting, videos open the casting screen instead of the local
                        // player; both paths copy the album into VideoPlaylist's list first.
                        if (ScreencastState.castActive) {
                            val intent = Intent(context, ActivityVideoCastingScreen::class.java)
                            intent.putExtra("picturePath", albumArrayList[position])
                            VideoPlaylist.getList().clear()
                            VideoPlaylist.getList().addAll(albumArrayList)
                            context.startActivity(intent)
                            pendingRequest = 0
                            return@show
                        }
                        VideoPlaylist.getList().clear()
                        VideoPlaylist.getList().addAll(albumArrayList)
                        val intent = Intent(context, PictureShowActivity::class.java)
                            .putExtra("type", type)
                            .putExtra("picturePath", albumArrayList[position])
                        context.startActivity(intent)
                        pendingRequest = 0
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return albumArrayList.size
    }
    /**
     * path is the local file, pFile is the URL the device will load, and port is passed to
     * CastMedia; the first call uses 8080.
     */
    private fun castFile(path: String, pFile: String, port: Int) {
        Log.d("videoCastTest","test : "+pFile)
        // All whitespace is removed from the URL, so "…:8080/DCIM/my clip.mp4" becomes
        // "…:8080/DCIM/myclip.mp4", while CastMedia still receives the raw path.
        val fix = pFile.replace("\\s".toRegex(), "")
        val device = ScreencastState.connectedDevice
        // Without a connected device it returns before touching the stored listener, so any
        // earlier CastMedia keeps running.
        if (device == null || !device.isConnected) {

            Toast.makeText(context, "Connect to a Device", Toast.LENGTH_SHORT).show()
            return
        }
        // Any exception while stopping the old listener is only logged; the finally block still
        // creates the new one.
        try {
            if (ScreencastState.listener != null) {
                ScreencastState.listener?.stop()
                ScreencastState.listener = null
            }
        } catch (e: Exception) {
            Log.d("serverTest", "************ crash : " + e.message)
        } finally {
            val file = File(path)
            val filename = file.name
            val mimeType = mimeTypeOfFile(file)
            try {
                // Storing it in ScreencastState.listener lets the next castFile call stop it
                // first.
                ScreencastState.listener = CastMedia(path, mimeType, port)
                val mediaInfo = MediaInfo.Builder(fix, mimeType).setTitle(filename)
                    .setDescription("Cast by Screen Mirroring (Brown Berry)").build()
                ScreencastState.connectedDevice?.getCapability(MediaPlayer::class.java)?.playMedia(mediaInfo, false, LaunchCallback())
            } catch (e: Exception) {
                Log.d("serverTest", "exp error : " + e.message)
                // The fallback URL is rebuilt from the raw path, so it keeps any spaces that the
                // first URL had stripped.
                val url = path.replace(Regex("^/storage/emulated/0/"), "")
                // Retry once through the fallback server port
                if (port != 8000) castFile(path, "http://" + MediaHelper.getIpAddress(context) + ":8000/" + url, 8000)
            }
        }
    }

    /**
     * Only logs the launch result: the session's app name on success, or the error text on
     * failure.
     */
    class LaunchCallback : MediaPlayer.LaunchListener {
        override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject?) {
            val appName = mediaLaunchObject?.launchSession?.appName
            Log.e("RokuMediaPlayer", "Success -- $appName")
        }
        override fun onError(error: ServiceCommandError?) {
            Log.e("RokuMediaPlayer", error.toString())
        }
    }
    private fun mimeTypeOfFile(file: File): String {
        val filePath: String = file.name
        var mimeType: String = ""
        // No dot, or a dot only at index 0, returns "".
        val dot = filePath.lastIndexOf('.')
        if (dot > 0) {
            // For "Clip.MP4", dot is 4 and the extension "MP4" is passed on, where it is
            // lowercased before lookup.
            mimeType = mimeFromExtension(filePath.substring(dot + 1))
        }
        return mimeType
    }
    private fun mimeFromExtension(extension: String): String {
        val mime = MimeTypeMap.getSingleton()
        // Known extensions map through Android's MimeTypeMap, and unknown ones give
        // "application/octet-stream", so "" only comes from names with no usable dot.
        return mime.getMimeTypeFromExtension(extension.lowercase(Locale.getDefault())) ?: return "application/octet-stream"
    }

    /**
     * This single flag is shared by all cards, so one accepted tap blocks taps on every card until
     * the unlock runs.
     */
    private var clickLocked = false

    private val unlockRunnable = Runnable {
        clickLocked = false
    }

    private fun scheduleUnlock() {
        // Each accepted tap posts one unlock that clears clickLocked after DELAY.
        handler?.postDelayed(unlockRunnable, DELAY.toLong())
    }


    /**
     * Removes any pending unlock from the current handler; it does not reset clickLocked itself.
     */
    fun cancelUnlock() {
        handler?.removeCallbacks(unlockRunnable)
    }
}
