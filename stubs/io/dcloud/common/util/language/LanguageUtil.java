// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.common.util.language.LanguageUtil): keeps the context's language as it is.
package io.dcloud.common.util.language;

import android.content.Context;

public class LanguageUtil {
    public static Context updateContextLanguageAfterO(Context context, boolean isApp) {
        return context;
    }
}
