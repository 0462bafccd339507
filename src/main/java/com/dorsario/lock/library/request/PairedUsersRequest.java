/*
 * Asks for the list of paired users under code "17". The protobuf form sends the index and the
 * current epoch second. The string form inserts a six-character flag chosen by isAccessControl and
 * ends with a fixed run of zeros.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 *  获取配对用户列表
 */
public class PairedUsersRequest extends Request {

    private final boolean isAccessControl;

    public PairedUsersRequest(String mac, boolean isAccessControl) {
        super(mac, "17");
        this.isAccessControl = isAccessControl;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    /**
     * Returns a string, not a boolean: "022144" when access control is set, "000000" otherwise.
     */
    public String isAccessControl() {
        return isAccessControl ? "022144" : "000000";
    }

    @Override
    public byte[] genProtobufData() {
        int sec = (int) (System.currentTimeMillis() / 1000);
        return TSLLocalKey.TSLKeyPairedListRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setCurretnTime(sec)
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(48);
        sBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getTime())
                .append(isAccessControl())
                .append(getLowId())
                .append("000000000000000000000000000000000000");
        return sBuilder.toString();
    }
}
