/*
 * Builds the text frame for command "57": the header fields, including the index, followed by the
 * phone value. No protobuf form is defined here.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;

import java.util.Date;

public class NormallyOpenRequest extends Request {
    private final String mPhone;

    public NormallyOpenRequest(String dstInfo, String phone) {
        super(dstInfo, "57");
        mPhone = phone;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(getTime());
        sb.append(getIndex());
        sb.append(getLowId());
        // The phone is appended unpadded as the last field, so the frame length follows its
        // length.
        sb.append(mPhone);
        return sb.toString();
    }
}
