/*
 * Reduces the active network that ConnectivityManager reports to a small code that callers can
 * compare.
 */
package com.dorsario.lock.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type: 0 none, 1 wifi, 2 mobile, 3 other.
 */
public class NetworkUtils {

    public static int getSimpleNetworkType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is still connecting all
        // count as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            // Any other transport, such as TYPE_ETHERNET, gives 3.
            default:
                return 3;
        }
    }
}
