/*
 * Handles report intents on the IntentService worker thread, one intent at a time. A REPORT intent
 * stores and uploads one Parcelable record through ReportManager.reportAction. A RESUME_REPORT
 * intent walks every factory now in the manager's in-memory map and runs startReportSpecLog for
 * each class, with a newly created adapter. The two action checks are independent, so an intent
 * with any other action does nothing.
 */
package com.dorsario.lock.library.report;

import android.app.IntentService;
import android.content.Intent;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;

public class ReportService extends IntentService {

    public ReportService() {
        super(ReportService.class.getSimpleName());
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onHandleIntent(Intent intent) {
        ReportManager manager = ReportManager.getInstance(this);
        if ("com.dorsario.lock.library.action.REPORT".equals(intent.getAction())) {
            Parcelable data = intent.getParcelableExtra("extra.data");
            manager.reportAction(data);
        }
        if ("com.dorsario.lock.library.action.RESUME_REPORT".equals(intent.getAction())) {
            for (Iterator iterator = manager.mFactoryMap.entrySet().iterator(); iterator.hasNext(); ){
                Map.Entry entry = (Map.Entry) iterator.next();
                ReportAdapterFactory factory = (ReportAdapterFactory) entry.getValue();
                manager.startReportSpecLog((Class<?>) entry.getKey(),factory.create());
            }
        }
    }
}
