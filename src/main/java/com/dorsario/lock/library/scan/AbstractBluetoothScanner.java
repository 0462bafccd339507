/*
 * Shared base for the platform-specific scanners. It keeps every accepted device in a map keyed by
 * address and records when the last result arrived. Each time a scan starts, it prunes stale
 * entries. Subclass callbacks write into mScanDevices and timestamp, and BluetoothScanManager
 * reads them through the getters, using getUpdateTime to decide when a scan has gone quiet.
 */
package com.dorsario.lock.library.scan;

import android.bluetooth.BluetoothDevice;

import com.dorsario.lock.library.TslBluetoothManager;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractBluetoothScanner implements BluetoothScanner {

    /**
     * Scan callbacks write this map and the getters read it. ConcurrentHashMap lets startScan and
     * getScanDevices iterate while entries are added, without a ConcurrentModificationException.
     */
    public Map<String , ScanDevice> mScanDevices = new ConcurrentHashMap<>(128);

    /**
     * Time of the last scan start or scan result, in epoch milliseconds.
     */
    public long timestamp;
    /**
     * Returns true when a device should be dropped: a null name, or a name shorter than 12
     * characters. So an 11-character name is rejected and a 12-character one is kept.
     */
    public boolean filterDeviceName(String name){
        if (name == null){
            return true;
        }
        if (name.length() >= 12){
            return false;
        }

        return true;
    }

    @Override
    public int getRssi(String address) {
        ScanDevice scanDevice = mScanDevices.get(address);
        if (scanDevice != null){
            return scanDevice.getRssi();
        }
        // Unknown addresses, including ones already pruned, report 0.
        return 0;
    }

    @Override
    public Collection<ScanDevice> getScanDevices() {
        // Works on a copy, so filtering never removes entries from the shared map.
        ArrayList<ScanDevice> values = new ArrayList<>(mScanDevices.values());
        for(Iterator<ScanDevice> iterator = values.iterator();iterator.hasNext();){
            ScanDevice device = iterator.next();
            if (!Utils.isShuoldShow(device.getName())){
                iterator.remove();
            }
        }
        return values;
    }



    @Override
    public long getUpdateTime() {
        return timestamp;
    }

    @Override
    public void removeTimeOutDevice(String address) {
        mScanDevices.remove(address);
    }

    @Override
    public void startScan() {
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.i(TAG, "startScan");
        }

        timestamp = System.currentTimeMillis();

        // drop devices not seen for longer than five scan periods
        Set<Map.Entry<String, ScanDevice>> entries = mScanDevices.entrySet();
        Iterator<Map.Entry<String, ScanDevice>> iterator = entries.iterator();
        while (iterator.hasNext()){
            ScanDevice value = iterator.next().getValue();
            long span = timestamp - value.getTimestamp();
            // BLE_SCAN_TIME is 3000, so the cutoff is 15000 ms after the device's own timestamp.
            if (span > BLE_SCAN_TIME * 5){
                LogUtils.d(TAG, value.getName() + " timeout: " + span);
                iterator.remove();
            }
        }
    }


    @Override
    public void stopScan() {
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.i(TAG, "stopScan");
        }
    }

    @Override
    public void updateDeviceTimestamp(String address) {
        ScanDevice scanDevice = mScanDevices.get(address);
        if (scanDevice != null){
            scanDevice.timestamp = System.currentTimeMillis();
        }
    }

    public void stopScanWhenNoNewDevice() {

    }

    public String getBleType(int type) {
        String deviceType = "";
        switch (type){
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                deviceType="DEVICE_TYPE_DUAL";
                break;
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                deviceType="DEVICE_TYPE_CLASSIC";
                break;
            case BluetoothDevice.DEVICE_TYPE_LE:
                deviceType="DEVICE_TYPE_LE";
                break;
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
                deviceType="DEVICE_TYPE_UNKNOWN";
                break;
        }
        return deviceType;
    }
}
