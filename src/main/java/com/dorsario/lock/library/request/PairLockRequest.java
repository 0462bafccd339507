/*
 * Builds the pairing command. The request code is "08" for managers or for names starting with
 * "DS1_", and "09" otherwise. A non-empty new secret overrides getSecret(). The protobuf form
 * carries the UUID, the hex-decoded new password, the admin flag, the digits of country code and
 * phone, and the lock admin password. The string form sends the old and new secrets, the role and
 * a user field built from the phone.
 */
package com.dorsario.lock.library.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.TSLPreference;
import com.dorsario.lock.library.util.Utils;

/**
 * 配对锁
 */
public class PairLockRequest extends Request {

    private final String mNewSecret;
    private final boolean isManager;
    private String mCountryCode;
    private final String mPhone;
    private String mLockAdminPwd;
    private Context mContext;

    public static final String PAIR_ORDINARY = "00";//普通用户配对
    public static final String PAIR_ADMIN = "01";//管理员用户配对
    private static final String DS_PREFIX = "DS1_";


    public PairLockRequest(Context context, String name, String mac, String password, String newSecret,
                           boolean isManager, String countryCode, String phone, String lockAdminPwd) {
        // Example: a non-manager named "DS1_A" gets "08" and a non-manager named "X" gets "09";
        // name must not be null.
        super(mac, (!isManager && !name.startsWith(DS_PREFIX)) ? "09" : "08");
        setSecret(password);
        this.isManager = isManager;
        mNewSecret = newSecret;
        mPhone = phone;
        this.mCountryCode = countryCode;
        this.mLockAdminPwd = lockAdminPwd;
        this.mContext = context;
    }

    /**
     * 只保留数字字符
     */
    private String extractNum(String s) {
        // Null gives an empty string; for example "+86 138-0000" becomes "861380000".
        if (s == null) {
            return "";
        }

        String str = "";
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= '0') && (c <= '9'))
                str += c;
        }
        return str;
    }

    /**
     * 注册用户名
     */
    private String formatUserInfoForStringProtocol(String userName) {
        // Drops the first two characters of Utils.getInfo's result and prefixes a role taken from
        // the stored application type ("00" for "5", else "01"), not from isManager.
        String format = Utils.getInfo(mContext, userName, null, 0);
        userName = format.substring(2);
        String type = PairLockRequest.PAIR_ORDINARY;
        String appType = TSLPreference.getApplicationType(mContext);
        if ("5".equals(appType)) {
            type = PairLockRequest.PAIR_ORDINARY;
        } else {
            type = PairLockRequest.PAIR_ADMIN;
        }
        userName = type + userName;
        return userName;
    }

    @Override
    public byte[] genProtobufData() {
        int sec = (int) (System.currentTimeMillis() / 1000);

        // Utils.stringToHex turns the new secret string into the raw bytes of the password field.
        byte[] newPwd = Utils.stringToHex(getNewSecret());
        ByteString pwdByteStr = ByteString.copyFrom(newPwd);

        TSLLocalKey.TSLPairingRequest.Builder builder = TSLLocalKey.TSLPairingRequest.newBuilder();
        // A null admin password is sent as an empty string, and country code and phone keep only
        // their digits.
        builder.setKeyUid(ByteString.copyFromUtf8(getUUID()))
                .setNewPassword(pwdByteStr)
                .setIsAdmin(isManager)
                .setPhoneType(TSLPublic.TSLDeviceType.ANDROID)
                .setCurrentTime(sec)
                .setCountryCode(extractNum(mCountryCode))
                .setPhoneNumber(extractNum(mPhone))
                .setLockAdminPassword(mLockAdminPwd != null ? mLockAdminPwd : "");
        return builder.build().toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(64);
        String secret = getNewSecret();

        // Without a new secret, the old secret fills both secret positions.
        if (TextUtils.isEmpty(secret)) {
            secret = mSecret;
        }

        String userName = formatUserInfoForStringProtocol(mPhone);

        // Order: ids, UUID, old secret, new secret, time, the role from isManager, low id, user
        // field.
        sBuilder.append(getHeightId()).append(getUUID()).append(mSecret)
                .append(secret).append(getTime()).append(getManager()).append(getLowId())
                .append(userName);
        return sBuilder.toString();
    }

    public String getManager() {
        return this.isManager ? PAIR_ADMIN : PAIR_ORDINARY;
    }

    @Override
    public String getSecret() {
        // A non-empty new secret takes precedence over the password passed in at construction.
        if (TextUtils.isEmpty(mNewSecret)) {
            return mSecret;
        } else {
            return mNewSecret;
        }
    }

    public String getNewSecret() {
        if (TextUtils.isEmpty(mNewSecret)) {
            return "";
        } else {
            return mNewSecret;
        }
    }
}
