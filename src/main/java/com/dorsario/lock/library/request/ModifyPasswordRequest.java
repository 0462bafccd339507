/*
 * Builds command "01", which changes the key password. The current secret is set through
 * setSecret, and the new one is kept for both outputs. The text frame writes the new secret right
 * after the current one, with no index. The protobuf sends it as bytes from Utils.stringToHex in a
 * TSLUpdateKeyPasswordRequest with type 0.
 */
package com.dorsario.lock.library.request;

import com.google.protobuf.ByteString;
import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.Utils;

import java.util.Date;

public class ModifyPasswordRequest extends Request {
    private final String mNewSecret;

    public ModifyPasswordRequest(String dstInfo, String secret, String newSecret) {
        super(dstInfo, "01");
        setSecret(secret);
        mNewSecret = newSecret;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    public String getNewSecret() {
        return mNewSecret;
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(48);
        sb.append(getHeightId());
        sb.append(getUUID());
        // The old and new secrets sit next to each other, ahead of the time, and the index is
        // omitted.
        sb.append(getSecret());
        sb.append(getNewSecret());
        sb.append(getTime());
        sb.append(getLowId());
        return sb.toString();
    }

    @Override
    public byte[] genProtobufData() {
        byte[] secret = Utils.stringToHex(getNewSecret());

        // Type 0 marks this as the key password; ModifyOpenDoorPasswordRequest sends the same
        // message with type 1.
        TSLLocalKey.TSLUpdateKeyPasswordRequest request = TSLLocalKey.TSLUpdateKeyPasswordRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setNewPassword(ByteString.copyFrom(secret))
                .setType(0)
                .build();

        return request.toByteArray();
    }
}
