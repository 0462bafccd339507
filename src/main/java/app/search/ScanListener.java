/*
 * Callback contract for scan sessions: each discovered device with its signal strength, plus
 * start, finish and failure events.
 */
package app.search;

import android.bluetooth.BluetoothDevice;

import com.garneto.bluetooth.scan.TerminusBluetoothScanner;

public interface ScanListener {
    void onDeviceFound(BluetoothDevice device, int rssi);

    void onScanFinished();

    void onScanStarted();

    void onScanFailed(TerminusBluetoothScanner.ScanFailType type);
}
