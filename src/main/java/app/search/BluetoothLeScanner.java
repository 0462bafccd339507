/*
 * Wraps the platform adapter's legacy low-energy scan API behind a lazily created shared instance.
 * The constructor resolves the adapter once. startScan stores a listener and registers this object
 * with the adapter, and onLeScan forwards each result to that listener until stopScan unregisters
 * it.
 */
package app.search;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

@TargetApi(18)
public class BluetoothLeScanner implements BluetoothAdapter.LeScanCallback {
    public BluetoothAdapter adapter;
    public LeScanListener callback;
    public static BluetoothLeScanner instance;

    public Context context;

    public BluetoothLeScanner(Context context) {
        this.context = context;
        initAdapter();
    }

    public static BluetoothLeScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothLeScanner(context);

        }
        return instance;
    }

    /**
     * Leaves adapter null below API 18 or when the device lacks the low-energy feature, which
     * turns startScan and stopScan into no-ops.
     */
    public void initAdapter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
        }
    }

    public void startScan(LeScanListener callback) {
        if (null == adapter) return;
        // Set before registering so the first result already has a target; stopScan does not clear
        // it.
        this.callback = callback;
        adapter.startLeScan(this);
    }

    public void stopScan() {
        if (null == adapter) return;
        adapter.stopLeScan(this);
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (null != callback) {
            callback.onLeScan (device, rssi, scanRecord);
        }
    }
}
