// Stand-in for AppUpdate (com.azhon.appupdate.manager.DownloadManager): downloads the apk over HTTP on a worker thread into downloadPath/apkName, reports progress on the main thread, then opens the installer.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.utils.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager instance;

    private Context context;
    private String apkName;
    private String apkUrl;
    private String downloadPath;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private volatile boolean downloading;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        if (context != null) instance.context = context.getApplicationContext();
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The directory the apk is saved in. */
    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * AppUpdate downloads in its own service and shows progress in a notification with the small
     * icon; here a bare thread downloads, no notification is shown, and smallIcon is stored but
     * never read.
     */
    public void download() {
        if (context == null || apkUrl == null || apkName == null || downloading) return;
        final File dir = new File(downloadPath != null ? downloadPath
                : context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath());
        final File apk = new File(dir, apkName);
        final UpdateConfiguration config = configuration;
        downloading = true;
        main.post(() -> {
            for (OnDownloadListener l : config.getOnDownloadListeners()) l.start();
        });
        new Thread(() -> {
            try {
                fetch(apkUrl, dir, apk, config);
                main.post(() -> {
                    downloading = false;
                    for (OnDownloadListener l : config.getOnDownloadListeners()) l.done(apk);
                    if (config.isJumpInstallPage()) {
                        try {
                            ApkUtil.installApk(context, context.getPackageName() + ".fileProvider", apk);
                        } catch (RuntimeException e) {
                            for (OnDownloadListener l : config.getOnDownloadListeners()) l.error(e);
                        }
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    downloading = false;
                    for (OnDownloadListener l : config.getOnDownloadListeners()) l.error(e);
                });
            }
        }, "appupdate-download").start();
    }

    private void fetch(String url, File dir, File apk, UpdateConfiguration config) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30_000);
        conn.setReadTimeout(30_000);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " for " + url);
            final int max = conn.getContentLength();
            File part = new File(dir, apk.getName() + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                int total = 0;
                int lastReported = -1;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    total += n;
                    int percent = max > 0 ? (int) (total * 100L / max) : -1;
                    if (percent != lastReported) {
                        lastReported = percent;
                        final int progress = total;
                        main.post(() -> {
                            for (OnDownloadListener l : config.getOnDownloadListeners()) l.downloading(max, progress);
                        });
                    }
                }
            }
            if (apk.exists() && !apk.delete()) throw new IOException("Cannot replace " + apk);
            if (!part.renameTo(apk)) throw new IOException("Cannot move " + part + " to " + apk);
        } finally {
            conn.disconnect();
        }
    }
}
