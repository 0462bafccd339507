/*
 * Builds request code "51" either as a protobuf message holding only the index, or as a string
 * frame of high id, UUID, the secret twice, the current time and the low id.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 打印卡请求类
 */
public class BusinessCardPrintingRequest extends Request {

    /**
     * @param deviceUuid 设备uuid
     */
    public BusinessCardPrintingRequest(String deviceUuid) {
        super(deviceUuid, "51");
    }

    @Override
    public byte[] genProtobufData() {
        return TSLPublic.TSLCommonDataRequest.newBuilder().setUidIndex(Integer.valueOf(getIndex())).build().toByteArray();
    }

    public String getTime() {
        // Called from genSendString, so the time embedded in the frame is taken when the frame is
        // built.
        return DATE_FORMAT10.format(new Date());
    }

    public String genSendString() {
        StringBuilder sb = new StringBuilder(48).append(getHeightId());
        sb.append(getUUID()).append(getSecret()).append(getSecret());
        sb.append(getTime());
        sb.append(getLowId());
        return sb.toString();
    }
}
