/*
 * Builds the remote open-door command. The index, lock category and UUID all come from
 * getCipherToKeyEntity() rather than the constructor's mac, so that entity must be available when
 * the object is built. genProtobufData sets the request id to "16" and marks the open as remote.
 * For some lock categories it also adds a floor field cut from the UUID bytes.
 */
package com.dorsario.lock.library.request;

import com.google.protobuf.ByteString;
import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.util.ByteArrayUtil;
import com.dorsario.lock.library.util.LogUtils;

import java.util.Date;

/**
 * 开门指令
 */
public class OpenRemoteDoorRequest extends Request {

    private final String mPhone;
    private final String mIndex;
    private final String mLockCategory;
    /**
     * End time in epoch seconds. Zero or negative makes genProtobufData replace it with now plus
     * 1000 and keep that value.
     */
    private long mEndTime;

    public OpenRemoteDoorRequest(String mac, String phone, long endTime) {
        super(mac, "05");
        mPhone = phone;
        // Read once at construction; the getIndex() override returns this cached value.
        mIndex = getCipherToKeyEntity().getmAddressIndex();
        mLockCategory = getCipherToKeyEntity().getmLockCategroy();
        mEndTime = endTime;
    }

    @Override
    public String getUUID() {
        return getCipherToKeyEntity().getmPairAddress();
    }

    public String getLockCategory() {
        return mLockCategory;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public byte[] genProtobufData() {
        // Sets the inherited request id to "16" as a side effect of building the payload.
        mRequestId = "16";
        int sec = (int) (System.currentTimeMillis() / 1000);
        if (mEndTime <= 0) {
            mEndTime = sec + 1000;
        }
       TSLLocalKey.TSLOpenKeyRequest.Builder builder = TSLLocalKey.TSLOpenKeyRequest.newBuilder();
        // mEndTime is a long and is cast to int here, so values above Integer.MAX_VALUE wrap.
        builder.setOpenType(TSLPublic.TSLOpenType.TSLREMOTE)
                .setEndTime((int)mEndTime)
                .setUidIndex(Integer.valueOf(getIndex()))
                .setCurrentTime(sec);

        // The category is parsed as decimal and then compared with hex constants: 0x63 is 99, 0x64
        // is 100, 0x0B is 11 and 0x0C is 12.
        int categore = Integer.valueOf(getCipherToKeyEntity().getmLockCategroy());

        // 这些锁类型需附带uuid的后16字节作为楼层信息
        if (categore == 0x63 || categore == 0x64 || categore == 0x0B || categore == 0x0C) {
            byte[] uuidByte = getUUID().getBytes();
            // Takes bytes from offset length - 16 of the UUID's default-charset bytes; for example
            // a 32-byte UUID starts at offset 16.
            ByteString bs1 = ByteString.copyFrom(ByteArrayUtil.get(uuidByte, uuidByte.length - 16));
            builder.setUserFloor(bs1);
            
        }

        return builder.build().toByteArray();
    }

    @Override
    public String genSendString() {
    	StringBuilder sBuilder = new StringBuilder(64);
        sBuilder.append(getHeightId());
        sBuilder.append(getUUID());
        sBuilder.append(getSecret());
        sBuilder.append(getTime());
        sBuilder.append(getIndex());
        sBuilder.append(getLowId());
        sBuilder.append(mPhone);
        // The assembled string is logged only when debug logging is on.
        if(TslBluetoothManager.DEBUG_LOG())
        	LogUtils.i("BluetoothGatt", "genSendString:"+sBuilder.toString());
        return sBuilder.toString();
    }
    
    @Override
    public String getIndex() {
    	return mIndex;
    }
}
