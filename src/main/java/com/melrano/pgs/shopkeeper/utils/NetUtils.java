/*
 * Reads the connection type, the operator name and the WiFi SSID from system services, falling
 * back to a fixed text or an empty string when a service or connection is missing.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Description: 网络信息：网络类型、运营商、WiFi 名称
 */
public class NetUtils {

    /**
     * 当前网络类型：WIFI、2G、3G、4G，无网络时为 "无网络"
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not connected counts as no network.
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Non-WiFi connections are classed by their subtype alone.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Every other subtype, including an unknown one, is reported as 3G.
            default:
                return "3G";
        }
    }

    /**
     * 运营商名称
     */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the telephony service is unavailable.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * 当前连接的 WiFi 名称（不带引号）
     */
    public static String getSSID(Context context) {
        // The WiFi service is fetched through the application context, not the caller's context.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // The platform reports the SSID wrapped in double quotes; every double quote is removed,
        // so "Shop" becomes Shop.
        return info.getSSID().replace("\"", "");
    }
}
