/*
 * Logs the SSID of the current Wi-Fi connection when a received broadcast carries network info
 * that reports a connected state; all other broadcasts are ignored.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.apphelpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra may be absent, and in that case nothing is logged.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null && networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            Log.d("TAG", "onReceivejj: ssid  " + ssid);
        }

    }
}
