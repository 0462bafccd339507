package com.elrario.transport.ble.api;

import android.app.Application;

import com.clj.fastble.data.BleDevice;

import h.e.a.c.b;
import h.e.a.c.i_2;
import h.e.a.c.k;

import java.util.List;

/**
 * 蓝牙通信api
 */
public interface BleTransportApi {
    void init(Application application, String phoneNo);

    void scan(List<String> filters, i_2 callback);

    void scan(i_2 callback);

    void connect(String address, b callback);

    void bleWriteData(BleDevice bleDevice, byte[] data, k callback);

    void receiveData(); //数据接收回调

    void sendData(byte[] data);

    void openGate(String address, int security, int type, CommonCallback callback);


}
