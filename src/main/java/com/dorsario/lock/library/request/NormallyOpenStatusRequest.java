/*
 * Builds command "58", a request with no payload beyond its header. The text frame writes "000000"
 * where other requests place the index. The protobuf form is a TSLCommonDataRequest holding only
 * the uid index.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class NormallyOpenStatusRequest extends Request {

    public NormallyOpenStatusRequest(String dstInfo) {
        super(dstInfo, "58");
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(48);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(getTime());
        // This fixed value takes the index position in the text frame, so getIndex affects only
        // the protobuf.
        sb.append("000000");
        sb.append(getLowId());

        return sb.toString();
    }

    @Override
    public byte[] genProtobufData(){
        // getIndex must parse as a decimal integer, or Integer.valueOf throws.
        TSLPublic.TSLCommonDataRequest.Builder protoRequest = TSLPublic.TSLCommonDataRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()));
        return protoRequest.build().toByteArray();
    }
}
