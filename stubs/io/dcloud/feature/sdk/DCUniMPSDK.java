// Stand-in for the DCloud uni-app mini-program runtime host (io.dcloud.feature.sdk.DCUniMPSDK): installs .wgt packages (zip) and tracks opened mini programs; it runs no mini-program code.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPOnCapsuleMenuButtontCallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private DCSDKInitConfig config;
    private IDCUniMPOnCapsuleMenuButtontCallBack menuCallBack;
    private IOnUniMPEventCallBack eventCallBack;
    private final Map<String, UniMP> running = new LinkedHashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        if (callback != null) callback.onInitFinished(true);
    }

    public DCSDKInitConfig getInitConfig() {
        return config;
    }

    /** Where installed mini programs live: <base>/<appid>/www. */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "apps").getAbsolutePath();
    }

    private File wwwDir(String appid) {
        if (context == null || appid == null || appid.isEmpty()) return null;
        return new File(new File(getAppBasePath(context), appid), "www");
    }

    public boolean isExistsApp(String appid) {
        File www = wwwDir(appid);
        return www != null && new File(www, "manifest.json").isFile();
    }

    /** The "version" object ({name, code}) of the installed mini program's manifest.json, or null. */
    public JSONObject getAppVersionInfo(String appid) {
        if (!isExistsApp(appid)) return null;
        try (InputStream in = new FileInputStream(new File(wwwDir(appid), "manifest.json"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).optJSONObject("version");
        } catch (Exception e) {
            return null;
        }
    }

    /** Unpacks the .wgt (a zip) into the app's run path; calls back with 1 on success, -1 on failure. */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, ICallBack callBack) {
        int code;
        Object result;
        try {
            File www = wwwDir(appid);
            if (www == null) throw new IllegalStateException("not initialized or no appid");
            www.mkdirs();
            String root = www.getCanonicalPath() + File.separator;
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgtPath))) {
                ZipEntry entry;
                byte[] buf = new byte[8192];
                while ((entry = zip.getNextEntry()) != null) {
                    File target = new File(www, entry.getName());
                    if (!target.getCanonicalPath().startsWith(root)) continue;
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        int n;
                        while ((n = zip.read(buf)) > 0) out.write(buf, 0, n);
                    }
                }
            }
            code = isExistsApp(appid) ? 1 : -1;
            result = code == 1 ? null : "manifest.json missing";
        } catch (Exception e) {
            code = -1;
            result = e.getMessage();
        }
        if (callBack != null) callBack.onCallBack(code, result);
    }

    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!isExistsApp(appid)) throw new Exception("uni-app " + appid + " is not installed");
        UniMP mp = running.get(appid);
        if (mp == null) {
            mp = new UniMP(appid, configuration);
            running.put(appid, mp);
        }
        mp.configuration = configuration; // opened again, it goes to the page asked for
        mp.showing = true;
        return mp;
    }

    public void startActivityForUniMPTask(String appid, Intent intent) {
        Context c = context;
        if (c == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public void setDefMenuButtonClickCallBack(IDCUniMPOnCapsuleMenuButtontCallBack callBack) {
        this.menuCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.eventCallBack = callBack;
    }

    /** A capsule-menu item was chosen in mini program appid. */
    public void onMenuItemClicked(String appid, String id) {
        if (menuCallBack != null) menuCallBack.menuItemClick(appid, id);
    }

    /** A mini program sent an event to the host. */
    public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
        if (eventCallBack != null) eventCallBack.onUniMPEventReceive(appid, event, data, callback);
    }

    /** Events the host has sent to mini program appid. */
    public java.util.List<Object[]> getSentEvents(String appid) {
        UniMP mp = running.get(appid);
        return mp == null ? java.util.Collections.<Object[]>emptyList() : mp.sent;
    }

    private final class UniMP implements IUniMP {
        final String appid;
        UniMPOpenConfiguration configuration;
        final java.util.List<Object[]> sent = new java.util.ArrayList<>();
        boolean showing;

        UniMP(String appid, UniMPOpenConfiguration configuration) {
            this.appid = appid;
            this.configuration = configuration;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        @Override
        public boolean isRuning() {
            return running.get(appid) == this;
        }

        @Override
        public boolean showUniMP() {
            if (!isRuning()) return false;
            showing = true;
            return true;
        }

        @Override
        public boolean hideUniMP() {
            if (!isRuning()) return false;
            showing = false;
            return true;
        }

        @Override
        public boolean closeUniMP() {
            showing = false;
            return running.remove(appid) != null;
        }

        @Override
        public boolean sendUniMPEvent(String event, Object data) {
            if (!isRuning()) return false;
            sent.add(new Object[]{event, data});
            return true;
        }

        @Override
        public String getCurrentPageUrl() {
            return configuration == null || configuration.path == null ? "" : configuration.path;
        }
    }
}
