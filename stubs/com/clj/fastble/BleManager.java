// Stand-in for FastBle's BleManager (FastBleLib is not served): scan, connect, notify and split write over Android's own BluetoothGatt.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {

    private static final String TAG = "FastBle";
    private static final int PACKET_SIZE = 20;
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private Application context;
    private BluetoothAdapter adapter;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private ScanCallback scanCallback;
    private BleScanCallback bleScanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0L, interval);
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private void log(String msg) {
        if (log) {
            Log.d(TAG, msg);
        }
    }

    // ---- scan ----

    public void scan(final BleScanCallback callback) {
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        // A running scan is stopped and reported through its onScanFinished before the new one
        // starts; FastBle instead refuses a second scan with onScanStarted(false) until the first
        // one ends.
        cancelScan();
        synchronized (scanResults) {
            scanResults.clear();
        }
        bleScanCallback = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                if (!scanRule.accepts(device.getName())) {
                    return;
                }
                final BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                synchronized (scanResults) {
                    for (BleDevice d : scanResults) {
                        if (d.getMac().equals(bleDevice.getMac())) {
                            return;
                        }
                    }
                    scanResults.add(bleDevice);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanning(bleDevice);
                    }
                });
            }
        };
        scanner.startScan(scanCallback);
        log("scan started");
        callback.onScanStarted(true);
        if (scanRule.getScanTimeOut() > 0) {
            main.postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    public void cancelScan() {
        main.removeCallbacks(scanTimeout);
        ScanCallback cb = scanCallback;
        BleScanCallback bleCb = bleScanCallback;
        scanCallback = null;
        bleScanCallback = null;
        if (cb == null) {
            return;
        }
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(cb);
        }
        List<BleDevice> found;
        synchronized (scanResults) {
            found = new ArrayList<>(scanResults);
        }
        log("scan finished: " + found.size());
        if (bleCb != null) {
            bleCb.onScanFinished(found);
        }
    }

    // ---- connection ----

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        // FastBle reports onConnectFail when Bluetooth is off, but this stub checks nothing first,
        // and a null adapter (init not called, or no Bluetooth adapter on the device) throws a
        // NullPointerException here.
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        return connect(new BleDevice(device, 0, null), callback, reConnectCount);
    }

    private BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback, int retriesLeft) {
        Link old = links.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        Link link = new Link(bleDevice, callback, retriesLeft);
        links.put(bleDevice.getMac(), link);
        callback.onStartConnect();
        log("connect " + bleDevice.getMac());
        // No connect timeout is set here, so an attempt that gets no state change gives no
        // callback; FastBle fails the connection with a timeout once its connect-over-time limit
        // passes.
        link.gatt = bleDevice.getDevice().connectGatt(context, scanRule.isAutoConnect(), link, BluetoothDevice.TRANSPORT_LE);
        return link.gatt;
    }

    public boolean isConnected(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        return link != null && link.connected;
    }

    public void disconnect(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        if (link != null) {
            link.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            link.disconnect();
        }
    }

    public void destroy() {
        cancelScan();
        for (Link link : new ArrayList<>(links.values())) {
            link.close();
        }
        links.clear();
    }

    // ---- notify / write ----

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Link link = links.get(bleDevice.getMac());
        BluetoothGattCharacteristic ch = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        if (ch == null || !link.gatt.setCharacteristicNotification(ch, true)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic not available"));
            return;
        }
        link.notifyCallbacks.put(ch.getUuid(), callback);
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG_UUID);
        // A characteristic without the client configuration descriptor counts as success in this
        // stub; FastBle reports onNotifyFailure in that case.
        if (descriptor == null) {
            callback.onNotifySuccess();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // Notify and write carry no operation timeout here, so if a GATT callback does not arrive
        // the caller gets no result; FastBle fails such an operation once its operate timeout
        // passes.
        link.pendingNotify = callback;
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.pendingNotify = null;
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "writeDescriptor failed"));
        }
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Link link = links.get(bleDevice.getMac());
        BluetoothGattCharacteristic ch = link == null ? null : link.characteristic(serviceUuid, writeUuid);
        if (ch == null || data == null || data.length == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic or data not available"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        link.startWrite(ch, packets, callback);
    }

    private void onMain(Runnable r) {
        main.post(r);
    }

    /** One device's GATT link and the operations running on it. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
        BluetoothGatt gatt;
        volatile boolean connected;
        boolean activeDisconnect;
        int retriesLeft;
        BleNotifyCallback pendingNotify;
        BluetoothGattCharacteristic writeChar;
        List<byte[]> packets;
        int packetIndex;
        BleWriteCallback writeCallback;

        Link(BleDevice device, BleGattCallback callback, int retriesLeft) {
            this.device = device;
            this.callback = callback;
            this.retriesLeft = retriesLeft;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String charUuid) {
            BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
        }

        void disconnect() {
            activeDisconnect = true;
            if (gatt != null) {
                gatt.disconnect();
            }
        }

        void close() {
            links.remove(device.getMac(), this);
            if (gatt != null) {
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.discoverServices()) {
                    g.disconnect();
                }
                return;
            }
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            final boolean wasConnected = connected;
            connected = false;
            close();
            if (wasConnected) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDisConnected(activeDisconnect, device, g, status);
                    }
                });
            } else if (!activeDisconnect && retriesLeft > 0) {
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect(device, callback, retriesLeft - 1);
                    }
                }, reConnectInterval);
            } else {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "connect failed, status " + status));
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            connected = true;
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectSuccess(device, g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            final BleNotifyCallback cb = pendingNotify;
            pendingNotify = null;
            if (cb == null) {
                return;
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onNotifySuccess();
                    } else {
                        cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final BleNotifyCallback cb = notifyCallbacks.get(characteristic.getUuid());
            final byte[] value = characteristic.getValue();
            if (cb != null && value != null) {
                final byte[] copy = value.clone();
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        cb.onCharacteristicChanged(copy);
                    }
                });
            }
        }

        void startWrite(BluetoothGattCharacteristic ch, List<byte[]> packets, BleWriteCallback cb) {
            writeChar = ch;
            this.packets = packets;
            packetIndex = 0;
            writeCallback = cb;
            writeNext();
        }

        private void writeNext() {
            writeChar.setValue(packets.get(packetIndex));
            if (!gatt.writeCharacteristic(writeChar)) {
                final BleWriteCallback cb = writeCallback;
                writeCallback = null;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        cb.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "writeCharacteristic failed"));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            final BleWriteCallback cb = writeCallback;
            if (cb == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                writeCallback = null;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        cb.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write status " + status));
                    }
                });
                return;
            }
            final int current = packetIndex + 1;
            final int total = packets.size();
            final byte[] justWrite = packets.get(packetIndex);
            onMain(new Runnable() {
                @Override
                public void run() {
                    cb.onWriteSuccess(current, total, justWrite);
                }
            });
            packetIndex++;
            if (packetIndex < total) {
                writeNext();
            } else {
                writeCallback = null;
            }
        }
    }
}
