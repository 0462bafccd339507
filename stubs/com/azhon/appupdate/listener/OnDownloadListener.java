// Stand-in for AppUpdate (com.azhon.appupdate.listener.OnDownloadListener): download progress callbacks (main thread).
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
