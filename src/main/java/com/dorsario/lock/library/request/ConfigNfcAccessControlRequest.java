/*
 * Builds request code "49", which configures an NFC module from nine string settings. The
 * constructor stores "##" for each empty setting ("0000" for the device number) and turns the
 * delay in seconds into a hex byte. genSendString concatenates the fields as strings, placeholders
 * included. genProtobufData parses the fields into numbers after writing defaults over the
 * placeholders in the fields themselves, so calling it first changes what a later genSendString
 * sends.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.LogUtils;

import java.util.Date;

/**
 * 配置NFC模块请求类
 */
public class ConfigNfcAccessControlRequest extends Request {
    private static final String EMPTY_SYMBOL = "##";

    private String mDeviceId;
    private String mLockType;
    private String mCardReadingMode;
    private String mDelayTime;
    private String mFloorId;
    private String mHouseId;
    private String mCommunicationMode;
    private String mGprsperators;

    /**
     * 为空的参数以"##"占位
     *
     * @param uuid  uuid for security
     * @param deviceSn  . e.g. 0000
     * @param lockType  NFC锁的类型
     * @param cardReadingMode   读卡模式
     * @param lockDelayTime 锁的延时(单位：秒)
     * @param floorId   楼层号
     * @param houseId   房间号
     * @param communicationMode 通信模式
     * @param gprsOperators GPRS运营商
     */
    public ConfigNfcAccessControlRequest(String uuid,String deviceSn,String lockType,String cardReadingMode
            ,String lockDelayTime,String floorId,String houseId,String communicationMode,String gprsOperators) {
        super(uuid, "49");

        // An empty device number becomes "0000" instead of "##".
        this.mDeviceId = TextUtils.isEmpty(deviceSn)?"0000":deviceSn;
        this.mLockType = TextUtils.isEmpty(lockType)?EMPTY_SYMBOL:lockType;
        this.mCardReadingMode = TextUtils.isEmpty(cardReadingMode)?EMPTY_SYMBOL:cardReadingMode;
        this.mDelayTime = decodeLockDelayTime(lockDelayTime);
        this.mFloorId = TextUtils.isEmpty(floorId)?EMPTY_SYMBOL:floorId;
        this.mHouseId = TextUtils.isEmpty(houseId)?EMPTY_SYMBOL:houseId;
        this.mCommunicationMode = TextUtils.isEmpty(communicationMode)?EMPTY_SYMBOL:communicationMode;
        this.mGprsperators = TextUtils.isEmpty(gprsOperators)?EMPTY_SYMBOL:gprsOperators;
    }

    /**
     * 锁的延时设置
     *
     * @param lockDelayTime 锁的延时(单位：秒)
     * @return 放大10倍后对应的16进制字符串(至少2位)；非数字原样返回
     */
    public static String decodeLockDelayTime(String lockDelayTime){
        if(TextUtils.isEmpty(lockDelayTime)){
            return EMPTY_SYMBOL;
        }

        // Accepts an optional plus sign, digits and at most one decimal digit. Inputs such as
        // "1.25" or "-1" do not match and are returned unchanged.
        if(lockDelayTime.matches("^(\\+)?\\d+(\\.\\d)?$")) {
            float _delayTimeInSecond = Float.parseFloat(lockDelayTime);
            // Values above 20, or at or below 0, become 5 seconds, e.g. "30" gives 5, then 50,
            // then "32".
            if(_delayTimeInSecond > 20 || _delayTimeInSecond<=0){
                _delayTimeInSecond = 5; //超出范围默认为5s
            }
            float delayTimeInSecond = _delayTimeInSecond * 10;
            // Converts tenths of a second to hex, e.g. "2.5" gives 25 and then "19"; "1" gives 10
            // and then "a", which is padded and upper-cased to "0A".
            String delayTime = Integer.toHexString((int)delayTimeInSecond);
            if(delayTime.length() == 1){
                delayTime = "0" + delayTime;
            }
            // Valid values reach at most 200 tenths, which is "C8", so the result is always two
            // digits.
            return delayTime.toUpperCase();
        }

        return lockDelayTime;
    }

    private String getCardReadingMode() {
        try {
            // Parses the stored mode as decimal and returns it as hex, e.g. "10" gives "a" and
            // then "0a", and "255" gives "ff". Unlike the delay, the result is not upper-cased.
            String cardReadingMode = Integer.toHexString(Integer.valueOf(mCardReadingMode));
            if(cardReadingMode.length()<2){
                for(int i=0;i<(2-cardReadingMode.length());i++)
                    cardReadingMode = "0"+cardReadingMode;
            }
            return cardReadingMode;
        } catch (Exception e) {
            // A non-decimal value, including the "##" placeholder, is returned unchanged.
            return mCardReadingMode;
        }
    }

    @Override
    public byte[] genProtobufData() {
        // The defaults are written into the fields, so they persist for later calls on this
        // object.
        if(mFloorId.equals(EMPTY_SYMBOL))
            mFloorId = "0";
        if(mHouseId.equals(EMPTY_SYMBOL))
            mHouseId = "0";
        TSLPublic.TSLCommunityModel cmm = TSLPublic.TSLCommunityModel.newBuilder()
                .setFloorId(Integer.parseInt(mFloorId, 16)).setHouseId(Integer.parseInt(mHouseId, 16)).build();

        if(mCardReadingMode.equals(EMPTY_SYMBOL))
            mCardReadingMode = "255";

        if(mLockType.equals(EMPTY_SYMBOL))
            mLockType = "0";

        if(mDelayTime.equals(EMPTY_SYMBOL))
            mDelayTime = "FF";

        if(mCommunicationMode.equals(EMPTY_SYMBOL))
            mCommunicationMode = "1";

        // mDelayTime is parsed as hex here, before the builder runs. A non-numeric delay that
        // decodeLockDelayTime returned unchanged throws NumberFormatException, and the default
        // "FF" gives 255.
        LogUtils.i("BluetoothGatt","delayTime="+Integer.parseInt(mDelayTime, 16));
        return TSLDeviceSet.TSLSetNFCRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex())).setReadType(Integer.parseInt(mCardReadingMode)).setNfcType(Integer.parseInt(mLockType, 16))
                .setVillageModel(cmm).setTime(Integer.parseInt(mDelayTime, 16)).setNetType(Integer.parseInt(mCommunicationMode, 16))
                .build().toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(64).append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(mDeviceId);
        sb.append(getTime());
        sb.append(getIndex());//8
        sb.append(getLowId());//10
        sb.append(mLockType);//2
        // The mode goes out as lowercase hex, or as given when it is not decimal. The other
        // setting fields go out exactly as stored, "##" placeholders included.
        sb.append(getCardReadingMode());//2
        sb.append(mDelayTime);//2
        sb.append(mFloorId);//4
        sb.append(mHouseId);//4
        sb.append(mCommunicationMode);//2
        sb.append(mGprsperators);//2
        sb.append("00");//2

        return sb.toString();
    }

    @Override
    public String getTime() {
        // Uses DATE_FORMAT6 rather than the DATE_FORMAT10 used by the other requests here, read
        // from the clock on each call.
        return DATE_FORMAT6.format(new Date());
    }
}
