/*
 * Reads and writes the SDK's settings in one private SharedPreferences file. The identity getters
 * return an empty string for any key never written. Per-lock link type lives under a key of
 * "ble_only_" followed by the lock address, so each lock keeps its own entry.
 */
package com.dorsario.lock.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings: the user and app identity the host app stores, and per-lock link
 * type (BLE only or classic).
 */
public class TSLPreference {

    private static final String NAME = "tsl_lock_preference";

    /**
     * Every accessor goes through this, so all keys share the same file whichever Context is
     * passed in.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Whether the lock at address speaks BLE only; null while not yet known. */
    public static Boolean getBleOnly(Context context, String address) {
        SharedPreferences sp = sp(context);
        String key = "ble_only_" + address;
        // contains is checked first so an unsaved lock yields null instead of a default; the true
        // default is never used because the key exists at that point.
        return sp.contains(key) ? sp.getBoolean(key, true) : null;
    }

    public static void setBleOnly(Context context, String address, boolean bleOnly) {
        // apply makes the value visible to getBleOnly at once and writes it to disk in the
        // background.
        sp(context).edit().putBoolean("ble_only_" + address, bleOnly).apply();
    }

    public static String getApplicationType(Context context) {
        return sp(context).getString("application_type", "");
    }

    public static String getEquipmentId(Context context) {
        return sp(context).getString("equipment_id", "");
    }

    public static String getUserId(Context context) {
        return sp(context).getString("user_id", "");
    }

    public static String getChannelId(Context context) {
        return sp(context).getString("channel_id", "");
    }

    public static String getPhone(Context context) {
        return sp(context).getString("phone", "");
    }

    public static String getLatitude(Context context) {
        return sp(context).getString("latitude", "");
    }

    public static String getLongitude(Context context) {
        return sp(context).getString("longitude", "");
    }
}
