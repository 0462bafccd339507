/*
 * Builds command "22", which changes the open-door password. The constructor installs the current
 * secret with setSecret and keeps the new password. The text frame places the new password between
 * the secret and the time and has no index field. The protobuf form sends the new password as
 * bytes from Utils.stringToHex, with type 1, where ModifyPasswordRequest uses type 0.
 */
package com.dorsario.lock.library.request;

import com.google.protobuf.ByteString;
import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.Utils;

import java.util.Date;

public class ModifyOpenDoorPasswordRequest extends Request {
    private final String mOpenDoorSecret;

    public ModifyOpenDoorPasswordRequest(String dstInfo, String secret, String openDoorSecret) {
        super(dstInfo, "22");
        setSecret(secret);
        mOpenDoorSecret = openDoorSecret;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    public String getmOpenDoorSecret() {
        return mOpenDoorSecret;
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(48);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        // Unlike most requests here, no getIndex value is written into the text frame.
        sb.append(getmOpenDoorSecret());
        sb.append(getTime());
        sb.append(getLowId());
        return sb.toString();
    }

    @Override
    public byte[] genProtobufData() {
        byte[] secret = Utils.stringToHex(getmOpenDoorSecret());

        // The uid index must be a decimal integer string. Type 1 is what separates this message
        // from the type 0 one built by ModifyPasswordRequest.
        TSLLocalKey.TSLUpdateKeyPasswordRequest request = TSLLocalKey.TSLUpdateKeyPasswordRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setNewPassword(ByteString.copyFrom(secret))
                .setType(1)
                .build();

        return request.toByteArray();
    }
}
