/*
 * Android bound service that owns one GATT connection and turns the system's GATT callbacks into
 * broadcasts under the ACTION_* names, carrying the status and, for characteristic events, the
 * UUID and value. Callers bind, call initialize, then connect; notifications and writes then go
 * through the static sGatt, which getBtGatt also exposes. writeCharacteristic blocks its caller
 * until onCharacteristicWrite signals through mWriteLock or one second passes, while
 * writeCharacteristicNonBlock leaves the result to the ACTION_DATA_WRITE broadcast. When clients
 * unbind, the connection is closed.
 */
package com.dorsario.lock.library.firmware;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The bound service that holds the GATT link of a firmware upgrade: connects to one device and
 * broadcasts its events (connected, disconnected, services discovered, notify, write, read) under
 * the com.example.ti.ble.common actions that FwUpgradeHelper listens to.
 */
public class BluetoothLeService extends Service {

    /**
     * All action and extra names share this prefix; receivers must match these exact strings.
     */
    private static final String PREFIX = "com.example.ti.ble.common.";
    public static final String ACTION_GATT_CONNECTED = PREFIX + "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = PREFIX + "ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = PREFIX + "ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_NOTIFY = PREFIX + "ACTION_DATA_NOTIFY";
    public static final String ACTION_DATA_WRITE = PREFIX + "ACTION_DATA_WRITE";
    public static final String ACTION_DATA_READ = PREFIX + "ACTION_DATA_READ";
    public static final String EXTRA_STATUS = PREFIX + "EXTRA_STATUS";
    public static final String EXTRA_DATA = PREFIX + "EXTRA_DATA";
    public static final String EXTRA_UUID = PREFIX + "EXTRA_UUID";

    /**
     * The Client Characteristic Configuration descriptor, written to turn a characteristic's
     * notifications on or off at the device.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * How long a blocking write waits for its callback before it reports failure.
     */
    private static final long WRITE_TIMEOUT_MS = 1000;

    /**
     * Static so getBtGatt can reach the link without the service instance; each connect overwrites
     * it.
     */
    private static BluetoothGatt sGatt;

    private final IBinder mBinder = new LocalBinder();
    private final Object mWriteLock = new Object();
    private BluetoothAdapter mAdapter;
    /**
     * mWriting marks a blocking write that is waiting and mWriteStatus holds its result; both
     * change only under mWriteLock.
     */
    private boolean mWriting;
    private int mWriteStatus;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    public static BluetoothGatt getBtGatt() {
        return sGatt;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing here ends the GATT link once the bound clients go away.
        close();
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter if the system service is missing; false means the
        // device has no Bluetooth adapter.
        mAdapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
        return mAdapter != null;
    }

    public boolean connect(String address) {
        // initialize must have succeeded first, or this returns false.
        if (mAdapter == null || address == null) {
            return false;
        }
        BluetoothDevice device = mAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection; true here only means the attempt
        // started, and the outcome arrives later as ACTION_GATT_CONNECTED or
        // ACTION_GATT_DISCONNECTED.
        sGatt = device.connectGatt(this, false, mGattCallback);
        return sGatt != null;
    }

    public void close() {
        // Clearing sGatt makes later writes and notification calls fail at once until the next
        // connect.
        if (sGatt != null) {
            sGatt.close();
            sGatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Empty while not connected; the list holds services only after discovery has run.
        return sGatt == null ? Collections.<BluetoothGattService>emptyList() : sGatt.getServices();
    }

    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        // Enabling locally only lets the stack deliver notifications; the descriptor write below
        // asks the device to send them.
        if (sGatt == null || !sGatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor == null) {
            // Without a configuration descriptor, the local enable is all that can be done, and it
            // counts as success.
            return true;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // Returns whether the descriptor write was started; its completion is not waited for.
        return sGatt.writeDescriptor(descriptor);
    }

    /** Writes the characteristic's value and waits for the result; returns the GATT status. */
    public int writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Holding the lock serializes blocking writes: a second caller waits here until the first
        // has its result or times out.
        synchronized (mWriteLock) {
            if (sGatt == null) {
                return BluetoothGatt.GATT_FAILURE;
            }
            // Status starts as failure in case no callback comes. The callback needs mWriteLock to
            // clear mWriting, and wait releases it, so a quick callback cannot slip in before the
            // wait.
            mWriting = true;
            mWriteStatus = BluetoothGatt.GATT_FAILURE;
            if (!sGatt.writeCharacteristic(characteristic)) {
                mWriting = false;
                return BluetoothGatt.GATT_FAILURE;
            }
            // A fixed deadline means early wakeups wait only for the time that is left: woken
            // after 400 ms, the next wait is 600 ms.
            long end = System.currentTimeMillis() + WRITE_TIMEOUT_MS;
            while (mWriting) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    // Clearing mWriting on timeout means a callback arriving while no write waits
                    // only broadcasts.
                    mWriting = false;
                    return BluetoothGatt.GATT_FAILURE;
                }
                try {
                    mWriteLock.wait(left);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see it.
                    Thread.currentThread().interrupt();
                    return BluetoothGatt.GATT_FAILURE;
                }
            }
            return mWriteStatus;
        }
    }

    public int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte value) {
        // Replaces the characteristic's value with the single byte, then does a blocking write.
        characteristic.setValue(new byte[]{value});
        return writeCharacteristic(characteristic);
    }

    /** Starts the write and returns at once; the result comes as ACTION_DATA_WRITE. */
    public boolean writeCharacteristicNonBlock(BluetoothGattCharacteristic characteristic) {
        return sGatt != null && sGatt.writeCharacteristic(characteristic);
    }

    private void broadcast(String action, int status) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_STATUS, status);
        sendBroadcast(intent);
    }

    private void broadcast(String action, BluetoothGattCharacteristic characteristic, int status) {
        Intent intent = new Intent(action);
        // Receivers tell characteristics apart by EXTRA_UUID, since all notifications share one
        // action.
        intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        intent.putExtra(EXTRA_STATUS, status);
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Other states, such as connecting, produce no broadcast.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED, status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(ACTION_GATT_DISCONNECTED, status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            broadcast(ACTION_GATT_SERVICES_DISCOVERED, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A notification carries no status of its own, so GATT_SUCCESS is sent.
            broadcast(ACTION_DATA_NOTIFY, characteristic, BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            broadcast(ACTION_DATA_READ, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Wakes the blocked writer only if one is waiting; the broadcast below goes out for
            // every write, blocking or not.
            synchronized (mWriteLock) {
                if (mWriting) {
                    mWriting = false;
                    mWriteStatus = status;
                    mWriteLock.notifyAll();
                }
            }
            broadcast(ACTION_DATA_WRITE, characteristic, status);
        }
    };
}
