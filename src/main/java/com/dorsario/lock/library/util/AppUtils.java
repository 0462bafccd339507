package com.dorsario.lock.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * App and device identity for the SDK's HTTP calls.
 */
public class AppUtils {

    /** An id built from the device's build fields, stable across installs. */
    public static String getUniquePsuedoID() {
        String devId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new UUID(devId.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
