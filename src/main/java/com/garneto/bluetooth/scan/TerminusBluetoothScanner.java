/*
 * Wraps the platform Bluetooth APIs to run a device scan and report its start, failure and end to
 * a ScanListener. initBluetooth, run from the constructor, chooses between LE scanning through
 * bleScanner and classic discovery with a broadcast receiver. startScanWithTimeout and stopScan
 * repeat the same isBleSupported test, so they use the branch that was set up. The scan callbacks
 * share the scanning flag and the listener through the static accessors, and on the LE path a
 * delayed handler message ends the scan through handleMessage.
 */
package com.garneto.bluetooth.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import app.core.AppContext;
import app.core.handler.MessageCallback;
import app.core.handler.ScanHandler;
import app.search.BluetoothLeScanner;
import app.search.LeScanListener;
import app.search.ScanBroadcastReceiver;
import app.search.ScanListener;
import app.search.ScannerLeCallback;

import rx.Subscription;

/**
 * 基于系统API封装的扫描帮助类
 */
public class TerminusBluetoothScanner implements MessageCallback {
    public final ScanHandler handler;

    /**
     * Lazily created by getInstance. Building another scanner directly does not replace it, but it
     * does overwrite the static appContext.
     */
    public static TerminusBluetoothScanner instance;
    public static Context appContext;

    public BluetoothAdapter bluetoothAdapter;

    public ScanListener callback;

    public LeScanListener leScanCallback;
    public BroadcastReceiver discoveryReceiver;
    public Subscription subscription;

    /**
     * Set true only after the adapter checks pass, and cleared by stopScan or by the callbacks
     * through setScanning.
     */
    public boolean scanning = false;

    /** 扫描失败的原因 */
    public static enum ScanFailType {
        BLUETOOTH_DISENABLE // 蓝牙当前不可用
    }

    public BluetoothLeScanner bleScanner;

    public TerminusBluetoothScanner(final Context context) {
        leScanCallback = new ScannerLeCallback(this);
        discoveryReceiver = new ScanBroadcastReceiver(this);

        appContext = context.getApplicationContext();

        handler = new ScanHandler(this);

        initBluetooth();
    }

    /** 供扫描回调读取当前的扫描监听器 */
    public static ScanListener getCallback(final TerminusBluetoothScanner scanner) {
        return scanner.callback;
    }

    /** 供扫描回调更新扫描状态 */
    public static boolean setScanning(final TerminusBluetoothScanner scanner, final boolean scanning) {
        scanner.scanning = scanning;
        return scanning;
    }

    public static TerminusBluetoothScanner getInstance() {
        if (instance == null) {
            instance = new TerminusBluetoothScanner(AppContext.getContext());
        }
        return instance;
    }

    /**
     * 初始化扫描帮助类
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final void initBluetooth() {
        // On the LE path the receiver is never registered. On the classic path bleScanner stays
        // null.
        if (isBleSupported()) {
            final BluetoothManager manager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager.getAdapter();
            bleScanner = BluetoothLeScanner.getInstance(appContext);

        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            final IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

            appContext.registerReceiver(discoveryReceiver, filter);
        }
    }

    /**
     * 判断是否支持Ble
     */
    public boolean isBleSupported() {
        // Both conditions are needed, since the LE classes need API 18 and the device must also
        // report the LE feature. The result does not change while the app runs, so start and stop
        // take the same branch as initBluetooth.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 判断蓝牙适配器是否可用
     */
    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 判断当前是否在扫描状态
     * 
     * @return true 扫描中（蓝牙扫描或者经典扫描） false 没有开始扫描
     */
    public boolean isScanning() {
        return scanning;
    }

    /**
     * 开始进行蓝牙设备扫描, 开启扫描后，{@link ScanListener}将接收到扫描开始, 扫描停止和扫描失败事件
     * 
     * @param callback
     *            扫描的回调
     */
    public void startScan(final ScanListener callback) {
        // 120000 ms is a two-minute limit, and it applies only to LE scans.
        startScanWithTimeout(callback, 120000L);
    }

    @Override
    public void handleMessage(final Message msg) {
        // Any message stops the scan. The only one queued here is message 1 from
        // startScanWithTimeout.
        stopScan();
    }

    /**
     * 开启限制时间的扫描，超过时间后自动停止扫描
     * 
     * @param timeout
     *            扫描的超时时间（单位毫秒）
     */
    public void startScanWithTimeout(final ScanListener callback, final long timeout) {
        // A failed start leaves the previous listener and scanning state as they were, and
        // onScanStarted is not sent.
        if (bluetoothAdapter == null) {
            if (callback != null) {
                callback.onScanFailed(ScanFailType.BLUETOOTH_DISENABLE);
            }
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // enable() only starts turning the adapter on and returns at once. A true result means
            // the request was accepted, but the scan does not go ahead while isEnabled() is still
            // false.
            bluetoothAdapter.enable();
        }
        // 尽管bluetooth.enable()是非阻塞的，但仍然可以调用isEnabled()来判断蓝牙是否可用
        if (!bluetoothAdapter.isEnabled()) {
            // failed to enable bluetooth, notify and return
            if (callback != null) {
                callback.onScanFailed(ScanFailType.BLUETOOTH_DISENABLE);
            }
            return;
        }
        // Stored only after both adapter checks succeed, so stopScan later reports to this
        // listener. A null listener just silences the events.
        this.callback = callback;

        scanning = true;

        if (isBleSupported()) {
            bleScanner.startScan(leScanCallback);

            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // Clearing a pending message 1 gives a restarted scan a fresh timeout. For example, a
            // 10000 ms scan restarted at 8000 ms runs until 18000 ms, not 10000 ms.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, timeout);
        } else {
            // Classic discovery gets no timeout message here.
            bluetoothAdapter.startDiscovery();
        }
        if (this.callback != null) {
            this.callback.onScanStarted();
        }
    }


    /**
     * 如果当前正在扫描的话，停止扫描
     */
    public void stopScan() {
        // Returning early keeps a second stop, such as a timeout after a manual stop, from
        // reporting onScanFinished twice.
        if (!scanning) {
            return;
        }

        scanning = false;

        if (isBleSupported()) {
            bleScanner.stopScan();
        } else {
            bluetoothAdapter.cancelDiscovery();
        }
        if (this.callback != null) {
            this.callback.onScanFinished();
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
