/*
 * Builds the open-record request with code "03" in two forms: a protobuf message that carries only
 * the parsed index, and a string of ids, UUID, secret, current time and a fixed "000000" field.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 开锁记录
 */
public class OpenDoorLogsRequest extends Request {

    public OpenDoorLogsRequest(String uuid) {
        super(uuid, "03");
    }

    @Override
    public String getTime() {
        // The time is formatted at each call, so two calls can give different strings.
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public byte[] genProtobufData() {
        // Integer.valueOf throws NumberFormatException if getIndex() is not a decimal integer.
        return TSLPublic.TSLCommonDataRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        // height_id+uid+secret+time+000000+id
        StringBuilder sBuilder = new StringBuilder(48);
        sBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getTime())
                .append("000000")
                .append(getLowId());
        return sBuilder.toString();
    }
}
