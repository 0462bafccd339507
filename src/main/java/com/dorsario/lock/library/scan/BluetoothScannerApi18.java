/*
 * LE scanner for API 18 to 20, built on BluetoothAdapter.startLeScan. Each callback refreshes the
 * scan timestamp and either updates a known device or admits a new one past the name filter. A
 * held MyLeScanCallback marks the scan as running, and stopScan hands that same instance back to
 * stopLeScan.
 */
package com.dorsario.lock.library.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.dorsario.lock.library.TSLPreference;
import com.dorsario.lock.library.util.LogUtils;

@TargetApi(18)
public class BluetoothScannerApi18 extends AbstractBluetoothScanner {
    private final BluetoothAdapter mBluetoothAdapter;

    private MyLeScanCallback mScanCallback;
    private Context mContext;

    public BluetoothScannerApi18(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mContext = context;
    }

    @Override
    public BluetoothAdapter getAdapter() {
        return mBluetoothAdapter;
    }

    @Override
    public boolean isBleOnly(String address) {
        // Reports BLE-only just for devices already in the map, and only for DEVICE_TYPE_LE;
        // dual-mode, classic and unknown types give false.
        if (!mScanDevices.containsKey(address)){
            return false;
        }else {
            ScanDevice scanDevice = mScanDevices.get(address);
            int type = scanDevice.device.getType();
            LogUtils.i(BluetoothScanner.TAG, "device type is " + getBleType(type));
            if (BluetoothDevice.DEVICE_TYPE_LE == type){
                return true;
            }else {
                return false;
            }
        }
    }

    @Override
    public boolean isScanning() {
        if (mBluetoothAdapter != null){
            if (mBluetoothAdapter.isDiscovering()){
                LogUtils.d(BluetoothScanner.TAG, "mBluetoothAdapter.isDiscovering");
            }
        }
        // The scanning state is whether a callback is held, which startScan sets whatever
        // startLeScan returns; isDiscovering only feeds a debug log.
        return mScanCallback != null;
    }

    @Override
    public void startScan() {
        super.startScan();


        mScanCallback = new MyLeScanCallback();
        // stopLeScan needs this same callback instance, which is why it is kept in a field.
        boolean success = mBluetoothAdapter == null ? false : mBluetoothAdapter.startLeScan(mScanCallback);

        LogUtils.i(BluetoothScanner.TAG, "startLeScan: " + success);
    }

    @Override
    public void stopScan() {
        // Locking on the scanner keeps two concurrent stops from both passing the null check and
        // stopping the same callback twice.
        synchronized (this) {
            if (mScanCallback != null && mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mScanCallback);
                mScanCallback = null;
                LogUtils.i(TAG, "stopScan success");
            }
        }
    }

    public class MyLeScanCallback implements BluetoothAdapter.LeScanCallback{

        private MyLeScanCallback() {}

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            String address = device.getAddress();

            // Every result, including ones the filter later rejects, counts as activity for the
            // watchdog.
            timestamp = System.currentTimeMillis();

            if (mScanDevices.containsKey(address)){

                ScanDevice scanDevice = mScanDevices.get(address);
                scanDevice.setRssi(rssi);
                scanDevice.timestamp = timestamp;
                scanDevice.device = device;
            }else {

                if (!filterDeviceName(device.getName())){

                    ScanDevice scanDevice = new ScanDevice(device.getName(), address, rssi, timestamp);
                    scanDevice.device = device;

                    mScanDevices.put(address, scanDevice);
                    LogUtils.i(BluetoothScanner.TAG, "[Api18] " + device.getName() + " -- " + " " + device.toString());
                    // isBleOnly looks the address up in mScanDevices, so the put above must come
                    // first or the stored flag would always be false.
                    TSLPreference.setBleOnly(mContext, address, isBleOnly(address));
                }
            }
        }
    }
}
