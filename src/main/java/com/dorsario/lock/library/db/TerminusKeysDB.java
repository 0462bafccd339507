/*
 * Stores paired-lock records in the commonkeys SQLite table and maps them back to PairLockResponse
 * objects. One lazily created instance holds a single writable database, opened from the
 * application context, and every method shares that handle. insertKeyBean replaces a lock's row
 * inside a transaction, the update methods change columns keyed by lock address, and
 * cursor2Response rebuilds a response from a row. The six-character secret and MAC index are
 * passed through Unit8 with a digit key derived from the row's UUID. The minimum admin password
 * goes through AES with the UUID itself as key, so the UUID column must be read before any of them
 * can be decoded.
 */
package com.dorsario.lock.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorsario.lock.library.R;
import com.dorsario.lock.library.response.OpenLockResponse;
import com.dorsario.lock.library.response.PairLockResponse;
import com.dorsario.lock.library.digest.AESAlgorithm;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Unit8;

import java.util.ArrayList;
import java.util.List;

/**
 * 鉴权相关的数据库对象
 */
public class TerminusKeysDB {
    public static final String TAG = "TerminusKeysDB";

    public static final String KEY_TABLE_NAME = "commonkeys";
    public static final int BASE_DATABASE_VERSION = 4;

    /**
     * _id holds the lock MAC address: it is the value matched by the queries, updates and deletes
     * keyed by lockAddr, and cursor2Response reads it back as the MAC address.
     */
    public static final String COM_KEY_ID = "_id";
    public static final String COM_KEY_NAME = "name";
    public static final String COM_KEY_CHIPID = "chipid";
    public static final String COM_KEY_IMPOWERID = "impowerid";
    public static final String COM_KEY_BAT = "bat";
    public static final String COM_KEY_CATE = "cate";
    public static final String COM_KEY_ISADMIN = "isadmin";
    public static final String COM_KEY_PWD = "pwd";
    public static final String COM_KEY_AUTHORTIMES = "authortimes";
    public static final String COM_KEY_LAUTHORTIMES = "localauthortimes";
    public static final String KEY_Index = "indexkey";
    public static final String COM_KEY_T1 = "temp1"; // 锁类型
    public static final String COM_KEY_MODEL = "model"; // 型号
    public static final String COM_KEY_T2 = "temp2"; // UUID
    public static final String COM_KEY_T3 = "temp3";
    public static final String KEY_FLAG = "key_flag";
    public static final String KEY_TYPE_NAME = "key_type_name";
    public static final String KEY_Village = "village";
    public static final String KEY_Phone = "phone";
    public static final String KEY_SortLetters = "SortLetters";

    /**
     * 扩展标志位
     */
    public static final String COM_KEY_EXTRA_FLAG = "extra_flag";
    public static final String COM_KEY_SDK_VERSION = "sdk_version";
    public static final String COM_KEY_MODE = "mode";
    public static final String COM_KEY_DEVICE_ID = "device_id";
    /**
     * 最小管理员密码, AES 加密存储
     */
    public static final String COM_KEY_MIN_ADMIN_PWD = "min_admin_pwd";

    /** 数据库实例 */
    private SQLiteDatabase 				mDb;
    /**
     * Created on the first getInstance call and kept for the life of the process, together with
     * its open database.
     */
    private static TerminusKeysDB		instance;

    /**
     * The application context used to initialize this helper.
     */
    private Context mCtx;

    /**
     * 单例模式获取数据库操作实例
     */
    public static TerminusKeysDB getInstance(Context ctx) {
        // Locking on the class makes concurrent first calls share one instance and one database
        // handle; the context passed on later calls is ignored.
        synchronized(TerminusKeysDB.class) {
            if (instance == null) {
                instance = new TerminusKeysDB(ctx);
            }
        }
        return instance;
    }

    private TerminusKeysDB(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // Activity or Service.
        this.mCtx = context.getApplicationContext();
        LocalDatabaseHelper helper = new LocalDatabaseHelper(mCtx);
        // The writable handle is opened once here and reused by every method.
        mDb = helper.getWritableDatabase();
    }

