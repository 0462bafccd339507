/*
 * Builds the text frame for command "89". It uses fixed zero-filled fields and a fixed number
 * string in place of the request's own id, UUID and secret, so only the timestamp varies. getBody
 * then appends a four-character terminator and returns the bytes.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.util.LogUtils;

import java.util.Date;

public class KeychainClearRequest extends Request {
    public KeychainClearRequest(String dstInfo) {
        super(dstInfo, "89");
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(48);
        // None of these literals depend on dstInfo. Two calls differ only in the time field.
        sb.append("8");
        sb.append("000000000000");
        sb.append("000000000000123456123456");
        sb.append(getTime());
        sb.append(9);
        return sb.toString();
    }

    @Override
    public byte[] getBody() {
        StringBuilder sb = new StringBuilder(512);
        sb.append(genSendString());
        // frame terminator
        sb.append((char) 11);
        sb.append((char) 124);
        sb.append((char) 125);
        sb.append((char) 126);

        String origin = sb.toString();
        if(TslBluetoothManager.DEBUG_LOG())
            LogUtils.i("BluetoothGatt","sendData after encode: " + origin);
        return origin.getBytes();
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String getUUID() {
        // Any caller asking this request for its UUID gets 24 zeros, whatever dstInfo was.
        return "000000000000000000000000";
    }
}
