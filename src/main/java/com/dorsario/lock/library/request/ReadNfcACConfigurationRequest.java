/*
 * Reads the NFC configuration with code "43". The protobuf form carries only the index; the string
 * form sends the secret twice, then the current time and low id.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLPublic;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 读取nfc label配置
 */
public class ReadNfcACConfigurationRequest extends Request {

    public ReadNfcACConfigurationRequest(String mac) {
        super(mac, "43");
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public byte[] genProtobufData() {
        // Integer.valueOf throws NumberFormatException if the index is not a decimal integer.
        return TSLPublic.TSLCommonDataRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(48);
        // The secret is appended twice in a row, ahead of the time.
        sBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getSecret())
                .append(getTime())
                .append(getLowId());
        return sBuilder.toString();
    }
}
