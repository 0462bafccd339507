/*
 * Classic-discovery scanner used below API 18. startScan registers an ACTION_FOUND receiver and
 * starts adapter discovery, and each broadcast updates or adds a ScanDevice in the shared map.
 * stopScan undoes both steps, so start and stop are expected to alternate.
 */
package com.dorsario.lock.library.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorsario.lock.library.TSLPreference;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

public class BluetoothScannerApi14 extends AbstractBluetoothScanner {
    private final BluetoothAdapter mBluetoothAdapter;
    private final Context mContext;
    private MyBroadcastReceiver mReceiver;


    public BluetoothScannerApi14(Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mContext = context;
    }

    @Override
    public BluetoothAdapter getAdapter() {
        return mBluetoothAdapter;
    }

    @Override
    public boolean isBleOnly(String address) {
        return Utils.isBLEDevice(mContext, address);
    }

    @Override
    public boolean isScanning() {
        return mBluetoothAdapter.isDiscovering();
    }

    @Override
    public void startScan() {
        super.startScan();

        // A new receiver is created on each start, and stopScan unregisters only the one held
        // here.
        mReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(mReceiver, filter);

        if (mBluetoothAdapter != null){
            mBluetoothAdapter.startDiscovery();
            LogUtils.i(TAG, "startScan true");
        }else {
            LogUtils.i(TAG, "startScan false");
        }
    }

    @Override
    public void stopScan() {
        // Checking mReceiver makes a second stopScan, or one before any start, a no-op rather than
        // an unregister of a receiver that is not registered, which Android rejects with an
        // exception.
        if (mBluetoothAdapter != null && mReceiver != null){
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
            mBluetoothAdapter.cancelDiscovery();
            LogUtils.i(TAG, "stopScan success");
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())){
                //搜索发现设备，并且获取需要的device
                BluetoothDevice device =  intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Short.MIN_VALUE is used when the broadcast carries no RSSI, and it enters the
                // averaging buffer like any other reading.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);

                String address = device.getAddress();

                // Any found device, filtered or not, refreshes the scan-wide timestamp the
                // watchdog checks.
                timestamp = System.currentTimeMillis();

                // Known devices bypass the name filter and just get a new reading, time and device
                // object.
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
                        LogUtils.i(TAG, "[Api14] " + device.getName() + " -- " + " " + device.toString());
                        // Runs after the put; the BLE-only flag is stored per address in
                        // preferences.
                        TSLPreference.setBleOnly(mContext, address, isBleOnly(address));
                    }
                }
            }
        }
    }
}
