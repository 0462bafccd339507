/*
 * Builds request code "55" either as a protobuf message holding only the index, or as a string
 * frame of high id, UUID, the secret twice, the current time and the low id.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 清空指纹请求类
 */
public class ClearFingerPrintRequest extends Request {
    public ClearFingerPrintRequest(String deviceUuid) {
        super(deviceUuid, "55");
    }

    @Override
    public byte[] genProtobufData() {
        return TSLPublic.TSLCommonDataRequest.newBuilder().setUidIndex(Integer.valueOf(getIndex())).build().toByteArray();
    }

    public String genSendString() {
        StringBuilder sb = new StringBuilder(48).append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret()).append(getSecret());
        sb.append(getTime());
        sb.append(getLowId());
        return sb.toString();
    }

    public String getTime() {
        // DATE_FORMAT10 is applied to the current clock on every call, so the time in
        // genSendString follows the build moment.
        return DATE_FORMAT10.format(new Date());
    }
}
