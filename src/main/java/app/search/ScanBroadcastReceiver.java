/*
 * Turns system discovery broadcasts into calls on the scanner's callback and keeps scanning going.
 * Found devices are forwarded with their signal strength. The end of discovery is reported and
 * clears the scanner's scanning flag. Adapter on, adapter off and link disconnect events restart a
 * scan with the same callback when one is registered and none is running.
 */
package app.search;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneto.bluetooth.scan.TerminusBluetoothScanner;

//蓝牙扫描监听
public class ScanBroadcastReceiver extends BroadcastReceiver {
    public final TerminusBluetoothScanner scanner;

    public ScanBroadcastReceiver(TerminusBluetoothScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // EXTRA_RSSI arrives as a short and widens to int for onDeviceFound.
            short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
            if (TerminusBluetoothScanner.getCallback(scanner) != null) {
                TerminusBluetoothScanner.getCallback(scanner).onDeviceFound(device, rssi);
            }

            //结束搜索
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            //通知结束了
            if (TerminusBluetoothScanner.getCallback(scanner) != null)
                TerminusBluetoothScanner.getCallback(scanner).onScanFinished();
            // Clearing the flag lets a later state-change or disconnect broadcast start a new
            // scan.
            TerminusBluetoothScanner.setScanning(scanner, false);


        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // Integer.MIN_VALUE is the fallback when the extra is absent; it matches no case and
            // lands in default.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -2147483648);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (TerminusBluetoothScanner.getCallback(scanner) != null && !scanner.isScanning()) {
                        scanner.startScan(TerminusBluetoothScanner.getCallback(scanner));
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                // The off state attempts a restart just like the on state, behind the same
                // callback and isScanning checks.
                case BluetoothAdapter.STATE_OFF:
                    if (TerminusBluetoothScanner.getCallback(scanner) != null && !scanner.isScanning()) {
                        scanner.startScan(TerminusBluetoothScanner.getCallback(scanner));
                    }
                    break;
                default:
                    break;
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            if (TerminusBluetoothScanner.getCallback(scanner) != null && !scanner.isScanning()) {
                scanner.startScan(TerminusBluetoothScanner.getCallback(scanner));
            }
        }
    }
}
