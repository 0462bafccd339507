/*
 * Static holder for a shared Context and a timeout of 60 000 ms; setContext must run before any
 * reader calls getContext.
 */
package app.core;

import android.content.Context;

/**
 * 全局变量
 */
public class AppContext {

    public static long timeout = 60 * 1000L;
    public static Context context;

    public static Context getContext(){
        return context;
    }

    public static void setContext(Context context1) {
        context = context1;
    }
}
