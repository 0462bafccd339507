/*
 * Builds command "44", which sets up an NFC access-control lock, in two forms: genSendString joins
 * the header fields and every stored field into one text frame, and genProtobufData builds a
 * TSLSetNFCRequest. The constructor puts "##" in place of an empty lock type or card mode and
 * keeps the other fields as passed. genProtobufData removes every '#' from each field, swaps in a
 * default for anything left empty, and parses the rest as hexadecimal. It also writes the mapped
 * delay time back into mDelayTime, so calling it before genSendString changes the text frame.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.LogUtils;

import java.util.Date;

public class InitNfcACConfigurationRequest extends Request {

    private final String mLockType;
    private String mCardReadingMode;
    private String mDelayTime;

    private final String mBulidId;
    private final String mFloorNo;
    private final String mVillageId;
    private final String mHouseId;
    private final String mNfcSuperCode;

    private final String mFloorStart;
    private final String mFloorEnd;

    public InitNfcACConfigurationRequest(String dstInfo, String lockType, String lockTypeInfo, String ioCardReadingMode,
                                            String ioLockDelayTime, String villageId, String bulidId, String houseId, String nfcSuperCode,
                                            String floorNo, String floorStart, String floorEnd) {
        super(dstInfo, "44");
        // An empty lockTypeInfo becomes "##". genProtobufData strips this to nothing and sends it
        // as 0.
        this.mLockType = TextUtils.isEmpty(lockTypeInfo)?"##":lockTypeInfo;
        this.mCardReadingMode = TextUtils.isEmpty(ioCardReadingMode)?"##":ioCardReadingMode;
        // genProtobufData parses this value with radix 16 once "##" has been mapped to "FF".
        // Anything else that is not hexadecimal throws NumberFormatException there, and null
        // throws NullPointerException at equals.
        this.mDelayTime = ConfigNfcAccessControlRequest.decodeLockDelayTime(ioLockDelayTime);
        this.mVillageId = villageId;
        this.mBulidId = bulidId;
        this.mHouseId = houseId;
        this.mNfcSuperCode = nfcSuperCode;
        this.mFloorNo = floorNo;
        this.mFloorStart = floorStart;
        this.mFloorEnd = floorEnd;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String genSendString() {
        // The order of appends is the wire layout. The capacity of 84 only sizes the buffer and
        // does not limit the frame.
        StringBuilder sb = new StringBuilder(84);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(getTime());
        sb.append(getIndex());
        sb.append(getLowId());
        sb.append(mLockType);
        sb.append(this.mCardReadingMode);
        sb.append(this.mDelayTime);
        sb.append(this.mVillageId);
        sb.append(this.mBulidId);
        sb.append(this.mHouseId);
        sb.append(this.mNfcSuperCode);
        sb.append(this.mFloorNo);
        sb.append(this.mFloorStart);
        sb.append(this.mFloorEnd);
        sb.append("00");
        return sb.toString();
    }

    @Override
    public byte[] genProtobufData(){
        LogUtils.d("BluetoothGatt", "genProtobufData: " + mVillageId + "-" + mBulidId + "-" + mHouseId + "-");

        long current = System.currentTimeMillis()/1000;
        // Stripping '#' turns a placeholder such as "##" into "" and "12##" into "12". An empty
        // result becomes "0", and the value is later parsed as hex, so "1A" is sent as 26. These
        // fields must not be null, because replace would throw.
        String villageId = mVillageId.replace("#","");
        villageId = TextUtils.isEmpty(villageId)?"0":villageId;

        String buildingId = mBulidId.replace("#", "");
        buildingId = TextUtils.isEmpty(buildingId)?"0":buildingId;

        String houseId = mHouseId.replace("#", "");
        houseId = TextUtils.isEmpty(houseId)?"0":houseId;

        String cardMode = mCardReadingMode.replace("#","");
        // An empty card mode becomes "FF", which is sent as read type 255 rather than 0.
        cardMode = TextUtils.isEmpty(cardMode)?"FF":cardMode;

        String lockType = mLockType.replace("#","");
        lockType = TextUtils.isEmpty(lockType)?"0":lockType;

        String superCode1 = mNfcSuperCode.replace("#","");
        superCode1 = TextUtils.isEmpty(superCode1)?"0":superCode1;

        String beginFloor = mFloorStart.replace("#","");
        beginFloor = TextUtils.isEmpty(beginFloor)?"0":beginFloor;

        String installFloor = mFloorNo.replace("#","");
        installFloor = TextUtils.isEmpty(installFloor)?"0":installFloor;

        cardMode = cardMode.equals("##")?"FF":cardMode;
        // This assignment goes to the field, not a local. After it, a later genSendString sends
        // "FF" where "##" was.
        mDelayTime = mDelayTime.equals("##")?"FF":mDelayTime;

        // The village id is parsed as a long and then cast, so all eight hex digits fit:
        // "FFFFFFFF" becomes -1. The building, house and floor ids go through Integer.parseInt,
        // which throws above "7FFFFFFF".
        TSLPublic.TSLCommunityModel communityModel = TSLPublic.TSLCommunityModel.newBuilder()
                .setVillageId((int)Long.parseLong(villageId,16))
                .setBuildingId(Integer.parseInt(buildingId,16))
                .setHouseId(Integer.parseInt(houseId,16))
                .setFloorId(Integer.parseInt(installFloor,16))
                .build();

        int delayTime = Integer.parseInt(mDelayTime, 16);
        LogUtils.i("BluetoothGatt", "delayTime=" + delayTime);

        // getIndex must hold a decimal integer string for Integer.valueOf. The super code is
        // parsed as a hexadecimal long.
        TSLDeviceSet.TSLSetNFCRequest.Builder builder = TSLDeviceSet.TSLSetNFCRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setReadType(Integer.parseInt(cardMode,16))
                .setNfcType(Integer.parseInt(lockType,16))
                .setVillageModel(communityModel)
                .setSuperCode(Long.parseLong(superCode1,16))
                .setBeginFloor(Integer.parseInt(beginFloor,16))
                .setInstallFloor(Integer.parseInt(installFloor,16))
                .setTime(delayTime);

        // The net type is always 0xFF, which is 255.
        TSLDeviceSet.TSLSetNFCRequest request = builder.setNetType(Integer.parseInt("FF",16)).build();
        return request.toByteArray();
    }

}
