/*
 * Decides whether a scanned lock is close enough by comparing its signal strength with a threshold
 * from a config text. That text is a ten-character date followed by JSON. loadConfig reads it from
 * rssi.json in StoragePaths.appPath, or from the bundled asset with a default date put in front
 * when that file is absent, and parseConfig fills config and defaultRssi. checkRssi looks the
 * threshold up by MAC address, then by lock type, then falls back to defaultRssi.
 */
package app.search;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import app.core.AppContext;
import app.core.Logger;
import app.core.StoragePaths;
import app.model.GateStatus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class RssiHelper {
    /**
     * Fallback threshold, replaced by defaultStatus.blueAvg whenever the parsed config carries
     * one.
     */
    public int defaultRssi = 75;
    public GateStatus config;
    /**
     * When another caller sets this to true, the next checkRssi reloads the config once and resets
     * the flag.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    static {
        new AtomicBoolean(false);
    }

    public RssiHelper() {
        loadConfig();
        validate();
    }

    /**
     * Copies the bundled asset into rssi.json when the file is missing or update is true. The
     * ten-character date is written first, so the file has the layout parseConfig expects. IO
     * failures are printed, not rethrown.
     */
    public static void copyDefaultConfig(Context context, boolean update) {
        File configJson = new File(StoragePaths.appPath, "rssi.json");
        if (!configJson.exists()||update) {
            InputStream is = null;
            OutputStream outputStream = null;
            try {
                is = context.getAssets().open("rssi_sugguest.json");
                outputStream = new FileOutputStream(configJson);
                //写入默认日期
                outputStream.write("1970-01-01".getBytes());

                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = is.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

            } catch (IOException e) {
                e.printStackTrace();

            }finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    public final void validate() {
        try {
            dateFormat.parse(dateFormat.format(new Date()));
            onDateValid();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void onDateValid() {
    }

    /**
     * 获取单个蓝牙的rssi，根据蓝牙地址判断
     */
    public int getRssiForAddress(String address) {
        // Matches the exact mac string, so callers must pass the normalized form built in
        // checkRssi; a null address throws. Returning 0 means no entry matched.
        if (null != config && config.devices != null) {
            for (GateStatus.Device d : config.devices) {
                if (address.equals(d.mac)) {
                    return (int) d.rssi;
                }
            }
        }
        return 0;
    }

    /**
     * 根据锁类型获取建议的rssi
     */
    public int getRssiForIndex(int j) {
        // The first suggestion whose lockType equals j wins; 0 means none matched.
        if (null != config && config.suggestions != null) {
            for (GateStatus.Suggest d : config.suggestions) {
                if (j == d.lockType) {
                    return (int) d.blueAvg;
                }
            }
        }
        return 0;
    }

    public final void parseConfig(InputStreamReader reader) throws IOException, ParseException, JsonParseException {
        // The first ten characters, the date prefix, are consumed before Gson sees the rest. The
        // date is parsed only so that a malformed prefix raises ParseException; its value is not
        // kept. If fewer than ten characters come back, they are still consumed.
        char[] buffer = new char[10];
        int len = reader.read(buffer);
        if (len == 10) {
            String date = new String(buffer);
            dateFormat.parse(date);
        }
        Gson gson = new Gson();
        JsonReader jr = gson.newJsonReader(reader);
        config = gson.fromJson(jr, GateStatus.class);
        // Without a defaultStatus, defaultRssi keeps its previous value.
        if (config != null && config.defaultStatus != null) {
            GateStatus.DefaultStatus status = config.defaultStatus;
            defaultRssi = (int) status.blueAvg;
            int defaultError = status.error;

        }
    }

    public void loadConfig() {
        InputStreamReader reader = null;
        try {

            File configJson = new File(StoragePaths.appPath, "rssi.json");
            if (!configJson.exists()) {
                //如果不存在使用默认数据
                InputStream is = AppContext.getContext().getAssets().open("rssi_sugguest.json");
                // The asset holds only JSON, so the same date is prepended in memory to match the
                // file layout.
                reader = new InputStreamReader(new SequenceInputStream(new ByteArrayInputStream("1970-01-01".getBytes()), is));
            } else {
                reader = new FileReader(configJson);
            }
            // Any read, JSON or date failure is printed and leaves config unchanged, so lookups
            // keep the earlier values or fall back to defaultRssi.
            parseConfig(reader);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonParseException e1) {
            e1.printStackTrace();
        } catch (ParseException e1) {
            e1.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public boolean checkRssi(String mac, int lockType, int rssi) {
        if (initialized.getAndSet(false)) {
            loadConfig();
        }
        // For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", the form compared with the
        // config's mac entries.
        mac = mac.replaceAll(":", "").toUpperCase();
        //优先判断bluetoothAddres，
        int suggest = getRssiForAddress(mac);
        // Zero doubles as "not configured", so an entry whose value is 0 falls through to the next
        // source.
        if (suggest == 0) {
            //为空则按锁类型判断
            suggest = getRssiForIndex(lockType);
        }
        //为空使用默认数据
        if (suggest == 0) {
            suggest = defaultRssi;
        }
        //判断
        boolean pass = Math.abs(rssi) < Math.abs(suggest);
        if (!pass) {
            Logger.info("RssiHelper", mac + " rssi: " + rssi + " suggest: " + suggest);
        }
        return pass;
    }
}
