/*
 * Builds request code "69" either as a protobuf message holding only the index, or as a
 * zero-padded string frame.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 清除所有卡的请求类
 */
public class ClearNFCUserRequest extends Request {

    public ClearNFCUserRequest(String uuid) {
        super(uuid, "69");
    }

    @Override
    public byte[] genProtobufData() {
        return TSLPublic.TSLCommonDataRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex())).build().toByteArray();
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    public String genSendString() {
        StringBuilder sb = new StringBuilder(64).append(getHeightId());
        sb.append(getUUID());
        // Unlike most requests here, the secret is appended once. The frame is padded with runs of
        // zeros after the time and after the low id.
        sb.append(getSecret());//8
        sb.append(getTime());
        sb.append("000000");
        sb.append(getLowId());//10
        sb.append("000000000000000000000000000000000000");
        return sb.toString();
    }
}
