/*
 * Logging entry point with one global switch: sEnabled starts true, setEnabled changes it for all
 * threads at once because the field is volatile, and each level method checks it before calling
 * android.util.Log.
 */
package com.dorsario.lock.library.util;

import android.util.Log;

/**
 * The lock SDK's log helper: writes to logcat while the SDK's debug log is on.
 */
public class LogUtils {

    private static volatile boolean sEnabled = true;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (sEnabled) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }
}
