/*
 * Plugs BleTransportor into ProtocolSDK: outgoing frames go to the singleton's sendData, and
 * encryption and decryption are plain copies.
 */
package com.elrario.transport.ble.impl;

import com.dorsario.protocolsdk.CommonFrame;
import com.dorsario.protocolsdk.ProtocolSDK;

public class SendDataImpl implements ProtocolSDK.ProtocolImpl {
    private static final String TAG = "SendDataImpl";

    @Override
    public int sendData(byte[] toSendData) {
        // Returns 0 in every case, even when sendData drops the data because no device is
        // connected.
        BleTransportor.getInstance().sendData(toSendData);
        //发送原始数据接口
        return 0;
    }

    @Override
    public boolean encryptData(byte[] data, byte[] encryptedData) {//不加密，直接拷贝 data -》encryptedData
        // The output array must be at least data.length long, or arraycopy throws.
        System.arraycopy(data, 0, encryptedData, 0, data.length);
        return true;
    }

    @Override
    public boolean decryptionData(byte[] data, byte[] decryptedData) {//不解密，直接拷贝 data -》decryptedData
        System.arraycopy(data, 0, decryptedData, 0, data.length);
        return true;
    }

    @Override
    public void onEvent(ProtocolSDK.EventType eventType, CommonFrame protocol) { //处理错误事件
        switch (eventType) {
            case CrcFail:
                break;
            case EncryptFail:
                break;
            case DecryptionFail:
                break;
        }
    }
}
