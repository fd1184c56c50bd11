/*
 * Reports connectivity from the active network: getActiveNetworkInfo returns null when there is no
 * default network, which counts as disconnected, as does a network not yet connected.
 */
package com.zenvelix.common_base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
