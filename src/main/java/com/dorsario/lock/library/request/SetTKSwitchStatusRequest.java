/*
 * Sets a device on/off state with code "86". The protobuf form sends state 1 for open and 0
 * otherwise. The string form uses "00" for open and "10" otherwise, placed before a time formatted
 * with DATE_FORMAT8 rather than DATE_FORMAT10.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class SetTKSwitchStatusRequest extends Request {

    private final boolean IsOpen;

    public SetTKSwitchStatusRequest(String mac,boolean IsOpen) {
        super(mac, "86");
        this.IsOpen = IsOpen;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT8.format(new Date());
    }

    @Override
    public byte[] genProtobufData() {
        return TSLDeviceSet.TSLSetDeviceStateRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setState(IsOpen?1:0)
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        //height_id+uid+secret+secret+state+time+id
        StringBuilder stringBuilder = new StringBuilder(48);
        stringBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getSecret())
                .append(IsOpen ? "00" : "10")
                .append(getTime())
                .append(getLowId());
        return stringBuilder.toString();
    }
}
