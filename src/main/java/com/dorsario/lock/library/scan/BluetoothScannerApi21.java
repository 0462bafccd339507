/*
 * LE scanner for API 21 and up, using BluetoothLeScanner with no filters and low-latency settings,
 * so every nearby advertiser is reported. Each onScanResult refreshes the scan-wide timestamp and
 * updates or adds a ScanDevice in the shared map. The held MyScanCallback serves as the running
 * flag and is the handle stopScan passes back to the platform.
 */
package com.dorsario.lock.library.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.dorsario.lock.library.TSLPreference;
import com.dorsario.lock.library.util.LogUtils;

import java.util.List;

@TargetApi(21)
public class BluetoothScannerApi21 extends AbstractBluetoothScanner {

    private final BluetoothAdapter mBluetoothAdapter;

    private ScanCallback mScanCallback;
    private Context mContext;

    public BluetoothScannerApi21(Context context) {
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
        // False for addresses not in the map; otherwise true only when the device reports
        // DEVICE_TYPE_LE, as in the API 18 scanner.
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
        // Tied to the held callback rather than the adapter, and cleared only by stopScan.
        return mScanCallback != null;
    }

    @Override
    public void startScan() {
        super.startScan();

        // getBluetoothLeScanner can return null, for example while Bluetooth is off. In that case
        // no callback is created and isScanning stays false.
        if (mBluetoothAdapter != null && mBluetoothAdapter.getBluetoothLeScanner() != null){
            mScanCallback = new MyScanCallback();

            // Low latency is the most aggressive and most power-hungry scan mode, and the null
            // filter list reports every device.
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

            mBluetoothAdapter.getBluetoothLeScanner().startScan(null, scanSettings, mScanCallback);

            LogUtils.i(BluetoothScanner.TAG, "startLeScan: true");

        }else {

            LogUtils.i(BluetoothScanner.TAG, "startLeScan: false");
        }
    }

    @Override
    public void stopScan() {
        if (mBluetoothAdapter != null
                && mBluetoothAdapter.getBluetoothLeScanner() != null
                && mScanCallback != null){
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
            // Clearing the callback after stopping lets the next startScan pass the manager's
            // isScanning check.
            mScanCallback = null;
            LogUtils.i(TAG, "stopScan success");
        }
    }

    public class MyScanCallback extends ScanCallback {
        private MyScanCallback() {}

        /**
         * Callback when batch results are delivered.
         *
         * @param results List of scan results that are previously scanned.
         */
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Failures are only logged; a scan that delivers nothing is restarted by the manager's
            // watchdog after its 10 s window.
            LogUtils.i(TAG, "onScanFailed: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();

            String address = device.getAddress();

            timestamp = System.currentTimeMillis();

            int rssi = result.getRssi();

            // Known addresses skip the name filter, so a device keeps being tracked even if a
            // later advertisement carries no name.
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

                    LogUtils.i(BluetoothScanner.TAG, "[Api21] " + device.getName() + " -- " + " " + device.toString());

                    // Must follow the put, because isBleOnly only inspects devices already in
                    // mScanDevices.
                    TSLPreference.setBleOnly(mContext, address, isBleOnly(address));
                }
            }
        }
    }
}
