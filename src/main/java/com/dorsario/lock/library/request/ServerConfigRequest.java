/*
 * Configures the server address and port for the lock, code "61". The index is kept in this class
 * through the overridden setIndex and getIndex, so it must be set before either form is built. The
 * string form pads the address on the right with '#' to 50 characters, and converts the port to
 * hex padded on the left with '0' to 4 characters. The protobuf form sends the address and the
 * port parsed as decimal.
 */
package com.dorsario.lock.library.request;

import android.text.TextUtils;

import com.dorsario.lock.TSLDeviceSet;
import com.dorsario.lock.library.Request;

import java.util.Date;

public class ServerConfigRequest  extends Request {
    private String mServer;
    private String mPort;
    private final String mPhone;
    private boolean isOpen;
    /**
     * Null until setIndex is called; genProtobufData cannot parse it before then.
     */
    private String mIndex;

    public ServerConfigRequest(String lockMac, String phone, boolean isOpen,String address,String port) {
        super(lockMac, "61");
        this.mServer = address;
        this.mPhone = phone;
        this.isOpen = isOpen;
        this.mPort = port;
    }

    @Override
    public void setIndex(String index) {
        this.mIndex = index;
    }

    @Override
    public String getTime() {
        return DATE_FORMAT10.format(new Date());
    }


    @Override
    public String getIndex() {
        return mIndex;
    }

    public String getPhone() {
        return mPhone;
    }

    // 端口转为十六进制并左补0到4位
    private String getPort() {
        try {
            // Overwrites mPort with its hex form, so genProtobufData must run before genSendString
            // to read the decimal port. For example "8080" becomes "1f90", and "80" becomes "50",
            // padded to "0050"; an unparsable port is kept unchanged.
            mPort = "" + Integer.toHexString(Integer.parseInt(mPort));
        }catch (Exception e){

        }
        if(!TextUtils.isEmpty(mPort)&&mPort.length()<4){
            int len = mPort.length();
            for(int i = 0;i<4-len;i++){
                mPort = "0"+mPort;
            }
        }
        return mPort;
    }

    // 服务器地址右补#到50位
    private String getServer() {
        // Appends to mServer itself, so a later genProtobufData sends the padded address. For
        // example a 10-character host gains 40 '#'; addresses of 50 or more characters are kept as
        // they are.
        if(!TextUtils.isEmpty(mServer)&&mServer.length()<50){
            int len = mServer.length();
            for(int i = 0;i<50-len;i++){
                mServer += "#";
            }
        }
        return mServer;
    }

    @Override
    public byte[] genProtobufData() {
        return TSLDeviceSet.TSLServerNetConfigRequest.newBuilder()
                .setServerAddress(mServer)
                .setPort(Integer.valueOf(mPort))
                .setUidIndex(Integer.valueOf(getIndex()))
                .build()
                .toByteArray();
    }

    @Override
    public String genSendString() {
        StringBuilder sBuilder = new StringBuilder(120);
        // isOpen maps to "00" when true and "01" when false.
        sBuilder.append(getHeightId())
                .append(getUUID())
                .append(getSecret())
                .append(getTime())
                .append(getIndex())
                .append(getLowId())
                .append(getPhone())
                .append(this.isOpen?"00":"01")
                .append(getServer())
                .append(getPort());
        return sBuilder.toString();
    }
}
