/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text null
 * before it is logged.
 */
package app.core;

import android.util.Log;

/**
 * Log helper of the key-search code: one call per logcat level.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * A second name for debug level; it makes the same call as debug.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
