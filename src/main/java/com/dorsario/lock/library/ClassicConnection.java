/*
 * Runs one request and reply with a lock over a classic Bluetooth serial socket, each doConnect
 * starting a new worker thread. The worker resolves the device, caching it on the shared
 * Connection, writes the request body, and feeds chunks to the shared Response until it reports
 * its end, then parses it and reports through the CallBack. doClose sets the close flag and shuts
 * the socket from the caller's thread, which ends the worker and stops any later callback.
 */
package com.dorsario.lock.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.dorsario.lock.library.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The classic (RFCOMM serial) link to a lock: opens a socket to the lock's serial port, writes
 * the request and reads the answer into the Response until it is complete, on its own thread.
 */
public class ClassicConnection implements IConnector {

    private static final String TAG = "BluetoothGatt";
    /**
     * The standard Serial Port Profile service UUID, so the socket opens the lock's serial-port
     * service.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final Connection mConnection;
    private BluetoothSocket mSocket;
    /**
     * Written by doClose on the caller's thread and read by the worker, hence volatile.
     */
    private volatile boolean mClosed;

    public ClassicConnection(Context context, Connection connection) {
        mContext = context.getApplicationContext();
        mConnection = connection;
    }

    @Override
    public boolean isBle() {
        return false;
    }

    @Override
    public void doConnect(final CallBack callBack) {
        // Reset before the thread starts so an earlier close does not stop the new exchange at
        // once.
        mClosed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                exchange(callBack);
            }
        }, "ClassicConnection").start();
    }

    private void exchange(CallBack callBack) {
        // The first exchange looks the device up by address and stores it on the Connection for
        // later ones.
        BluetoothDevice device = mConnection.mBluetoothDevice;
        if (device == null) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mConnection.getAddress());
            mConnection.mBluetoothDevice = device;
        }
        Request request = mConnection.getRequest();
        Response response = mConnection.getResponse();
        try {
            // connect blocks this worker until the link is up or fails with IOException.
            BluetoothSocket socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            mSocket = socket;
            socket.connect();
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            // Cleared before any reading so bytes from an earlier exchange don't mix in; the
            // protobuf flag tells Response how to parse what follows.
            response.resetData();
            response.setProtocolBuffer(request.isProtocolBuffer());
            // A request without a body succeeds right after connecting, with the reset, unparsed
            // Response.
            if (request.getBody() == null) {
                callBack.onSuccess(response);
                return;
            }
            out.write(request.getBody());
            out.flush();
            byte[] buf = new byte[256];
            while (!mClosed) {
                // Blocks until data arrives; closing the socket in doClose is what ends a blocked
                // read, by making it throw.
                int n = in.read(buf);
                if (n < 0) {
                    throw new IOException("closed by the lock");
                }
                // Only the n bytes actually read go on, since the buffer is reused for the next
                // read.
                response.put(Arrays.copyOf(buf, n));
                if (response.isEnd()) {
                    break;
                }
            }
            // A close during the exchange suppresses both callbacks.
            if (mClosed) {
                return;
            }
            response.parse();
            if (response.isSuccess()) {
                callBack.onSuccess(response);
            } else {
                callBack.onFail(response.getErrCode());
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "classic link: " + e.getMessage());
            // An IOException after doClose is the expected result of the close and is not
            // reported.
            if (!mClosed) {
                callBack.onFail(Connection.ERROR_INTERNAL_CLASSIC_DISCONNECTED);
            }
        }
    }

    @Override
    public void doClose() {
        mClosed = true;
        // The field is cleared before closing so a second doClose finds no socket.
        BluetoothSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void doNextConnect(CallBack callBack) {
        // Tears down the current link before a fresh exchange starts on a new thread.
        doClose();
        doConnect(callBack);
    }
}
