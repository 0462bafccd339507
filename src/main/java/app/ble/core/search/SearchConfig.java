/*
 * Call before anything touches StoragePaths, whose path is fixed from this context when its class
 * loads. The application context is stored rather than the passed one, and the debug flag is
 * static, so it covers every search helper.
 */
package app.ble.core.search;

import android.content.Context;

import app.core.AppContext;
import app.search.BaseSearchHelper;

/**
 * Set-up of the key search: the app context it works in and whether it logs its details.
 */
public final class SearchConfig {

    private SearchConfig() {
    }

    public static void init(Context context, boolean debugLog) {
        AppContext.setContext(context.getApplicationContext());
        BaseSearchHelper.debugLog = debugLog;
    }
}
