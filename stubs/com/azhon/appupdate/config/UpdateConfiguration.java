// Stand-in for AppUpdate (com.azhon.appupdate.config.UpdateConfiguration): download options.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the listeners and jumpInstallPage; AppUpdate's other options, such as forced upgrade
 * or the notification switch, are absent here.
 */
public class UpdateConfiguration {
    private final List<OnDownloadListener> listeners = new ArrayList<>();
    private boolean jumpInstallPage = true;

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    public List<OnDownloadListener> getOnDownloadListeners() {
        return listeners;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }
}
