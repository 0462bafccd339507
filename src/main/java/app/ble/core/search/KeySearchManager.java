/*
 * Singleton front for the BLE code that forwards every call to the ScanDeviceManager singleton. It
 * fetches that singleton on each call instead of holding it, so this class keeps no state of its
 * own.
 */
package app.ble.core.search;

import com.garneto.bluetooth.domain.KeyBean;
import com.garneto.bluetooth.domain.WraperKey;

import java.util.List;
import java.util.Map;

import app.search.ScanDeviceManager;
import app.search.SearchListener;

/**
 * The key search as the BLE manager drives it: hands the user's keys to the search, reports the
 * keys whose lock is in range, and starts, pauses and stops the scan. The work is done by
 * {@link ScanDeviceManager}.
 */
public final class KeySearchManager {

    private static final KeySearchManager INSTANCE = new KeySearchManager();

    private KeySearchManager() {
    }

    public static KeySearchManager getInstance() {
        return INSTANCE;
    }

    private static ScanDeviceManager manager() {
        return ScanDeviceManager.getInstance();
    }

    public void updateKeys(List<KeyBean> keys) {
        manager().updateKeys(keys);
    }

    public void addOnDataChangeListener(SearchListener listener) {
        manager().addOnDataChangeListener(listener);
    }

    /** Keys whose lock is in range now, by key identity. */
    public Map<String, WraperKey> getValidKeys() {
        return manager().getKeys();
    }

    /**
     * Starting maps to resumeScan on the manager; there is no separate start call here.
     */
    public void startScan() {
        manager().resumeScan();
    }

    public void pauseScan() {
        manager().pauseScanning();
    }

    public void stopScan() {
        manager().stopBluetoothScan();
    }

    /** Drops the listener and stops the scan. */
    public void release() {
        // release and stopScan end in the same stop call; release differs only in clearing the
        // listener first.
        manager().clearListener();
        manager().stopBluetoothScan();
    }
}
