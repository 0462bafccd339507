/*
 * Queries the parking gate status with code "07", addressing the device by the pair address from
 * getCipherToKeyEntity() rather than the constructor argument. The protobuf form carries only the
 * secret, hex-decoded into bytes, as the password; the string form sends the secret twice, then
 * the time and low id.
 */
package com.dorsario.lock.library.request;

import com.google.protobuf.ByteString;
import com.dorsario.lock.TSLParkingLock;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.Utils;

import java.util.Date;

/**
 * 获取车闸状态
 */
public class RemoteGarateStatusRequest extends Request {

    public RemoteGarateStatusRequest(String uuid) {
        super(uuid, "07");
    }

    @Override
    public String getUUID() {
        return getCipherToKeyEntity().getmPairAddress();
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public byte[] genProtobufData() {
        byte[] newPwd = Utils.stringToHex(getSecret());
        ByteString pwdByteStr = ByteString.copyFrom(newPwd);
        TSLParkingLock.TSLParkingLockTypeRequest.Builder builder = TSLParkingLock.TSLParkingLockTypeRequest.newBuilder();
        builder.setPassword(pwdByteStr);
        return builder.build().toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(48);
        sBuilder.append(getHeightId()).append(getUUID()).append(getSecret()).append(getSecret()).append(getTime()).append(getLowId());
        return sBuilder.toString();
    }
}
