/*
 * Declares the Bluetooth LE transport operations: init comes first, then scanning, connecting, raw
 * writes and protocol sends. openGate connects to an address and reports the device's answer
 * through a CommonCallback.
 */
package com.elrario.transport.ble.api;

import android.app.Application;

import com.clj.fastble.data.BleDevice;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;

import java.util.List;

/**
 * 蓝牙通信api
 */
public interface BleTransportApi {
    void init(Application application, String phoneNo);

    void scan(List<String> filters, BleScanCallback callback);

    void scan(BleScanCallback callback);

    void connect(String address, BleGattCallback callback);

    void bleWriteData(BleDevice bleDevice, byte[] data, BleWriteCallback callback);

    void receiveData(); //数据接收回调

    void sendData(byte[] data);

    void openGate(String address, int security, int type, CommonCallback callback);


}
