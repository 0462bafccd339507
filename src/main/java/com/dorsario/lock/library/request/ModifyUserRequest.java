/*
 * Builds command "105", which changes a user entry, in protobuf form only. genSendString returns
 * an empty string, and genProtobufData sends the user id with the old and new info strings in a
 * TSLModifyUserRequest.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLKeyLog;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class ModifyUserRequest extends Request {

    /**
     * The constructor always overwrites these defaults, so -1 and "" appear only if that changes.
     */
    private int uid = -1;
    private String passwdOld = "";
    private String passwdNew = "";

    public ModifyUserRequest(String dstInfo, int uid,String passwdOld,String passwdNew) {
        super(dstInfo, "105");
        this.uid = uid;
        this.passwdOld = passwdOld;
        this.passwdNew = passwdNew;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(0);
        return sb.toString();
    }

    @Override
    public byte[] genProtobufData() {
        // getIndex must parse as a decimal integer, or Integer.valueOf throws
        // NumberFormatException.
        TSLKeyLog.TSLModifyUserRequest request = TSLKeyLog.TSLModifyUserRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setUserId(this.uid)
                .setInfoOld(this.passwdOld)
                .setInfoNew(this.passwdNew)
                .build();

        return request.toByteArray();
    }
}
