/*
 * Factory setup request with code "50", in protobuf form only. It sends the index, secret, product
 * key and RSA value as given; genSendString returns null.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

/**
 *  出厂设置号UID
 */

public class TSLProductSetRequest extends Request {
    /**
     * Declares its own mSecret, which hides the inherited field of that name; genProtobufData
     * reads this one.
     */
    private final String mSecret;
    private final String mProductKey;
    private final String mRsa;

    public TSLProductSetRequest(String lockMac, String secret, String key, String rsa) {
        super(lockMac, "50");
        this.mSecret = secret;
        this.mProductKey = key;
        this.mRsa = rsa;
    }

    @Override
    public byte[] genProtobufData() {
        return TSLDeviceSet.TSLProductSetRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setSecret(mSecret)
                .setProductKey(mProductKey)
                .setRsa(mRsa)
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        return null;
    }
}
