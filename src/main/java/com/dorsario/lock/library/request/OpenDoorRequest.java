/*
 * Builds the local open-door command with code "05". The protobuf form marks the open as local and
 * stamps the current epoch second with an end time 1000 seconds later. The string form appends the
 * index, low id and phone. When a token is present, encryptKey builds the key from the token's
 * request bytes, with their last three bytes taken from the secret.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.util.Date;

/**
 * 开门指令
 */
public class OpenDoorRequest extends Request {

    private final String mPhone;

    public OpenDoorRequest(String mac, String phone) {
        super(mac, "05");
        mPhone = phone;
    }

    @Override
    public byte[] encryptKey() {
        // Without a token the base class key is returned.
        if (token == null) {
            return super.encryptKey();
        } else {
            // 用密钥的后3字节替换令牌的后3字节
            byte[] secrect = Utils.stringToHex(getSecret());
            // Both the token bytes and the decoded secret must be at least three long, or the
            // index writes below throw ArrayIndexOutOfBoundsException.
            byte[] seed = token.getReqToken().toByteArray();
            // Example: token bytes A B C D E with a secret ending x y z give A B x y z.
            seed[seed.length - 3] = secrect[secrect.length - 3];
            seed[seed.length - 2] = secrect[secrect.length - 2];
            seed[seed.length - 1] = secrect[secrect.length - 1];
            LogUtils.i("BluetoothGatt","encryptKey  key length: "+ seed.length);
            return seed;
        }

    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public byte[] genProtobufData() {
        // Epoch seconds cast to int; for example sec = 1000000 gives an end time of 1001000.
        int sec = (int) (System.currentTimeMillis() / 1000);
        return TSLLocalKey.TSLOpenKeyRequest.newBuilder()
                .setOpenType(TSLPublic.TSLOpenType.TSLLOCAL)
                .setEndTime(sec + 1000)
                .setUidIndex(Integer.valueOf(getIndex()))
                .setCurrentTime(sec)
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(64);
        sBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getTime())
                .append(getIndex())
                .append(getLowId())
                .append(mPhone);
        return sBuilder.toString();
    }
}
