package network

import android.net.wifi.WifiManager
import config.NetworkConfig

object NetworkKeys {
    /** Names the network and port the server is bound for, e.g. `"HomeWifi":8080`. */
    @JvmStatic
    fun derive(settings: NetworkConfig, ssid: String?): String =
        "${ssid ?: WifiManager.UNKNOWN_SSID}:${settings.serverPort}"
}
