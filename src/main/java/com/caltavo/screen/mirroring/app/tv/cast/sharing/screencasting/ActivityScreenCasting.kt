package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.binding.CastHubBinding
import app.launcher.logAnalyticsEvent
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.Audio_Tab_Activity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.activity.Image_Video_Activity
import com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast.ActivityBrowserCast
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.command.ServiceCommandError
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings

/**
 * The casting hub, opened once a TV is chosen: it connects to ScreencastState.connectedDevice and,
 * while connected, sends the user to the photos, videos, music or web videos to cast.
 */
class ActivityScreenCasting : BaseActivity(), ConnectableDeviceListener {

    private lateinit var binding: CastHubBinding
    private var device: ConnectableDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = CastHubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent("casting_hub_screen_opened")

        binding.backButton.setOnClickListener { finish() }
        binding.photosButton.setOnClickListener {
            startActivity(Intent(this, Image_Video_Activity::class.java).putExtra("tab", 0))
        }
        binding.videosButton.setOnClickListener {
            startActivity(Intent(this, Image_Video_Activity::class.java).putExtra("tab", 1))
        }
        binding.musicButton.setOnClickListener {
            startActivity(Intent(this, Audio_Tab_Activity::class.java))
        }
        binding.browserButton.setOnClickListener {
            startActivity(Intent(this, ActivityBrowserCast::class.java))
        }
        binding.disconnectButton.setOnClickListener { disconnect() }

        val tv = ScreencastState.connectedDevice
        if (tv == null) {
            finish()
            return
        }
        device = tv
        binding.deviceName.text = tv.friendlyName
        tv.addListener(this)
        if (tv.isConnected) {
            onDeviceReady(tv)
        } else {
            binding.statusText.text = getString(AppStrings.cast_connecting, tv.friendlyName)
            tv.connect()
        }
    }

    private fun showConnected(connected: Boolean) {
        ScreencastState.castActive = connected
        binding.photosButton.isEnabled = connected
        binding.videosButton.isEnabled = connected
        binding.musicButton.isEnabled = connected
        binding.browserButton.isEnabled = connected
    }

    override fun onDeviceReady(device: ConnectableDevice) {
        showConnected(true)
        binding.statusText.text = getString(AppStrings.cast_connected, device.friendlyName)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice) {
        showConnected(false)
        binding.statusText.setText(AppStrings.cast_disconnected)
    }

    override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError?) {
        showConnected(false)
        binding.statusText.text = getString(AppStrings.cast_connection_failed, device.friendlyName)
    }

    private fun disconnect() {
        logAnalyticsEvent("casting_hub_disconnect_clicked")
        ScreencastState.listener?.stop()
        ScreencastState.listener = null
        device?.removeListener(this)
        device?.disconnect()
        ScreencastState.castActive = false
        ScreencastState.connectedDevice = null
        ScreencastState.activeSession = null
        finish()
    }

    override fun onDestroy() {
        device?.removeListener(this)
        super.onDestroy()
    }
}
