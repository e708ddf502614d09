/*
 * Lists nearby TVs found by two discovery sources and, when one is tapped, opens casting or a
 * premium screen. The sources are the Samsung multiscreen Search and Connect SDK's
 * DiscoveryManager. startSearch starts the Samsung search at once and posts a runnable that starts
 * DiscoveryManager 2500 ms later. Callbacks from both sources write into the shared devices list
 * and publish it through devicesLiveData, whose observer switches between an empty-state animation
 * and a RecyclerView. selectedTv and connectedDevice carry state between the sources, so a Samsung
 * DLNA device can be paired with the multiscreen Service of the same name.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.CollapsibleBannerLoader
import app.ads2.InterstitialAdManager
import app.binding.LottieListBinding2
import app.connection.ConnectionStateRepository
import app.base.BaseActivity
import app.base.PrefsManager
import app.devices.DeviceListAdapter
import app.launcher.isNetworkAvailable
import app.launcher.logAnalyticsEvent
import app.models.TvListItem
import com.caltavo.screen.mirroring.app.tv.cast.sharing.premiumscreens.ActivityPremiumUZ
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import com.samsung.multiscreen.Search
import com.samsung.multiscreen.Service
import java.util.Locale

class ActivityDeviceDiscovery : BaseActivity(), DiscoveryManagerListener {

    /**
     * Set only when discoveryStarter runs, which is why startSearch and onDestroy check
     * isInitialized before stopping it.
     */
    private lateinit var mDiscoveryManager: DiscoveryManager
    private var search: Search? = null
    /**
     * Overwritten by every non-standby found event and by every lost event, so pairing in
     * onDeviceAdded compares against the tv seen most recently.
     */
    private var selectedTv: Service? = null
    private var connectedDevice: ConnectableDevice? = null
    private var handler: Handler? = null
    /**
     * Null until the first startSearch, then replaced by a new empty list on each rescan; the
     * listeners dereference it with !!, so startSearch must run before any discovery callback
     * arrives.
     */
    private var devices: MutableList<TvListItem>? = null
    private lateinit var adapterDevices: DeviceListAdapter
    private lateinit var binding: LottieListBinding2
    /**
     * One-shot flag set just before the premium screen opens; onResume reads and clears it.
     */
    private var openCastingOnResume = false

    /**
     * Each emission passes the same mutable list instance, so the observer sees the list as it
     * stands when it handles the value.
     */
    private val devicesLiveData = MutableLiveData<List<TvListItem>>()

    val devicesList: LiveData<List<TvListItem>>
        get() = devicesLiveData


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = LottieListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent(this, "casting_discovery_screen_opened")
        // A true connection state loads the collapsible banner into the header; false hides the
        // header.
        ConnectionStateRepository.connectionState().observe(this) {
            if (it) {
                CollapsibleBannerLoader(this).loadBanner(binding.headerContainer, true)
            } else {
                binding.headerContainer.visibility = View.GONE
            }

        }
        // Hides the header right away when there is no network, before the observer has any value
        // to act on.
        if (!isNetworkAvailable(this)) {
            binding.headerContainer.visibility = View.GONE
        }
        // Needs binding, so it must come after setContentView.
        startSearch()
        CapabilityFilter(
            MediaPlayer.Play_Video,
            MediaPlayer.Close,
            MediaControl.Play,
            MediaControl.Pause,
            MediaControl.FastForward,
            MediaControl.Rewind,
            MediaControl.Seek,
            MediaControl.Duration,
            MediaControl.PlayState,
            MediaControl.Position,
            VolumeControl.Volume_Set,
            VolumeControl.Volume_Get,
            VolumeControl.Volume_Up_Down,
            VolumeControl.Volume_Set
        )
        CapabilityFilter(MediaPlayer.Any)
        // Goes through onBackPressed so the interstitial flow also applies to the on-screen back
        // icon.
        binding.headerIcon.setOnClickListener {
            logAnalyticsEvent(this, "casting_discovery_back_btn_clicked")
            onBackPressed()
        }

        // Each non-empty emission builds a new adapter over that emission's list; an empty list
        // shows the searching animation instead.
        devicesList.observe(this) { devices ->
            Log.d("coroutineTesting", "Observed...list size : ${devices.size}")
            if (devices.isEmpty()) {
                binding.detailContainer.visibility = View.VISIBLE
                binding.animationView.visibility = View.VISIBLE
                binding.itemList.visibility = View.GONE

            } else {
                binding.detailContainer.visibility = View.GONE
                binding.animationView.visibility = View.GONE
                binding.itemList.visibility = View.VISIBLE

                // The click lambda reads devices[position] from the list captured for this
                // emission, not from the field.
                adapterDevices =
                    DeviceListAdapter(this, devices) { model: TvListItem, position: Int ->
                        ScreencastState.setConnectedDevice(devices[position].device)
                        // For example, "Samsung TV" logs "casting_discovery_samsung tv_clicked",
                        // and a null name gives "casting_discovery_null_clicked".
                        val deviceName = model.name.toString().lowercase(Locale.getDefault())
                        logAnalyticsEvent(this, "casting_discovery_${deviceName}_clicked")

                        // Only Samsung-named items whose service string contains DLNA set the
                        // active session, using the stored tv, which is null for entries added
                        // without a paired Service.
                        if (model.name!!.startsWith("Samsung", ignoreCase = true) && model.service.contains("DLNA")) {
                            // Samsung TV : TV Service Connection
                            ScreencastState.setActiveSession(devices[position].tv)
                        }
                        // Paid users go straight to casting and this screen closes; others see the
                        // premium screen with the flag set, so onResume can continue to casting
                        // after a purchase.
                        if (PrefsManager.getInstance(this).isPurchased() || PrefsManager.getInstance(this).isSubscribed()) {
                            startActivity(Intent(this, ActivityScreenCasting::class.java))
                            finish()
                        } else {
                            setOpenCastingOnResume(true)
                            startActivity(Intent(this, ActivityPremiumUZ::class.java))
                        }

                    }

                binding.itemList.layoutManager = LinearLayoutManager(this)
                binding.itemList.adapter = adapterDevices
            }
        }
        // Tapping the thumbnail restarts both discoveries from an empty list.
        binding.thumbnailIcon.setOnClickListener {
            startSearch()
        }


    }

    /**
     * Runs on the main-looper handler 2500 ms after startSearch; init is called again on every
     * rescan before getInstance.
     */
    private val discoveryStarter = Runnable {
        DiscoveryManager.init(this)
        mDiscoveryManager = DiscoveryManager.getInstance()
        mDiscoveryManager.addListener(this)
        mDiscoveryManager.start()
    }

    fun startSearch() {
        // A rescan first stops the previous search, its pending starter and its discovery.
        search?.stop()
        handler?.removeCallbacks(discoveryStarter)
        if (this::mDiscoveryManager.isInitialized) mDiscoveryManager.stop()
        // A fresh handler per call; the old one's pending starter was already removed above.
        handler = Handler(Looper.getMainLooper())
        search = Service.search(this)
        search?.setOnServiceFoundListener(deviceFoundListener())
        search?.setOnServiceLostListener(deviceLostListener())
        search?.start()
        handler?.postDelayed(discoveryStarter, 2500)
        // Clearing the list does not emit to devicesLiveData; only the visibility changes below
        // show the empty state.
        devices = mutableListOf()
        binding.detailContainer.visibility = View.VISIBLE
        binding.animationView.visibility = View.VISIBLE
        binding.itemList.visibility = View.GONE
    }

    /**
     * Forwards each found Service to onSamsungTvFound.
     */
    fun deviceFoundListener(): Search.OnServiceFoundListener {
        return Search.OnServiceFoundListener { tv -> onSamsungTvFound(tv) }
    }

    /**
     * Forwards each lost Service to onSamsungTvLost.
     */
    fun deviceLostListener(): Search.OnServiceLostListener {
        return Search.OnServiceLostListener { tv -> onSamsungTvLost(tv) }
    }

    /**
     * Adds an entry only if a Connect SDK device was already paired under the same name. For
     * example, connectedDevice "Samsung Q60" and a found Service "Samsung Q60", with no listed
     * entry of that name, add an item named "Samsung Q60" with no service suffix.
     */
    private fun onSamsungTvFound(foundTv: Service) {
        Log.d("discoveryTest", "Samsung Device Found ****** : standby ${foundTv.isStandbyService}")

        // Found devices are acted on only when they are not standby services.
        if (!foundTv.isStandbyService) {
            selectedTv = foundTv
            // A found tv whose name matches an existing entry's name or device is ignored.
            if (devices!!.any { it.name == selectedTv?.name || it.device?.friendlyName == selectedTv?.name }) return
            // Without a prior pairing from onDeviceAdded, a found tv only updates selectedTv and
            // adds nothing.
            if (connectedDevice != null && selectedTv != null) {
                if (connectedDevice?.friendlyName != null) {
                    if (connectedDevice?.friendlyName == selectedTv?.name) {
                        devices?.add(
                            TvListItem(
                                connectedDevice,
                                selectedTv,
                                connectedDevice?.friendlyName,
                                connectedDevice?.ipAddress,
                                connectedDevice?.connectedServiceNames
                            )
                        )
                        devicesLiveData.value = devices
                    }
                }
            }
        }
    }
    /**
     * Records the lost Service as selectedTv, then removes the item built from connectedDevice if
     * the names match.
     */
    private fun onSamsungTvLost(lostTv: Service) {
        selectedTv = lostTv
        if (connectedDevice != null) {
            // Applies only while connectedDevice is a Samsung device whose service string contains
            // DLNA.
            if (connectedDevice?.friendlyName!!.startsWith(
                    "Samsung",
                    ignoreCase = true
                ) && connectedDevice?.connectedServiceNames!!.contains("DLNA") && selectedTv != null
            ) {
                if (connectedDevice?.friendlyName == selectedTv?.name) {
                    devices?.remove(
                        TvListItem(
                            connectedDevice,
                            selectedTv,
                            connectedDevice?.friendlyName,
                            connectedDevice?.ipAddress,
                            connectedDevice?.connectedServiceNames
                        )
                    )
                    devicesLiveData.value = devices
                }
            }
        }
    }

    /**
     * Skips names already listed and exact "webOS TV" services, pairs Samsung DLNA devices with
     * selectedTv when the names match, and lists every other device without a tv.
     */
    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d("discoveryTest", "device name :${device?.friendlyName} | service : ${device?.connectedServiceNames}")
        // The comparison is exact, so a paired entry stored as "Samsung Q60 (DLNA)" does not match
        // a bare friendlyName "Samsung Q60".
        if (devices!!.any { it.name == device?.friendlyName }) return


        // Exact string equality, so a service string that only contains "webOS TV" among other
        // names is still listed.
        if (device?.connectedServiceNames == "webOS TV") {
            return
        } else {
            // Reaches pairing only after the Samsung search has reported at least one non-standby
            // tv.
            if (device!!.friendlyName.startsWith("Samsung", ignoreCase = true) && device.connectedServiceNames.contains("DLNA") && selectedTv != null) {
                if (device.friendlyName == selectedTv?.name) {
                    // connectedDevice is set only for the Samsung DLNA device whose friendly name
                    // equals selectedTv?.name. onSamsungTvFound and onSamsungTvLost compare against
                    // it.
                    connectedDevice = device
                    if (selectedTv != null) {
                        if (device.friendlyName == selectedTv?.name) {
                            // The label gets the service names in parentheses; for example,
                            // "Samsung Q60" with "DLNA" becomes "Samsung Q60 (DLNA)".
                            devices?.add(
                                TvListItem(
                                    device,
                                    selectedTv,
                                    device.friendlyName + " (${device.connectedServiceNames})",
                                    device.ipAddress,
                                    device.connectedServiceNames
                                )
                            )
                            devicesLiveData.value = devices
                        }
                    }
                } else {
                    // A Samsung DLNA device whose name differs from the latest tv is listed
                    // unpaired, with a null tv.
                    devices?.add(
                        TvListItem(
                            device,
                            null,
                            device.friendlyName,
                            device.ipAddress,
                            device.connectedServiceNames
                        )
                    )
                    devicesLiveData.value = devices
                }
            } else {
                // Every device that is not Samsung DLNA, or that arrives before any tv is
                // selected, is listed unpaired.
                devices?.add(
                    TvListItem(
                        device,
                        null,
                        device.friendlyName,
                        device.ipAddress,
                        device.connectedServiceNames
                    )
                )
                devicesLiveData.value = devices
            }


        }
    }

    /**
     * Updates leave the list unchanged.
     */
    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
    }


    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        if (device != null) {
            // Same test as in onDeviceAdded, with a null check on connectedServiceNames before
            // contains.
            if (device.friendlyName.startsWith(
                    "Samsung",
                    ignoreCase = true
                ) && device.connectedServiceNames != null && device.connectedServiceNames.contains("DLNA") && selectedTv != null
            ) {
                if (device.friendlyName == selectedTv?.name) {
                    // The TvListItem is rebuilt with the values the entry was added with,
                    // since remove matches by equality. Entries paired with a tv carry selectedTv.
                    devices?.remove(
                        TvListItem(
                            device,
                            selectedTv,
                            device.friendlyName,
                            device.ipAddress,
                            device.connectedServiceNames
                        )
                    )
                    devicesLiveData.value = devices
                } else {
                    devices?.remove(
                        TvListItem(
                            device,
                            null,
                            device.friendlyName,
                            device.ipAddress,
                            device.connectedServiceNames
                        )
                    )
                    devicesLiveData.value = devices
                }

            }
            else {
                devices?.remove(
                    TvListItem(
                        device,
                        null,
                        device?.friendlyName,
                        device?.ipAddress,
                        device?.connectedServiceNames
                    )
                )
                devicesLiveData.value = devices
            }
        }
        else {
            // A null device builds an item with all-null fields for the removal.
            devices?.remove(
                TvListItem(
                    device,
                    null,
                    device?.friendlyName,
                    device?.ipAddress,
                    device?.connectedServiceNames
                )
            )
            devicesLiveData.value = devices
        }

    }

    /**
     * Failure is only logged; the list and the empty-state view stay as they are.
     */
    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        Log.d("discoveryTest", "onDiscoveryFailed :${error?.message}")
    }

    /**
     * Shows the interstitial first; the activity finishes in its callback, and a true reset zeroes
     * the stored action count.
     */
    override fun onBackPressed() {
        InterstitialAdManager.getInstance().show(this) { reset: Boolean ->
            if (reset) PrefsManager.getInstance(this).setActionCount(0)
            finish()
        }
    }

    /**
     * Stops both discoveries and the pending starter so no callbacks or delayed start reach a
     * destroyed activity.
     */
    override fun onDestroy() {
        devicesList.removeObservers(this)
        // The starter may never have run, for example if the screen closes within 2500 ms of the
        // last search.
        if (this::mDiscoveryManager.isInitialized) {
            mDiscoveryManager.stop()
            mDiscoveryManager.onDestroy()
        }
        search?.stop()
        handler?.removeCallbacks(discoveryStarter)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (openCastingOnResume) {
            // Cleared before the check, so returning from the premium screen without buying leaves
            // the user on this list.
            openCastingOnResume = false
            if (PrefsManager.getInstance(this).isPurchased() || PrefsManager.getInstance(this).isSubscribed()) {
                startActivity(Intent(this, ActivityScreenCasting::class.java))
                finish()
            }
        }
    }

    /**
     * Called from the item click just before the premium screen opens.
     */
    fun setOpenCastingOnResume(value: Boolean) {
        openCastingOnResume = value
    }
}
