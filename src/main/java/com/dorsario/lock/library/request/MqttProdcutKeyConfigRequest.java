/*
 * Builds command "63", which configures an MQTT connection: product key, server address and port,
 * plus a phone value. genSendString pads the product key and server to 32 characters and turns the
 * port into four hex digits, writing each result back into its field. genProtobufData sends the
 * fields as they currently stand and parses mPort as decimal, so it must run before genSendString.
 * Port 1883 becomes "075b", which then throws at Integer.valueOf, and port 80 becomes "0050",
 * which would be sent as 50. The index is held in this class's own mIndex.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class MqttProdcutKeyConfigRequest extends Request {

    private final String mPhone;
    private String mProductKey;
    private String mMqttServer;
    private String mPort;
    private String mIndex;


    public MqttProdcutKeyConfigRequest(String dstInfo,
                                          String phone,
                                          String productKey,
                                          String mqttServer,
                                          String port) {
        super(dstInfo, "63");
        mPhone = phone;
        mProductKey = productKey;
        mMqttServer = mqttServer;
        mPort = port;
    }

    public String getPhone() {
        return mPhone;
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
     * The port is converted from decimal to hex and left-padded to 4 digits, so 1883 becomes
     * "075b". A hex value already 4 or more digits long is cut to 4 digits. A port that fails to
     * parse is kept as it was. The result is written back to mPort.
     */
    private String getPort() {
        try {
            // Each call converts again. Port 80 gives "0050" on the first call, but a second call
            // parses "0050" as 50 and yields "0032".
            mPort = "" + Integer.toHexString(Integer.parseInt(mPort));
        } catch (Exception e) { }
        if (TextUtils.isEmpty(mPort)) {
            for (int i = 0; i < 4; i++) {
                mPort += "0";
            }
        } else if (mPort.length() < 4) {
            int minus = mPort.length();
            for (int i = 0; i < 4 - minus; i++) {
                mPort = "0" + mPort;
            }
        } else {
            mPort = mPort.substring(0, 4);
        }
        return mPort;
    }

    /**
     * An empty key becomes 32 '0', while a shorter key is padded on the right with '#', so "abc"
     * gains 29 '#'. A key longer than 32 characters is cut to its first 32.
     */
    private String getProductKey() {
        if (TextUtils.isEmpty(mProductKey)) {
            for (int i = 0; i < 32; i++) {
                mProductKey = mProductKey +"0";
            }
        } else if (mProductKey.length() < 32) {
            int minus = mProductKey.length();
            for (int i = 0; i < 32 - minus; i++) {
                mProductKey = mProductKey +"#";
            }
        } else {
            mProductKey = mProductKey.substring(0, 32);
        }
        return mProductKey;
    }

    private String getMqttServer() {
        // An empty server is replaced by appending 32 zeros, and one 32 characters or longer
        // is cut to 32.
        if (TextUtils.isEmpty(mMqttServer)) {
            for (int i = 0; i < 32; i++) {
                mMqttServer = mMqttServer +"0";
            }
        } else if (mMqttServer.length() >= 32) {
            mMqttServer = mMqttServer.substring(0, 32);
        } else {
            int minus = mMqttServer.length();
            for (int i = 0; i < 32 - minus; i++) {
                mMqttServer = mMqttServer +"#";
            }
        }
        return mMqttServer;
    }

    @Override
    public byte[] genProtobufData(){
        // The server and product key go out raw before genSendString and padded after it. getIndex
        // must already hold a decimal string.
        TSLDeviceSet.TSLServerNetConfigRequest protoRequest = TSLDeviceSet.TSLServerNetConfigRequest.newBuilder()
                .setServerAddress(mMqttServer)
                .setPort(Integer.valueOf(mPort))
                .setUidIndex(Integer.valueOf(getIndex()))
                .setProductKey(mProductKey).build();
        return protoRequest.toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sb = new StringBuilder(132);
        sb.append(getHeightId());
        sb.append(getUUID());
        sb.append(getSecret());
        sb.append(getTime());
        sb.append(getIndex());
        sb.append(getLowId());
        sb.append(getPhone());

        sb.append(getProductKey());
        sb.append(getMqttServer());
        sb.append(getPort());
        return sb.toString();
    }
}
