/*
 * Builds an opcode "45" NFC setup request from a lock type, card-reading mode, delay, hex
 * identifiers, a super code and floor values. genSendString appends every field as stored.
 * genProtobufData parses most fields as hex, maps the "##" marker to "FF", and folds signed floors
 * into 0–255 through getReversion. genProtobufData rewrites the stored mode and delay, so calling
 * it before genSendString changes the string frame.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.LogUtils;

import java.util.Date;

/**
 *
 *     电梯管理初始化
 *
 */
public class InitElevatorNfcConfigRequest extends Request {
    /**
     * 35:四次输错报警
     *
     * 34：三次输错报警
     *
     * 33：二次输错报警
     *
     * 32：一次输错报警
     *
     * 16：开关门电机实现换向
     *
     * 8：上电开锁
     *
     * 4:密文（否）
     *
     * 2:双击螺栓（否）
     *
     * 1：手机钥匙开锁（是）
     */
    private final String mLockType;

    /**
     *  		当机械门锁开，电磁锁不开（没电）卡权限方式
     *      电磁锁开，不管机械锁开不开卡权限方式
     *      机械锁开，电磁锁不开（没电） 验证密码方式
     */
    private String mCardReadingMode;

    /**
     *  伸缩杆延时时间 范围1-255秒  “##” 表示不修改
     */
    private String mDelayTime;
    /**
     * Instance constant compared with equals in genProtobufData. Fields holding it are written as
     * those two characters in the string frame.
     */
    private final String EMPTY_SYMBOL = "##";


    private final String mVillageId;
    private final String mBuildingId;
    private final String mHouseId;
    /**
     * Parsed with Long.parseLong in base 16, so it may exceed the int range.
     */
    private final String mNfcSuperCode;
    private final String mFloorNo;
    /**
     * This and mFloorEnd appear only in the string frame; the protobuf message has no field for
     * them.
     */
    private final String mFloorStart;
    private final String mFloorEnd;
    private final String mSetFloorNumber;
    private final String mStartFloorNumber;
    /**
     * Used only by the string frame.
     */
    private final String mSetLocation;


    public InitElevatorNfcConfigRequest(String index,
                                        String communityId,
                                        String lockType,
                                        String cardReadingMode,
                                        String delayTime,
                                        String villageId,
                                        String buildingId,
                                        String houseId,
                                        String nfcSuperCode,
                                        String floorNo,
                                        String floorStart,
                                        String floorEnd,
                                        String setFloorNumber,
                                        String startFloorNumber,
                                        String setLocation) {
        super(index, "45");
        // An empty argument becomes "##", which the string frame sends as "no change". The lock
        // type keeps "##" here and genProtobufData maps it to "FF" before parsing.
        mLockType = TextUtils.isEmpty(lockType) ? EMPTY_SYMBOL : lockType;
        mCardReadingMode = TextUtils.isEmpty(cardReadingMode) ? EMPTY_SYMBOL : cardReadingMode;
        // genProtobufData sends a "##" result as FF and parses any other result as hex.
        mDelayTime = ConfigNfcAccessControlRequest.decodeLockDelayTime(delayTime);
        mVillageId = villageId;
        mBuildingId = buildingId;
        mHouseId = houseId;
        mNfcSuperCode = nfcSuperCode;
        mFloorNo = floorNo;
        mFloorStart = floorStart;
        mFloorEnd = floorEnd;
        // Floor numbers are zero-padded to three characters after any minus sign, and empty becomes "000". Longer
        // strings are kept whole.
        mSetFloorNumber = checkFloorNumber(setFloorNumber);
        mStartFloorNumber = checkFloorNumber(startFloorNumber);
        mSetLocation = setLocation;
    }

    /**
     * "7" becomes "007" and "-5" becomes "-05"; "1234" is returned unchanged.
     */
    private String checkFloorNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "000";
        } else {
            while (str.length() < 3) {
                str = str.startsWith("-") ? "-0" + str.substring(1) : "0" + str;
            }
            return str;
        }
    }

    /**
     * Parses a decimal floor and wraps negatives by adding 256, so "-05" gives 251 and "007" gives
     * 7. Null gives 0, and unparsable text prints the stack trace and also gives 0.
     */
    private int getReversion(String ori) {
        int target = 0;
        if (ori == null) return 0;
        try {
            target = Integer.parseInt(ori);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (target < 0) {
            target += 256;
        }
        return target;
    }
    @Override
    public byte[] genProtobufData() {
        LogUtils.d("BluetoothGatt", "genProtobufData: " + mVillageId + "-" + mBuildingId + "-" + mHouseId + "-");
        // Parsed as a long and masked to its low 32 bits, so eight hex digits fit: "FFFFFFFF" ends
        // up as -1 after the int cast, where Integer.parseInt would throw.
        long villageIdValue = Long.parseLong(mVillageId, 16);
        TSLPublic.TSLCommunityModel tslCmmunityMode = TSLPublic.TSLCommunityModel.newBuilder()
                .setVillageId((int) (villageIdValue & 0xffffffffL))
                .setBuildingId(Integer.parseInt(mBuildingId, 16))
                .setHouseId(Integer.parseInt(mHouseId, 16))
                .setFloorId(Integer.parseInt(mFloorNo, 16))
                .build();
        // Mode and delay are replaced in the fields themselves. The lock type is mapped only
        // locally at setNfcType, so its field keeps "##".
        if (mCardReadingMode.equals(EMPTY_SYMBOL)) {
            mCardReadingMode = "FF";
        }
        if (mDelayTime.equals(EMPTY_SYMBOL)) {
            mDelayTime = "FF";
        }
        // The delay is parsed on this log line, so non-hex delay text throws here, before the
        // builder runs.
        LogUtils.i("BluetoothGatt", "delayTime=" + Integer.parseInt(mDelayTime, 16));
        // "FF" parses to 255, the value sent for every field left as "##".
        return TSLDeviceSet.TSLSetNFCRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setReadType(Integer.parseInt(mCardReadingMode, 16))
                .setNfcType(Integer.parseInt(mLockType.equals(EMPTY_SYMBOL) ? "FF" : mLockType, 16))
                .setSuperCode(Long.parseLong(mNfcSuperCode, 16))
                .setVillageModel(tslCmmunityMode)
                .setBeginFloor(getReversion(mStartFloorNumber))
                .setInstallFloor(getReversion(mSetFloorNumber))
                .setTime(Integer.parseInt(mDelayTime, 16))
                .build().toByteArray();

    }

    @Override
    public String genSendString() {
        // Fields are appended with no separators or length checks, so each field's width sets the
        // offset of every field after it.
        return
                new StringBuilder(84)
                        .append(getHeightId())  //高位id
                        .append(getUUID())      //uuid
                        .append(getSecret())    //密码
                        .append(getTime())      //当前时间
                        .append(getIndex())     //设备id
                        .append(getLowId())     //低位id
                        .append(mLockType)      //锁类型
                        .append(mCardReadingMode)   //卡读取模式
                        .append(mDelayTime) //延时时间
                        // 没有小区ID
                        .append(mVillageId)
                        .append(mBuildingId)
                        .append(mHouseId)
                        .append(mNfcSuperCode)
                        .append(mFloorNo) //楼层号
                        .append(mFloorStart)    //首层值
                        .append(mFloorEnd)
                        .append(mSetFloorNumber)    //设置层
                        .append(mStartFloorNumber)
                        .append(mSetLocation)

                        .toString();
    }
    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }
}
