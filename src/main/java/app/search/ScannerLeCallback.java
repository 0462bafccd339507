/*
 * Adapts low-energy scan results to the scanner's registered callback, passing device and signal
 * strength and dropping the raw advertisement record; results are ignored while no callback is
 * set.
 */
package app.search;

import android.bluetooth.BluetoothDevice;

import com.garneto.bluetooth.scan.TerminusBluetoothScanner;

public class ScannerLeCallback implements LeScanListener {
    public final TerminusBluetoothScanner scanner;

    public ScannerLeCallback(TerminusBluetoothScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (TerminusBluetoothScanner.getCallback(scanner) != null) {
            TerminusBluetoothScanner.getCallback(scanner).onDeviceFound(device, rssi);
        }
    }
}
