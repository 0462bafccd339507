/*
 * Builds request code "12" either as a protobuf message holding only the index, or as a string
 * frame of high id, UUID, the secret twice, the current time and the low id.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class BTModuleResetRequest extends Request {

    public BTModuleResetRequest(String uuid) {
        super(uuid, "12");
    }

    @Override
    public byte[] genProtobufData() {
        return TSLPublic.TSLCommonDataRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex())).build().toByteArray();
    }

    @Override
    public String getTime() {
        // The clock is read each time a frame is built, so two frames built at different moments
        // carry different times.
        return DATE_FORMAT10.format(new Date());
    }

    public String genSendString() {
        StringBuilder sb = new StringBuilder(48).append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret()).append(getSecret());
        sb.append(getTime());
        sb.append(getLowId());
        return sb.toString();
    }
}
