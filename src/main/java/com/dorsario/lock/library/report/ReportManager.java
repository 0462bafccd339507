/*
 * Queues report records through ReportService and uploads them in batches, using adapters built by
 * per-class factories. Callers register one factory per record class. add() and
 * resumeReportAllAction() send intents to ReportService, which calls reportAction() or
 * startReportSpecLog() back on this singleton. Records are deleted only after a successful upload.
 * startReportSpecLog() also saves each class's last successful upload time and network type in
 * shared preferences, and adapters read these to decide how much to send next time.
 */
package com.dorsario.lock.library.report;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.dorsario.lock.library.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class ReportManager<T extends Parcelable> {

    /**
     * Batch limit for report(): at most this many records go into one upload.
     */
    public static final int MAX_REPORT_LOG_SIZE = 20;
    /**
     * Batch limit used by startReportSpecLog() when an adapter without import records is due and
     * the current network type is not 1.
     */
    public static final int NET_TYPE_MOBILE_MAX_SIZE = 10;

    private static ReportManager sInstance = null;
    private SharedPreferences mPreferences;
    @SuppressWarnings("rawtypes")
    public Map<Class<?>, ReportAdapterFactory<T>> mFactoryMap = new HashMap<Class<?>, ReportAdapterFactory<T>>();

    private final Context ctx;

    private ReportManager(Context context) {
        // Only the application context is kept, taken from whichever caller reaches getInstance
        // first.
        ctx = context.getApplicationContext();
    }

    public static ReportManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager(context);
                }
            }
        }
        return sInstance;
    }

    public static void resumeReportAllAction(Context context) {
        Intent intent = new Intent(context, ReportService.class);
        intent.setAction("com.dorsario.lock.library.action.RESUME_REPORT");
        context.startService(intent);
    }

    /**
     * 异步开启服务,上传报告.
     * @param data 上传报告的数据
     */
    public void add(Parcelable data) {
        Intent intent = new Intent(ctx, ReportService.class);
        intent.setAction("com.dorsario.lock.library.action.REPORT");
        // The record travels as a Parcelable extra and is read back with getParcelableExtra in
        // ReportService.
        intent.putExtra("extra.data", data);
        ctx.startService(intent);
    }

    public SharedPreferences getPreferences() {
        if (mPreferences == null) {
            mPreferences = ctx.getSharedPreferences("report_preference", Context.MODE_PRIVATE);
        }
        return mPreferences;
    }

    @SuppressWarnings("unchecked")
    public ReportAdapter<T> getReportAdapter(Class<?> clazz) {
        @SuppressWarnings("rawtypes") ReportAdapterFactory factory = mFactoryMap.get(clazz);
        if (factory == null) {
            // Thrown when no factory is in the in-memory map for the class, which happens whenever
            // registration has not run since the singleton was created.
            throw new RuntimeException("do you have register ReportAdapterFactory for " + clazz.getName());
        }
        return factory.create();
    }

    public void registerReportAdapterFactory(Class<T> clazz, ReportAdapterFactory<T> adapterFactory) {
        // The first factory registered for a class wins; later registrations for the same class
        // are ignored.
        if (!mFactoryMap.containsKey(clazz)) {
            mFactoryMap.put(clazz, adapterFactory);
        }
    }

    /**
     * 通过reportAction api上传日志
     */
    public void report(ReportAdapter<T> adapter) {
        int network = NetworkUtils.getSimpleNetworkType(ctx);
        // Type 0 from NetworkUtils means no connection here, so nothing is loaded or uploaded.
        if (network == 0) {
            //无网络
            return;
        }
        List<T> toReports = adapter.load(MAX_REPORT_LOG_SIZE);
        if (toReports == null || toReports.size() <= 0){
            //无可上传日志
            return;
        }
        // Deleting only after upload() returns true keeps a failed batch in storage for the next
        // call.
        if(adapter.upload(toReports)){
            adapter.delete(toReports);
        }

    }

    public void reportAction(Parcelable data) {
        if (data == null) {
            return;
        }
        ReportAdapter<T> adapter = getReportAdapter(data.getClass());
        // The record is stored before any upload attempt, so it is kept even when there is no
        // network.
        adapter.add((T) data);
        report(adapter);
    }

    /**
     * 指定上传某类型的日志
     */
    public void startReportSpecLog(Class<?> clazz, ReportAdapter<T> adapter){
        SharedPreferences sp = getPreferences();
        int networkType = NetworkUtils.getSimpleNetworkType(ctx);
        if (networkType == 0){
            return;
        }
        List<T> reports = null;
        // Both keys default to 0 when no upload has succeeded yet. With the lock log adapter, a
        // stored type of 0 makes leaveManyLog false.
        boolean leaveManyLog = adapter.leaveManyLog(sp.getLong(clazz.getName() + "_timestamp", 0),sp.getInt(clazz.getName() + "_network_type", 0));
        if (adapter.hasImportReport()){
            // An import-capable adapter always loads something: all records on type 1 or when due,
            // and otherwise only the import records.
            if (networkType == 1||leaveManyLog){
                reports = adapter.loadAll();
            }else{
                reports = adapter.loadAllImport();
            }
        }else{
            // An adapter without import records sends nothing until due. When due, it sends all
            // records on type 1 and otherwise at most 10.
            if (leaveManyLog){
                if (networkType == 1){
                    reports = adapter.loadAll();
                }else{
                    reports = adapter.load(NET_TYPE_MOBILE_MAX_SIZE);
                }
            }
        }

        if (reports != null && reports.size() > 0){
            if (adapter.upload(reports)){
                adapter.delete(reports);
                SharedPreferences.Editor editor = sp.edit();
                // The time and the current network type are written under the class name only
                // after a successful upload, so a failure leaves the previous values in place.
                editor.putLong(clazz.getName() + "_timestamp", System.currentTimeMillis());
                editor.putInt(clazz.getName()+"_network_type", networkType);
                editor.apply();
            }
        }


    }

}
