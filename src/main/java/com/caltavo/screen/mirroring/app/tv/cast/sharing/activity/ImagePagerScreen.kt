/*
 * Shows a swipeable pager of media from a list of file paths and, while a cast session is active,
 * sends the selected item to the connected device. onCreate picks the path list from one of two
 * shared holders based on the "folder" extra and sets the starting page. It and each later page
 * selection turn the local path into an http URL built from the device IP and port 8080, then call
 * castImage. castImage swaps the shared ScreencastState.listener for a new CastMedia and asks the
 * device's media player to display the image, and launchListener keeps the returned media control
 * for onDestroy to stop. A banner is shown only to online users who are neither premium nor on a
 * trial.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.ads2.BannerAdLoader
import app.binding.ViewPagerBinding
import app.launcher.launchInAppReview
import app.media2.MediaHelper
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import app.base.HostActivity
import adapter.ImagePagerAdapter
import app.cast.CastMedia
import app.data.ImagePagerList
import app.base.PrefsManager
import app.connection.ConnectionStateRepository
import app.network.NetworkChecker
import ui.CachedListFragment
import java.io.File
import java.util.Locale

class  ImagePagerScreen: HostActivity() {

    lateinit var binding: ViewPagerBinding
    private var mediaType = 0
    private var imagePosition = 0
    private lateinit var sharedPref : SharedPreferences
    /**
     * Paths shown by the pager. Both imagePosition and each selected page position index into it,
     * so they must stay inside its bounds.
     */
    var mediaPaths : ArrayList<String> = arrayListOf()

    /**
     * Copied from ScreencastState only when a cast is active and left null otherwise. castImage
     * treats null as no response from the device.
     */
    private var connectedDevice : ConnectableDevice? = null
    private var launchSession: LaunchSession? = null
    private var mediaControl: MediaControl? = null
    private var isCasting = false





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.apply {

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = resources.getColor(R.color.theme_color)
            decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        binding = ViewPagerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        sharedPref = getSharedPreferences("rating", MODE_PRIVATE)

        // Only while a cast is active, a false connection state sends the user back to
        // MainActivity and closes this screen.
        if (ScreencastState.castActive)
        {
            DiscoveryManager.init(this)
            ConnectionStateRepository.connectionState().observe(this, Observer {
                if (!it) {
                    startActivity(
                        Intent(this, MainActivity::class.java)
                    )
                    finish()
                    Toast.makeText(this, "Connect to a wifi network", Toast.LENGTH_SHORT).show()
                }
            })



            connectedDevice = ScreencastState.connectedDevice
        }

        binding.iconView.setOnClickListener {
            onBackPressed()
        }

        if (NetworkChecker.isOnline(this)
            && !PrefsManager.getInstance(this).isPremium()
            && !PrefsManager.getInstance(this).isTrialActive()
        ) {

            BannerAdLoader(this).loadBanner(binding.container)
            binding.container.setBackgroundColor(resources.getColor(R.color.theme_color))
        }
        else
        {
            // Without a banner the container is hidden, so it takes no space.
            binding.container.visibility = View.GONE
        }

        val folder = intent.getStringExtra("folder")

        Log.d("pagerTest", "folder : " + folder)

        // A "folder" extra of "yes" takes the list from ImagePagerList. Any other value or no
        // extra takes the CachedListFragment list, which must not be null here.
        mediaPaths = if (folder.equals("yes"))
        {
            ImagePagerList.getList()
        }
        else
        {
            CachedListFragment.cachedItems!!

        }

        Log.d("pagerTest", "MEDIA_PATH SIZE : " + mediaPaths.size)

        mediaType = intent.getIntExtra("type", 0)
        // Defaults to page 0. The same index picks the item cast on open, so it must be valid for
        // mediaPaths.
        imagePosition = intent.getIntExtra("imagePosition", 0)

        if (mediaPaths.isNotEmpty()) {

            binding.titleText.visibility = View.GONE
            binding.viewPager.adapter = ImagePagerAdapter(this, mediaType, mediaPaths)
            binding.viewPager.currentItem = imagePosition

            if (ScreencastState.castActive)
            {
                val modifiedPath = mediaPaths[imagePosition].replace(Regex("^/storage/emulated/0/"), "")
                Log.d("serverTest", "modifiedPath : " + modifiedPath)
                val myIpAddress = MediaHelper.getIpAddress(this)
                val targetPath = "http://$myIpAddress:8080/$modifiedPath"
                castImage(mediaPaths[imagePosition], targetPath, 8080)
            }


        } else {
            binding.titleText.visibility = View.VISIBLE

        }


        // This listener is added after currentItem is set, so the explicit call above makes the
        // first cast and each later swipe casts the newly selected page.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                Log.d("pathTest", "MEDIA_PATH : " + mediaPaths[position])
                if (ScreencastState.castActive)
                {
                    val modifiedPath = mediaPaths[position].replace(Regex("^/storage/emulated/0/"), "")
                    Log.d("serverTest", "modifiedPath : " + modifiedPath)
                    val myIpAddress = MediaHelper.getIpAddress(this@ImagePagerScreen)
                    val targetPath = "http://$myIpAddress:8080/$modifiedPath"
                    castImage(mediaPaths[position], targetPath, 8080)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onDestroy() {
        // Only while a cast is active, the shared listener is stopped and cleared, then the media
        // control stops playback on the device.
        if (ScreencastState.castActive) {
            if (ScreencastState.listener != null)
            {
                ScreencastState.listener?.stop()
                ScreencastState.listener = null
            }
            mediaControl?.stop(null)
        }
        super.onDestroy()
    }

    /**
     * Casts one file. imagePath is the local file, address is the URL handed to the device, and
     * port is the one given to CastMedia. With no connected device it shows a toast and returns to
     * MainActivity instead.
     */
    private fun castImage(imagePath: String, address: String, port: Int) {

        val device = connectedDevice

        Log.d("serverTest", "isConnected : " + device?.isConnected)

        if (device != null) {

            // Any previous listener is stopped first. A failure there is only logged, and the
            // finally block still goes on to start the new one.
            try {
                if (ScreencastState.listener != null) {
                    ScreencastState.listener?.stop()
                }
            } catch (e: Exception) {
                Log.d("serverTest", "crash : " + e.message)
            } finally {
                val file = File(imagePath)
                val imageName = file.name
                val mimeType = getMimeType(file)

                Log.d("serverTest", "mimeType : " + mimeType)
                Log.d("serverTest", "address : " + address)



                try {
                    // The new CastMedia is stored in ScreencastState before displayImage is
                    // called, so onDestroy or the next cast will stop it.
                    ScreencastState.listener = CastMedia(imagePath, mimeType, port)
                    val mediaInfo = MediaInfo.Builder(
                        address, mimeType
                    )
                        .setTitle(imageName).setDescription("Cast by Screen Mirroring (Sample Apps)")
                        .setIcon("").build()

                    connectedDevice?.mediaPlayer?.displayImage(mediaInfo, launchListener)

                } catch (e: Exception) {

                    Log.d("serverTest", "exp error : " + e.message)

                    // If building or sending fails on another port, the same file is retried once
                    // on port 8000. The port check keeps a second failure on 8000 from recursing
                    // again.
                    val updatedPath = imagePath.replace(Regex("^/storage/emulated/0/"), "")

                    // Retry once on the alternate server port
                    val myIpAddress = MediaHelper.getIpAddress(this)
                    val updatedAddress = "http://$myIpAddress:8000/$updatedPath"

                    if (port != 8000) castImage(imagePath, updatedAddress, 8000)


                }
            }
        } else {
            Toast.makeText(this, "No Response From The Connected Device", Toast.LENGTH_SHORT).show()
            startActivity(
                Intent(this, MainActivity::class.java)
            )
            finish()
        }
    }

    /**
     * On success the session and media control are kept so onDestroy can stop playback. The first
     * success only clears isFirstTime in the rating preferences, and every later success asks for
     * an in-app review.
     */
    private val launchListener: MediaPlayer.LaunchListener = object : MediaPlayer.LaunchListener {
        override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
            launchSession = `object`.launchSession
            mediaControl = `object`.mediaControl
            isCasting = true

            if (sharedPref.getBoolean("isFirstTime", true)) {
                sharedPref.edit().putBoolean("isFirstTime", false).apply()
            } else {
                this@ImagePagerScreen.launchInAppReview()

            }
        }

        override fun onError(error: ServiceCommandError) {
            Log.d("serverTest", "Display photo failure: $error")
            isCasting = false
        }
    }

    /**
     * Uses the text after the last dot as the extension. For example, a.b.JPG gives JPG, which is
     * looked up as jpg. A name with no dot, or whose only dot is first, like .nomedia, returns an
     * empty string.
     */
    private fun getMimeType(file: File): String {
        val fileName = file.name
        val dotIndex = fileName.lastIndexOf('.')

        if (dotIndex > 0) {
            val extension = fileName.substring(dotIndex + 1)
            return getMimeTypeFromExtension(extension)
        }

        return ""
    }

    /**
     * An unknown extension falls back to application/octet-stream, so only names without a usable
     * dot produce an empty type.
     */
    private fun getMimeTypeFromExtension(extension: String): String {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
            ?: "application/octet-stream"
    }


}
