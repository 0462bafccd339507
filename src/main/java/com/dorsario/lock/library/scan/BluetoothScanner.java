/*
 * Contract shared by the scanner implementations and used by BluetoothScanManager; TAG labels
 * their logs.
 */
package com.dorsario.lock.library.scan;

import android.bluetooth.BluetoothAdapter;

import java.util.Collection;

public interface BluetoothScanner {

    String TAG = "BluetoothScanner";
    /**
     * Scan period in milliseconds; the base class drops devices unseen for five periods, which is
     * 15000 ms.
     */
    int BLE_SCAN_TIME = 3000;

    BluetoothAdapter getAdapter();
    int getRssi(String address);
    Collection<ScanDevice> getScanDevices();
    boolean isBleOnly(String address);
    boolean isScanning();
    void removeTimeOutDevice(String address);

    void startScan();

    void updateDeviceTimestamp(String address);

    void stopScan();

    long getUpdateTime();
}
