// Stand-in for RichText (com.zzhoujay.richtext.RichText): prepares the image cache directory RichText renders into.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public final class RichText {
    private static File cacheDir;

    private RichText() {
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "_rt");
        if (dir.isDirectory() || dir.mkdirs()) cacheDir = dir;
    }

    public static File getCacheDir() {
        return cacheDir;
    }
}