    /**
     * 新增或者更新
     */
    public void insertKeyBean(String lockName, PairLockResponse response) {
        String lockAddr = response.getLockMacAddress();
        String uuid = response.getUUID();
        String isAdmin = response.getManager() ? "01" : "00"; //0:普通用户  1:管理员
        String indexkey = response.getMacAddressIndex();
        // indexkey is made exactly six characters long because encry rejects any other length:
        // null or empty becomes "000000", "1A3" is left-padded to "0001A3", and "12345678" is cut
        // to "123456".
        int num = indexkey == null ? 0 : indexkey.length();
        if (TextUtils.isEmpty(indexkey)) {
            indexkey = "000000";
        } else if (num <= 6) {
            for (int i = num; i < 6; i++) {
                indexkey = "0" + indexkey;
            }
        } else {
            indexkey = indexkey.substring(0, 6);
        }
        LogUtils.i(TAG, "macAddressIndex=" + indexkey);

        // Delete and insert share one transaction. If an encry call or the insert throws, for
        // example on a secret that is not exactly six characters without spaces, endTransaction
        // runs without setTransactionSuccessful and the deleted row comes back.
        mDb.beginTransaction();
        try {
            //去掉已经存在的
            this.deleteKeyBean(lockAddr);
            // Values are bound by position, so their order must match the placeholders of the
            // insert_table_commonkeys string.
            mDb.execSQL(mCtx.getString(R.string.insert_table_commonkeys),
                    new Object[]{
                            lockAddr,
                            lockName,
                            response.getChipId(),
                            response.getAuthId(),
                            response.getBatteryLife(),
                            Integer.valueOf(response.getLockCategory()),
                            isAdmin,
                            encry(response.getSecret(), uuid),
                            response.getAuthCount(),
                            response.getLocalAuthCount(),
                            encry(indexkey, uuid),
                            response.getLockType(),
                            uuid,
                            response.getFlag(),
                            response.getEquipmentModel(),
                            response.getModel(),
                            response.getExtraFlag(),
                            response.getLockSdkVersion(),
                            response.getDeviceId(),
                            encryt(response.getMinAdminPassword(), uuid)
                    }
            );
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public void updateKeyNameByLockAddress(String lockAddr, String lockName) {
        mDb.execSQL(mCtx.getString(R.string.update_table_commonkeys_modify_key_name),
                new Object[]{lockName, lockAddr});
    }

    public void updateLocalAuthorTimesByLockAddress(String lockAddr, int count) {
        mDb.execSQL(mCtx.getString(R.string.update_table_commonkeys_modify_localauthortimes_name),
                new Object[]{count, lockAddr});
    }

    /**
     * The new password is encoded with the UUID already stored for this lock, so cursor2Response
     * can decode it with the same UUID; the row must exist before this is called.
     */
    public void updateKeyPasswordByLockAddress(String lockAddr, String password) {
        Cursor cursor = mDb.rawQuery("SELECT temp2 FROM commonkeys WHERE _id = ?",
                new String[]{ lockAddr });
        cursor.moveToFirst();
        String uuid = cursor.getString(0);
        cursor.close();

        mDb.execSQL(mCtx.getString(R.string.update_table_commonkeys_modify_password),
                new Object[]{ encry(password, uuid), lockAddr });
    }

    /**
     * Values are bound by position in the order the update_table_commonkeys_open_door statement
     * expects. A null or empty min admin password or UUID is written as given, because encryt
     * passes it through unchanged.
     */
    public void updateKeyBean(OpenLockResponse response) {
        mDb.beginTransaction();
        try {
            String impowerId = response.getAuthId();
            int bat = response.getBatteryLife();
            int cate = response.getAuthCount();
            int localCate = response.getAuthCount();
            String id = response.getLockMacAddress();
            String isAdmin = response.getManager() ? "01" : "00"; //0:普通用户  1:管理员
            String encrytMinAdminPwd = encryt(response.getMinAdminPassword(), response.getUUID());
            mDb.execSQL(mCtx.getString(R.string.update_table_commonkeys_open_door),
                    new Object[]{impowerId, bat, isAdmin, cate, localCate, encrytMinAdminPwd, id});
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    public void deleteAllKeyBeans() {
        mDb.execSQL(mCtx.getString(R.string.clear_table_commonkeys));
    }

    public void deleteKeyBean(String id) {
        mDb.execSQL(mCtx.getString(R.string.delete_by_id),new Object[]{ id }) ;
    }

    /**
     * Every row goes through cursor2Response, so one row whose stored secret or index is not 16
     * characters makes decry throw; the transaction then ends without success and no list is
     * returned.
     */
    public List<PairLockResponse> getKeyBeans() {
        List<PairLockResponse> beans = new ArrayList<>();
        mDb.beginTransaction();
        try {
            Cursor cursor = mDb.rawQuery("SELECT * FROM commonkeys", null);
            while (cursor.moveToNext()) {
                PairLockResponse response = cursor2Response(cursor);
                beans.add(response);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }

        return beans;
    }

    /**
     * Returns null when no row matches lockAddr.
     */
    public PairLockResponse getKeyBean(String lockAddr) {
        Cursor cursor = mDb.rawQuery(mCtx.getString(R.string.query_by_id), new String[] { lockAddr });
        PairLockResponse bean = null;
        if (cursor.moveToFirst()) {
            try {
                bean = cursor2Response(cursor);
            } finally {
                cursor.close();
            }
        }
        return bean;
    }

    public PairLockResponse cursor2Response(Cursor cursor) {
        // The UUID is read first because it is the key source for decoding the secret, the MAC
        // index and the min admin password below.
        String uuid = cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_T2));
        PairLockResponse response = new PairLockResponse(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_ID)));
        response.setLockMacAddress(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_ID)));
        response.setName(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_NAME)));
        response.setChipId(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_CHIPID)));
        response.setAuthId(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_IMPOWERID)));
        response.setBatteryLife(cursor.getInt(cursor.getColumnIndexOrThrow(COM_KEY_BAT)));
        response.setLockCategory(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_CATE)));
        response.setManager(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_ISADMIN)));
        response.setSecret(decry(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_PWD)), uuid));
        response.setAuthCount(cursor.getInt(cursor.getColumnIndexOrThrow(COM_KEY_AUTHORTIMES)));
        response.setLocalAuthCount(cursor.getInt(cursor.getColumnIndexOrThrow(COM_KEY_LAUTHORTIMES)));
        response.setMacAddressIndex(decry(cursor.getString(cursor.getColumnIndexOrThrow(KEY_Index)), uuid));
        response.setLockType(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_T1)));
        response.setFlag(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_FLAG)));
        response.setUUID(uuid);
        response.setEquipmentModel(cursor.getString(cursor.getColumnIndex(KEY_TYPE_NAME)));
        response.setModel(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_MODEL)));
        response.setExtraFlag(cursor.getInt(cursor.getColumnIndexOrThrow(COM_KEY_EXTRA_FLAG)));
        response.setLockSdkVersion(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_SDK_VERSION)));
        response.setDeviceId(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_DEVICE_ID)));
        response.setMinAdminPassword(decryt(cursor.getString(cursor.getColumnIndexOrThrow(COM_KEY_MIN_ADMIN_PWD)), uuid));
        return response;
    }

    public static String decry(String arg,String data) {
        if (TextUtils.isEmpty(arg) || arg.length() != 16) {
            throw new RuntimeException("加密的字符串不能为空格,并且长度要等于16： " + arg);
        }
        // The 16-character input is decoded with the UUID-derived digit key, and the result is cut
        // to its first six characters, the length encry accepted before padding.
        return Unit8.DecryStrHex(arg, getEncryOrDncryPrivateKey(data)).substring(0, 6);
    }

    public static String encry(String arg, String data) {
        // Only six-character values without spaces pass. They are right-padded with ten '0'
        // characters to the 16 characters given to Unit8, so "12AB34" becomes "12AB340000000000".
        if (TextUtils.isEmpty(arg) || arg.length() != 6 || arg.contains(" ")) {
            throw new RuntimeException("加密的字符串不能为空，不能包含空格并且长度要等于6： " + arg);
        }
        int num = arg.length();
        int base = 16 - num;
        for (int i = 0; i < base; i++) {
            arg = arg + "0";
        }

        return Unit8.EncryStrHex(arg.substring(0, 16), getEncryOrDncryPrivateKey(data));
    }

    public static String decryt(String arg, String data) {
        // Empty text or an empty key is returned unchanged rather than decrypted, so a null min
        // admin password stays null on both write and read.
        if (TextUtils.isEmpty(arg) || TextUtils.isEmpty(data)) {
            return arg;
        }
        // The UUID string itself is the AES key here, not the digit key that encry and decry use.
        return AESAlgorithm.decrypt(arg, data);
    }

    public static String encryt(String arg, String data) {
        if (TextUtils.isEmpty(arg) || TextUtils.isEmpty(data)) {
            return arg;
        }
        return AESAlgorithm.encrypt(arg, data);
    }

    /**
     * @param Uuid 生成加解密的私钥
     */
    public static String getEncryOrDncryPrivateKey(String Uuid) {
        String privateKey = "";
        // Each character is parsed as one hex digit and reduced mod 9, giving one decimal digit
        // per input character: "a0f3" gives 1, 0, 6, 3, so "1063". A character that is not a hex
        // digit, such as '-', makes Integer.parseInt throw NumberFormatException.
        for (int i = 0; i < Uuid.length(); i++) {
            int a = Integer.parseInt(Uuid.substring(i, i + 1), 16); //将16进制的字符串转换成int
            if (a != 0) {
                a %= 9;
            }
            privateKey += a + "";
        }
        return privateKey;
    }


}
