/*
 * Creates and migrates the SQLite database that holds the commonkeys table and the key_report
 * table. A fresh database gets commonkeys from a string resource, copies rows from an old database
 * file if one exists, re-encrypts each key's pwd and indexkey, and then creates key_report.
 * Upgrades from version 4 or later drop and recreate key_report and apply the column additions in
 * sqlAlter for each step; older versions and any downgrade drop both tables and start over.
 */
package com.dorsario.lock.library.db;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;

import com.dorsario.lock.library.R;

import java.io.File;

public class LocalDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "terminuskeys.db";
    private static final int DATABASE_VERSION = 9;
    private Context mContext;

    public LocalDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table "commonkeys" and init data
        createCommonKeyTable(db);
        createReportTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 4 have no entry in sqlAlter, so their tables are discarded and rebuilt
        // from scratch.
        if (oldVersion < 4) {
            dropTable(db);
            onCreate(db);
            return;
        }

        // Only a version 4 database still needs its keys re-encrypted; key_report is recreated on
        // every upgrade, so stored reports are lost.
        if (oldVersion == 4) updatePasswordAndUUID(db);
        dropReportTable(db);
        createReportTable(db);
        final String[][] sql_alter = sqlAlter();
        // Row i holds the statements for moving from version i+4 to i+5; for example upgrading 6
        // to 9 runs rows 2, 3 and 4: adding key_flag, then key_type_name, then the five final
        // columns.
        for (int i = oldVersion - 4, e = newVersion - 4; i < e; i++) {
            for (String s : sql_alter[i]) {
                db.execSQL(s);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        onCreate(db);
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL(mContext.getString(R.string.drop_table_commonkeys));
        db.execSQL(mContext.getString(R.string.drop_table_key_report));
    }

    ///// create table and record
    private void createCommonKeyTable(SQLiteDatabase db) {
        db.execSQL(mContext.getString(R.string.create_table_commonkeys));
        updateDatabase(db);
        updatePasswordAndUUID(db);
    }

    /**
     * The array order is the version order read by onUpgrade, so a new step must be appended at
     * the end together with a DATABASE_VERSION bump; the report row uses IF NOT EXISTS and does
     * nothing once onUpgrade has recreated the table.
     */
    private static String[][] sqlAlter() {
        //save report log in DB.
        final String[] report = new String[]{
                getCreateLogReportTableSql(),
        };

        final String[] flag = new String[]{
                "ALTER TABLE commonkeys ADD COLUMN key_flag Integer",
        };

        final String[] name = new String[]{
                "ALTER TABLE commonkeys ADD COLUMN key_type_name text",
        };

        final String[] last = new String[]{
                "ALTER TABLE commonkeys ADD COLUMN model TEXT",
                "ALTER TABLE commonkeys ADD COLUMN extra_flag TEXT",
                "ALTER TABLE commonkeys ADD COLUMN sdk_version TEXT",
                "ALTER TABLE commonkeys ADD COLUMN device_id TEXT",
                "ALTER TABLE commonkeys ADD COLUMN min_admin_pwd TEXT",
        };

        final String[] sql_alter_10 = new String[0];

        return new String[][]{sql_alter_10, report, flag, name, last};
    }

    /**
     * Copies every row of an old terminuskeys.db file into commonkeys, each column as a string,
     * inside one transaction, then deletes the file; if an insert throws, endTransaction rolls
     * back the copied rows and the file is kept.
     */
    private void updateDatabase(SQLiteDatabase db){
        File oldDb = new File(getDatabasePath(), "terminuskeys.db");
        if(oldDb.exists() && oldDb.isFile()) {
            try {
                db.beginTransaction();
                SQLiteDatabase sd = SQLiteDatabase.openDatabase(oldDb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = sd.rawQuery("SELECT * FROM commonkeys;",  null);
                ContentValues contentValues = new ContentValues(15);
                final int count = cursor.getColumnCount();
                while(cursor.moveToNext()) {
                    contentValues.clear();
                    for(int i = 0; i < count; i++) {
                        contentValues.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                    db.insert("commonkeys", null, contentValues);
                }
                db.setTransactionSuccessful();
                cursor.close();
                sd.close();
                //noinspection ResultOfMethodCallIgnored
                oldDb.delete();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Re-encrypts pwd and indexkey of every row: each is decrypted with a key derived from the
     * Bluetooth adapter address, cut to its first six characters, and encrypted again with the
     * row's temp2, which is filled from the adapter address when empty. Decrypted values shorter
     * than six characters make substring throw.
     */
    private void updatePasswordAndUUID(SQLiteDatabase db) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String adder = adapter.getAddress().replace(":","");
        String pwdstr = adder + "0000";
        Cursor cursor = db.rawQuery("SELECT _id, pwd, indexkey, temp2 FROM commonkeys;", null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                String id = cursor.getString(0);
                String pwd = cursor.getString(1);
                String indexkey = cursor.getString(2);
                String temp2 = cursor.getString(3);
                if(TextUtils.isEmpty(temp2)) {
                    temp2 = adder + "000000000000";
                }
                pwd = TerminusKeysDB.decry(pwd, pwdstr);
                indexkey = TerminusKeysDB.decry(indexkey, pwdstr);
                pwd = pwd.substring(0, 6);
                indexkey = indexkey.substring(0, 6);
                pwd = TerminusKeysDB.encry(pwd, temp2);
                indexkey = TerminusKeysDB.encry(indexkey, temp2);
                db.execSQL("UPDATE commonkeys SET pwd=?, indexkey=?, temp2=? WHERE _id=?;", new Object[] { pwd, indexkey, temp2, id });
            }
            cursor.close();
        }
    }

    /**
     * Points to a TSL folder on external storage when it is mounted, otherwise under the system
     * data directory with a trailing db folder.
     */
    public String getDatabasePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "TSL" + File.separator
                    + "com.dorsario.lock" + File.separator;
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + File.separator
                    + "TSL" + File.separator + "com.dorsario.lock/db/";
        }
    }

    private static String getCreateLogReportTableSql() {
        return "CREATE table IF NOT EXISTS key_report ("
                + KeyReportDB.ReportEntity.RECORD_ID + " Integer PRIMARY KEY AUTOINCREMENT ,"
                + KeyReportDB.ReportEntity.CREATE_TIME + " Integer ,"
                + KeyReportDB.ReportEntity.RESULT + " Integer,"
                + KeyReportDB.ReportEntity.RECORD_DATA + " TEXT)";
    }

    private void createReportTable(SQLiteDatabase db) {
        db.execSQL(getCreateLogReportTableSql());
    }

    private void dropReportTable(SQLiteDatabase db) {
        db.execSQL(mContext.getString(R.string.drop_table_key_report));
    }
}
