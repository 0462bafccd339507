/*
 * Builds only the string frame for request code "52", placing the slot position as hex between
 * fixed fields. No protobuf form is defined in this class.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

/**
 * 添加指纹请求类
 */
public class AddFingerPrintRequest extends Request {
    private final int mPosition;

    public AddFingerPrintRequest(String deviceUuid, int position) {
        super(deviceUuid, "52");
        this.mPosition = position;
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(64).append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret()).append(getSecret());
        sb.append("0000");
        // The position becomes four uppercase hex digits, e.g. 10 gives "000A" and 300 gives
        // "012C".
        sb.append(String.format("%04X", mPosition));
        sb.append("01");
        sb.append(getLowId());
        return sb.toString();
    }
}
