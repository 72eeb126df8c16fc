// Stand-in for the camera SDK: reads the name of the Wi-Fi network the phone is on.
package com.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class XMWifiManager {
    private static XMWifiManager instance;
    private final WifiManager wifiManager;

    private XMWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized XMWifiManager getInstance(Context context) {
        if (instance == null) {
            instance = new XMWifiManager(context);
        }
        return instance;
    }

    /** The SSID without quotes, or "" when not on Wi-Fi. */
    public String getSSID() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1 ? ssid.substring(1, ssid.length() - 1) : ssid;
    }
}
