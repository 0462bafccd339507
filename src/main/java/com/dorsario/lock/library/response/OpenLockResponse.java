package com.dorsario.lock.library.response;

import com.dorsario.lock.library.Response;

/**
 * The lock's answer to an open-door request, and the key record the local key store keeps per
 * lock (chip, authorisation, battery, category, secret, index, model ...).
 */
public class OpenLockResponse extends Response {

    private String mName;
    private String mChipId;
    private String mAuthId;
    private int mBatteryLife;
    private int mLockCategory;
    private String mSecret;
    private int mAuthCount;
    private int mLocalAuthCount;
    private String mMacAddressIndex;
    private String mLockType;
    private int mFlag;
    private String mUUID;
    private String mEquipmentModel;
    private String mModel;
    private int mExtraFlag;
    private String mLockSdkVersion;
    private String mDeviceId;
    private String mMinAdminPassword;
    private boolean mManager;

    public OpenLockResponse(String macAddress) {
        super(macAddress);
    }

    @Override
    public boolean doIsEnd(String readedValue) {
        return StringReply.isEnd(readedValue);
    }

    @Override
    public int doParse(String readedValue) {
        return StringReply.code(readedValue);
    }

    @Override
    public int doParseProtocbuf(byte[] readedValue) {
        return StringReply.protobufCode(readedValue);
    }

    public boolean getManager() {
        return mManager;
    }

    /** "01" is an administrator key, anything else an ordinary user. */
    public void setManager(String manager) {
        mManager = "01".equals(manager);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getChipId() {
        return mChipId;
    }

    public void setChipId(String chipId) {
        mChipId = chipId;
    }

    public String getAuthId() {
        return mAuthId;
    }

    public void setAuthId(String authId) {
        mAuthId = authId;
    }

    public int getBatteryLife() {
        return mBatteryLife;
    }

    public void setBatteryLife(int batteryLife) {
        mBatteryLife = batteryLife;
    }

    public int getLockCategory() {
        return mLockCategory;
    }

    /** The category as stored: decimal text, empty for none. */
    public void setLockCategory(String lockCategory) {
        mLockCategory = lockCategory == null || lockCategory.trim().isEmpty() ? 0 : Integer.parseInt(lockCategory.trim());
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String secret) {
        mSecret = secret;
    }

    public int getAuthCount() {
        return mAuthCount;
    }

    public void setAuthCount(int authCount) {
        mAuthCount = authCount;
    }

    public int getLocalAuthCount() {
        return mLocalAuthCount;
    }

    public void setLocalAuthCount(int localAuthCount) {
        mLocalAuthCount = localAuthCount;
    }

    public String getMacAddressIndex() {
        return mMacAddressIndex;
    }

    public void setMacAddressIndex(String macAddressIndex) {
        mMacAddressIndex = macAddressIndex;
    }

    public String getLockType() {
        return mLockType;
    }

    public void setLockType(String lockType) {
        mLockType = lockType;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String uUID) {
        mUUID = uUID;
    }

    public String getEquipmentModel() {
        return mEquipmentModel;
    }

    public void setEquipmentModel(String equipmentModel) {
        mEquipmentModel = equipmentModel;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public int getExtraFlag() {
        return mExtraFlag;
    }

    public void setExtraFlag(int extraFlag) {
        mExtraFlag = extraFlag;
    }

    public String getLockSdkVersion() {
        return mLockSdkVersion;
    }

    public void setLockSdkVersion(String lockSdkVersion) {
        mLockSdkVersion = lockSdkVersion;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getMinAdminPassword() {
        return mMinAdminPassword;
    }

    public void setMinAdminPassword(String minAdminPassword) {
        mMinAdminPassword = minAdminPassword;
    }
}
