/*
 * Process-wide front end to Bluetooth scanning. It picks one scanner implementation for the
 * running SDK level, forwards queries to it, and runs a watchdog thread that restarts a scan that
 * has stopped delivering results. hasStart records whether callers want scanning: startScan sets
 * it and signals the condition the watchdog sleeps on, and stopScan clears it so the watchdog
 * parks. An adapter-state receiver restarts scanning when Bluetooth turns back on while hasStart
 * is set.
 */
package com.dorsario.lock.library.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dorsario.lock.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BluetoothScanManager {
    private static BluetoothScanManager sBluetoothScanManager;
    private final Context mContext;
    private BluetoothScanner mBluetoothScanner;
    /**
     * Caller intent, not adapter state: true between startScan and stopScan, and read by both the
     * watchdog and the state receiver.
     */
    private final AtomicBoolean hasStart = new AtomicBoolean(false);

    private final GCThread mGCThread;


    /**
     * Guards condition, which the watchdog awaits while hasStart is false.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    private BluetoothScanManager(Context context) {
        mContext = context;

        // API 21 and up use the LE scanner, 18 to 20 the older LE callback API, and anything lower
        // falls back to classic discovery.
        if (Build.VERSION.SDK_INT >= 18) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothScanner = new BluetoothScannerApi21(context);
            }else {
                mBluetoothScanner = new BluetoothScannerApi18(context);
            }
        } else {
            mBluetoothScanner = new BluetoothScannerApi14(context);
        }

        mGCThread = new GCThread();
        mGCThread.start();

        // Registered on the application context for the singleton's lifetime. Because it checks
        // hasStart, it never restarts a scan the caller has stopped.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (hasStart.get()){
                    int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (intExtra == BluetoothAdapter.STATE_ON){
                        startScan();
                    }
                }

            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

    }

    public static BluetoothScanManager getInstance(Context context){
        if (sBluetoothScanManager == null) {
            synchronized (BluetoothScanManager.class){
                if (sBluetoothScanManager == null) {
                    // Keeps the application context so the singleton does not hold on to an
                    // Activity.
                    sBluetoothScanManager = new BluetoothScanManager(context.getApplicationContext());
                }
            }
        }
        return sBluetoothScanManager;
    }

    public BluetoothAdapter getAdapter() {
        return mBluetoothScanner.getAdapter();
    }
    public int getRssi(String address) {
        return mBluetoothScanner.getRssi(address);
    }
    public List<ScanDevice> getScanDevices() {
        // Returns a fresh list, so callers can sort or edit it without touching the scanner.
        return new ArrayList<>(mBluetoothScanner.getScanDevices());
    }
    public boolean isBleOnly(String address) {
        return mBluetoothScanner.isBleOnly(address);
    }
    public boolean isBluetoothEnable() {
        return mBluetoothScanner.getAdapter() == null ? false : mBluetoothScanner.getAdapter().isEnabled();
    }
    public boolean isScanning() {
        return mBluetoothScanner.isScanning();
    }
    public void removeTimeOutDevice(String address) {
        mBluetoothScanner.removeTimeOutDevice(address);
    }

    public void startScan() {
        hasStart.set(true);
        // Skips starting when a scan is already running, so repeated calls don't start a second
        // one. The flag is set before the signal so the woken watchdog sees it.
        if (!isScanning()){
            mBluetoothScanner.startScan();
        }
        lock.lock();
        try {
            condition.signal();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            lock.unlock();
        }
    }

    public void stopScan() {
        hasStart.set(false);
        mBluetoothScanner.stopScan();
        Runtime.getRuntime().gc();
    }

    public void updateDeviceTimestamp(String address) {
        mBluetoothScanner.updateDeviceTimestamp(address);
    }

    public class GCThread extends Thread{
        private GCThread() {}

        @Override
        public void run() {
            while (true){
                // restart the scan when no result has arrived for a while
                if (hasStart.get()){
                    // Every result refreshes getUpdateTime, and 10 s with none while started
                    // triggers a restart. stopScan must come first so the scanner drops its
                    // callback and isScanning turns false; otherwise startScan would skip the
                    // restart.
                    long span = System.currentTimeMillis() - mBluetoothScanner.getUpdateTime();
                    if (span > 10000){
                        stopScan();
                        startScan();
                    }
                }
                Runtime.getRuntime().gc();
                LogUtils.i(BluetoothScanner.TAG, "GCThread run");

                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Parks the thread while scanning is stopped. The loop rechecks hasStart after
                // each wake-up, including spurious ones, until startScan sets it.
                while (!hasStart.get()){
                    lock.lock();
                    try {
                        condition.await();
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        lock.unlock();
                    }
                }
            }
        }
    }
}
