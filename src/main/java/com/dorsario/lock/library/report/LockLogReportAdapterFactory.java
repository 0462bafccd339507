/*
 * Stores lock log records in a local report database and uploads batches of them to a server for
 * ReportManager, through the ReportAdapter interface. The factory keeps its Context in a static
 * field, and every adapter it creates opens the database with that Context. The factory must
 * therefore be built before create() is called, and the last factory built supplies the Context
 * for all adapters. upload() joins each record's data string into one form post. It treats a JSON
 * reply with a non-negative ErrorCode as success and broadcasts the reply's Data object when there
 * is one.
 */
package com.dorsario.lock.library.report;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.dorsario.lock.library.TSLPreference;
import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.db.KeyReportDB;
import com.dorsario.lock.library.domain.DBKeyLogBean;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.TslHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LockLogReportAdapterFactory implements ReportAdapterFactory<DBKeyLogBean> {

    public static final String TAG = "LockLogReportAdapter";

    private static Context mContext;


    public LockLogReportAdapterFactory(Context context) {
        mContext = context;
    }


    @Override
    public ReportAdapter<DBKeyLogBean> create() {
        return new LockLogReportAdapter();
    }

    public static class LockLogReportAdapter implements ReportAdapter<DBKeyLogBean> {

        private KeyReportDB reportDB;

        private LockLogReportAdapter() {
            // The static Context is read once here, so later factory constructions do not change
            // an adapter that already exists.
            this.reportDB = KeyReportDB.getInstance(mContext);
        }

        @Override
        public boolean hasImportReport() {
            // Because this is true, ReportManager.startReportSpecLog takes its import branch for
            // this adapter: loadAll() on network type 1 or when leaveManyLog is true, and
            // loadAllImport() otherwise.
            return true;
        }

        @Override
        public void delete(List<DBKeyLogBean> reports) {
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i(TAG, "delete LoginBean" + " size: " + reports.size());
            }
            reportDB.delete(reports);
        }

        /**
         * 若网络类型为4 && 距离上次上传报告超过5分钟,上传所有日志
         * 若网络类型为1 && 距离上次上传报告超过10分钟,上传所有日志
         *
         * @param lastTimestamp 上次上传时间
         * @param networkType 上次上传时的网络类型
         */
        @Override
        public boolean leaveManyLog(long lastTimestamp, int networkType) {
            // The threshold depends on the type stored at the last successful upload, not on the
            // current network. Example: type 4 with a last upload 6 minutes ago gives 360000 >
            // 300000, so true. Type 1 at the same age stays false until 600000 ms have passed. Any
            // other type falls through to false, including the 0 that ReportManager passes when
            // nothing has been stored yet.
            long now = System.currentTimeMillis();
            switch (networkType) {
                case 4://5分钟
                    if ((now - lastTimestamp) > (1000 * 60 * 5)) {
                        return true;
                    }
                    break;
                case 1://10分钟
                    if ((now - lastTimestamp) > (1000 * 60 * 10)) {
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public List<DBKeyLogBean> load(int size) {
            return reportDB.loadReports(size);
        }

        @Override
        public List<DBKeyLogBean> loadAll() {
            return reportDB.loadReports();
        }

        @Override
        public List<DBKeyLogBean> loadAllImport() {
            List<DBKeyLogBean> result = reportDB.loadAllImport();
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i(TAG, "loadAllImport" + " size: " + (result == null ? 0 : result.size()));
            }

            return result;
        }

        @Override
        public boolean upload(List<DBKeyLogBean> logBeens) {
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i(TAG, "begin upload lock log count: " + logBeens.size());
            }
            try {
                ApplicationInfo applicationInfo = null;
                try {
                    // A failed lookup is only printed, so applicationInfo stays null and SDKSource
                    // falls back to "tsl" below.
                    applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                List<String> reportLogs = new ArrayList<String>();
                for (DBKeyLogBean reportLogBean : logBeens) {
                    reportLogs.add(reportLogBean.data);
                }
                // An absent or empty meta-data string under this exact key also makes SDKSource
                // "tsl".
                String productKey = applicationInfo != null && applicationInfo.metaData != null
                        ? applicationInfo.metaData.getString("TERMINUS_PRODCUTKEY") : null;
                Map<String, String> params = new HashMap<String, String>();
                params.put("SystemVersion", Build.VERSION.RELEASE);
                params.put("EquipmentModel", Build.MODEL);
                params.put("CountryCode", "86");
                // Items is the list's default toString form: the data strings inside brackets,
                // separated by comma and space, e.g. [a, b]. The strings themselves are not
                // escaped.
                params.put("Items", reportLogs.toString());
                if (!TextUtils.isEmpty(productKey)) {
                    params.put("SDKSource", productKey);
                } else {
                    params.put("SDKSource", "tsl");
                }
                String phone = TSLPreference.getPhone(mContext);
                if (!TextUtils.isEmpty(phone)) {
                    params.put("MobileNo", phone);
                }
                TslHttpUtils tslHttpUtils = new TslHttpUtils("/LockOpenLog/Upload");
                String response = tslHttpUtils.post(mContext, params);

                // A null or empty response counts as failure, so ReportManager keeps the records
                // for a later attempt.
                if (TextUtils.isEmpty(response)) {
                    return false;
                }
                if (TslBluetoothManager.DEBUG_LOG()) {
                    LogUtils.d(TAG, "server response :" + response);
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                } catch (Exception ignored) {

                }
                // A reply that is not valid JSON leaves jsonObject null and fails. Valid JSON
                // without an integer ErrorCode makes getInt throw, and the outer catch turns that
                // into false.
                boolean uploadSuccess = jsonObject != null && jsonObject.getInt("ErrorCode") >= 0;

                if (TslBluetoothManager.DEBUG_LOG()) {
                    if (uploadSuccess){
                        LogUtils.i(TAG, "upload success" + " size: " + logBeens.size());
                    }else{
                        LogUtils.i(TAG, "upload lock log fail");
                    }
                }
                if (uploadSuccess) {
                    // optJSONObject returns null when Data is missing or is not an object, so no
                    // broadcast is sent in those cases.
                    JSONObject data = jsonObject.optJSONObject("Data");
                    if (data == null) {
                        if (TslBluetoothManager.DEBUG_LOG()) {
                            LogUtils.d(TAG, "no valid data, do not send broadcast");
                        }
                    } else {
                        Intent intent = new Intent("com.dorsario.lock.library.report.RESULT");
                        intent.putExtra("data", data.toString());
                        mContext.sendBroadcast(intent);
                    }
                }
                return uploadSuccess;
            } catch (Exception e) {
                if (TslBluetoothManager.DEBUG_LOG()) {
                    LogUtils.w(TAG, "upload lock log fail", e);
                }
                return false;
            }
        }

        @Override
        public void add(DBKeyLogBean data) {
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i(TAG, "begin add");
            }
            reportDB.add(data);
        }

    }
}
