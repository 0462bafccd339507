/*
 * Process-wide coordinator that owns the current SearchDeviceHelper key store and the low-energy
 * scan manager. A scan restart swaps in a fresh key store that inherits the previous keys and
 * listener. It then starts the scan manager if that is idle and Bluetooth is on. lock orders
 * listener changes against that swap.
 */
package app.search;

import android.content.Context;

import com.dorsario.lock.library.scan.BluetoothScanManager;
import com.garneto.bluetooth.domain.KeyBean;
import com.garneto.bluetooth.domain.WraperKey;
import com.garneto.bluetooth.scan.TerminusBluetoothScanner;

import app.core.AppContext;
import app.core.Logger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ScanDeviceManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile ScanDeviceManager instance;
    public SearchDeviceHelper keyStore;
    public final Lock lock = new ReentrantLock();
    public final Context context;
    public SearchListener listener;

    private ScanDeviceManager() {
        context = AppContext.getContext();
        keyStore = new SearchDeviceHelper();
    }

    public static ScanDeviceManager getInstance() {
        if (instance == null) {
            synchronized (ScanDeviceManager.class) {
                if (instance == null) {
                    instance = new ScanDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs as the completion handed to clearData by startBluetoothScan, with lock still held from
     * there; releasing it is the last step.
     */
    private void restartScan() {
        SearchDeviceHelper previous = keyStore;
        keyStore = new SearchDeviceHelper();
        keyStore.setOnlineKeys(previous.keyBeans);
        previous.stopSearch();
        // Read once, so the new store gets the listener set at this moment; clearListener cannot
        // run in between because it needs lock.
        SearchListener current = listener;
        if (current != null) keyStore.addOnDataChangeListener(current);


        //开启ble搜索广播
        BluetoothScanManager manager = BluetoothScanManager.getInstance(context);
        if (!manager.isScanning() && TerminusBluetoothScanner.getInstance().isBluetoothEnabled()) {
            manager.startScan();
        }
        lock.unlock();
    }

    public void updateKeys(List<KeyBean> keys) {
        // Restarts only while Bluetooth is on; the keys are set on keyStore either way.
        if (TerminusBluetoothScanner.getInstance().isBluetoothEnabled() && keyStore != null) {
            startBluetoothScan();
        }
        keyStore.setOnlineKeys(keys);
    }

    /**
     * Takes lock and leaves its release to restartScan, so addOnDataChangeListener and
     * clearListener wait until the swap is done.
     */
    public final void startBluetoothScan() {
        Logger.info("ScanDeviceManager", "startBluetoothScan: ");
        lock.lock();
        // 锁在 restartScan 结束时释放
        keyStore.clearData(this::restartScan);
    }

    public final void pauseScanning() {
        keyStore.pauseSearch();

    }

    public final void stopBluetoothScan() {
        keyStore.resumeSearch();
        BluetoothScanManager.getInstance(context).stopScan();
    }

    public final void resumeScan() {
        keyStore.resumeSearch();
        if (!TerminusBluetoothScanner.getInstance().isScanning() && TerminusBluetoothScanner.getInstance().isBluetoothEnabled()) {
            BluetoothScanManager.getInstance(context).startScan();
        }

    }

    public void addOnDataChangeListener(SearchListener listener) {
        lock.lock();
        // Kept here as well so the next restart reattaches it to the new key store.
        this.listener = listener;
        keyStore.addOnDataChangeListener(listener);
        lock.unlock();
    }

    public Map<String, WraperKey> getKeys(){
        return keyStore.getWrappedKeys();
    }

    public void clearListener() {
        lock.lock();
        listener = null;
        keyStore.clearListener();
        lock.unlock();
    }
}
