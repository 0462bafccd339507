/*
 * Builds the request that sends a Wi-Fi MAC and login name to the lock, either as a protobuf
 * message or as one concatenated string.
 */
package com.dorsario.lock.library.request;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

/**
 * 配置wifi label（无线网络信息）
 */
public class WifiConfigurationRequest extends Request {

    private final String mWifiMac;
    private final String mLoginName;

    public WifiConfigurationRequest(String mac, String wifiMac, String loginName) {
        super(mac, ID_SET_WIFI_CONFIG);
        // Null inputs become empty strings, so both encodings always have a value to write.
        mWifiMac = wifiMac == null ? "" : wifiMac;
        mLoginName = loginName == null ? "" : loginName;
    }

    @Override
    public String getTime() {
        // The time is taken when the request is encoded, formatted with DATE_FORMAT10.
        return DATE_FORMAT10.format(new Date());
    }

    @Override
    public byte[] genProtobufData() {
        return TSLDeviceSet.TSLWifiConfigRequest.newBuilder()
                .setUidIndex(Integer.valueOf(getIndex()))
                .setWifiMac(mWifiMac)
                .setLoginName(mLoginName)
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(64);
        // The field order is the string format: the secret appears twice, and the Wi-Fi MAC loses
        // its colons, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
        sBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getSecret())
                .append(getTime())
                .append(getLowId())
                .append(mWifiMac.replace(":", ""))
                .append(mLoginName);
        return sBuilder.toString();
    }
}
