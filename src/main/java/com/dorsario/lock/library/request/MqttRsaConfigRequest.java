/*
 * Builds command "64", which sends an RSA key string with a phone value. genSendString appends the
 * header fields, the phone and the key padded to 250 characters, and that padding overwrites mRsa.
 * genProtobufData sends mRsa as stored, so it carries the '#' padding if genSendString ran first.
 * The index is held in this class's own mIndex, which setIndex must fill before either generator
 * runs.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class MqttRsaConfigRequest extends Request {

    private final String mPhone;
    private String mRsa;
    private String mIndex;


    public MqttRsaConfigRequest(String dstInfo,
                                   String phone,
                                   String rsa) {
        super(dstInfo, "64");
        mPhone = phone;
        mRsa = rsa;
    }


    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public String getIndex() {
        return mIndex;
    }

    @Override
    public void setIndex(String index) {
        this.mIndex = index;
    }


    /**
     * This pads to 250 bytes by UTF-8 length. An empty key gets 250 '#', and one 250 characters
     * or longer is cut to 250. A null key is caught by the catch block and returned as null. mRsa
     * is overwritten with the padded value.
     */
    private String getRsa() {
        try {
            byte[] buf = mRsa.getBytes("UTF-8");
            if (TextUtils.isEmpty(mRsa)) {
                for (int i = 0; i < 250; i++) {
                    mRsa = mRsa + "#";
                }
            } else if (mRsa.length() >= 250) {
                mRsa = mRsa.substring(0, 250);
            } else {
                // The padding is counted in UTF-8 bytes while the cut is counted in chars. A
                // 240-character ASCII key gains 10 '#', but a key with multi-byte chars ends up
                // shorter than 250 chars.
                int minus = buf.length;
                for (int i = 0; i < 250 - minus; i++) {
                    mRsa = mRsa + "#";
                }
            }
            return mRsa;
        } catch (Exception ex) {
        }

        return mRsa;
    }

    private String getPhoneModel() {
        return mPhone;
    }

    @Override
    public byte[] genProtobufData(){
        // getIndex must be a decimal integer string for Integer.valueOf.
        TSLDeviceSet.TSLSetRsaRequest protoRequest = TSLDeviceSet.TSLSetRsaRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setRsa(mRsa)
                .build();
        return protoRequest.toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(314);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(getTime());
        sb.append(getIndex());
        sb.append(getLowId());
        sb.append(getPhoneModel());
        sb.append(getRsa());
        return sb.toString();
    }
}
