/*
 * Builds request code "104" only as a protobuf message holding the index, a fixed type 2, the
 * given string and the admin flag. Its string frame is empty.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLKeyLog;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 添加用户请求类
 */
public class AddUserRequest extends Request {

    private String mPasswd = "";
    private boolean mIsAdmin = false;

    public AddUserRequest(String devUuid, String passwd,boolean isAdmin) {
        super(devUuid, "104");

        this.mPasswd = passwd;
        this.mIsAdmin = isAdmin;
    }

    @Override
    public byte[] genProtobufData() {
        return TSLKeyLog.TSLAddUserRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setType(2)
                .setInfo(mPasswd)
                .setIsAdmin(mIsAdmin)
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        return "";
    }

    @Override
    public String getTime() {
        // Formats new Date() with DATE_FORMAT10 on each call, so the time reflects the moment of
        // the call.
        return DATE_FORMAT10.format(new Date());
    }
}
