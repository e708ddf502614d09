/*
 * Reads the SSID of the current Wi-Fi connection and combines it with the network settings into a
 * key.
 */
package app.wifi;

import config.NetworkConfig;

import network.NetworkKeys;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiNetworkInfo {

    public final NetworkConfig settings;
    public final Context context;
    public final String networkKey;

    public WifiNetworkInfo(NetworkConfig settings, Context context) {
        this.settings = settings;
        this.context = context;
        // The key is derived once here, so later changes of network do not update it.
        this.networkKey = NetworkKeys.derive(settings, readSsid());
    }

    public String readSsid() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returns null when no connection info is available, and that null is passed on to derive.
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public String getNetworkKey() {
        return networkKey;
    }
}
