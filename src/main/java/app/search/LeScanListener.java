/*
 * Receives each low-energy advertisement: device, signal strength and raw record.
 */
package app.search;

import android.bluetooth.BluetoothDevice;

public interface LeScanListener {

    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
