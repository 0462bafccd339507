/*
 * Keeps a local log of key reports in the key_report table through one process-wide instance that
 * owns a writable database opened by LocalDatabaseHelper. Callers obtain it with getInstance,
 * append rows with add, read them back in one of three orders through the load methods, and later
 * pass the same beans to delete to remove them by recordId. All reads go through rawQuery and
 * parse, which map each row to a DBKeyLogBean; insert and query failures are printed and swallowed
 * rather than thrown.
 */
package com.dorsario.lock.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.domain.DBKeyLogBean;
import com.dorsario.lock.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyReportDB {

    public static final String TABLE_KEY_REPORT = "key_report";

    private static volatile KeyReportDB mReportDB;
    private SQLiteDatabase mDb;

    /**
     * Opening the writable database here is what runs the helper's onCreate or onUpgrade, so
     * schema work happens on the first getInstance call.
     */
    private KeyReportDB(Context context) {
        LocalDatabaseHelper mKeysDbHelper = new LocalDatabaseHelper(context);
        mDb = mKeysDbHelper.getWritableDatabase();
    }

    /**
     * Deletes the single row whose primary key equals recordId; a recordId with no matching row
     * deletes nothing and raises no error.
     */
    private void deleteRecord(int recordId) {
        String sql = "delete from " + TABLE_KEY_REPORT + " where "
                + ReportEntity.RECORD_ID + " = " + recordId;
        mDb.execSQL(sql);

        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.w("KeyReportDB", sql);
        }
    }

    /**
     * Double-checked locking on the volatile field means only the first call's context is used;
     * contexts passed on later calls are ignored.
     */
    public static KeyReportDB getInstance(Context context) {
        if (mReportDB == null) {
            synchronized (TerminusKeysDB.class) {
                if (mReportDB == null) {
                    mReportDB = new KeyReportDB(context);
                }
            }
        }
        return mReportDB;
    }

    /**
     * RECORD_ID is left out so SQLite assigns the autoincrement key on insert.
     */
    private ContentValues getValues(DBKeyLogBean bean) {
        ContentValues values = new ContentValues();
        values.put(ReportEntity.CREATE_TIME, bean.createTime);
        values.put(ReportEntity.RESULT, bean.result);
        values.put(ReportEntity.RECORD_DATA, bean.data);
        return values;
    }

    private DBKeyLogBean parse(Cursor cursor) {
        DBKeyLogBean bean = new DBKeyLogBean();
        bean.recordId = cursor.getInt(cursor.getColumnIndex(ReportEntity.RECORD_ID));
        bean.createTime = cursor.getLong(cursor.getColumnIndex(ReportEntity.CREATE_TIME));
        bean.result = cursor.getInt(cursor.getColumnIndex(ReportEntity.RESULT));
        bean.data = cursor.getString(cursor.getColumnIndex(ReportEntity.RECORD_DATA));
        return bean;
    }

    /**
     * Returns an empty list when the query fails or matches nothing, and the finally block closes
     * the cursor either way.
     */
    private ArrayList<DBKeyLogBean> rawQuery(String rawSql) {
        ArrayList<DBKeyLogBean> allImport = new ArrayList<DBKeyLogBean>();
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(rawSql, null);
            while (cursor.moveToNext()) {
                DBKeyLogBean bean = parse(cursor);
                allImport.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allImport;
    }

    public void add(DBKeyLogBean bean) {
        ContentValues values = getValues(bean);
        try {
            mDb.insert(TABLE_KEY_REPORT, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        mDb.close();
    }

    /**
     * Runs all deletes in one transaction: if any raises SQLiteException, setTransactionSuccessful
     * is skipped and endTransaction rolls every delete back.
     */
    public synchronized void delete(List<DBKeyLogBean> reportList) {
        if (reportList == null || reportList.size() <= 0) {
            return;
        }
        try {
            mDb.beginTransaction();
            for (int i = 0; i < reportList.size(); i++) {
                deleteRecord(reportList.get(i).recordId);
            }
            mDb.setTransactionSuccessful();
        } catch (SQLiteException exp) {
            exp.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }

    public ArrayList<DBKeyLogBean> loadAllImport() {
        String rawSql = "select * from " + TABLE_KEY_REPORT + " order by " + ReportEntity.RESULT + " desc";
        return rawQuery(rawSql);
    }

    /**
     * Returns at most limitNum rows, newest first by record id; for example limitNum 20 yields the
     * twenty rows with the highest ids.
     */
    public ArrayList<DBKeyLogBean> loadReports(int limitNum) {
        String rawSql = "SELECT * FROM " + TABLE_KEY_REPORT + " ORDER BY " + ReportEntity.RECORD_ID + " DESC LIMIT " + limitNum;
        return rawQuery(rawSql);
    }

    public ArrayList<DBKeyLogBean> loadReports() {
        String rawSql = "select * from " + TABLE_KEY_REPORT + " order by " + ReportEntity.CREATE_TIME + " asc";
        return rawQuery(rawSql);
    }

    public static class ReportEntity {
        public static final String RECORD_ID = "r_id"; // primary key
        public static final String CREATE_TIME = "create_time";
        public static final String RESULT = "result_id";
        public static final String RECORD_DATA = "r_data";
    }
}
