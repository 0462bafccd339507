/*
 * Runs one request over Bluetooth LE as a chain of GATT callbacks. doConnect opens the link and
 * onConnectionStateChange starts service discovery. onServicesDiscovered enables notifications on
 * the answer characteristic, and onDescriptorWrite, or discovery itself when there is no config
 * descriptor, calls startRequest. Outgoing bytes are written in blocks, each one started from the
 * previous write's callback, and notifications are added to the Connection's Response until it
 * reports the end. mClosed makes every callback and failure report a no-op after doClose.
 */
package com.dorsario.lock.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dorsario.lock.TSLLocalKey;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.util.Arrays;
import java.util.UUID;

/**
 * The BLE link to a lock: connects over GATT, turns on notifications of the lock's answer
 * characteristic, writes the request in blocks and collects the answer into the Response until it
 * is complete. A protobuf request that needs certification first trades a token (request "06").
 */
public class BLEConnection extends BluetoothGattCallback implements IConnector {

    private static final String TAG = "BluetoothGatt";
    static final UUID SERVICE_UUID = UUID.fromString("000018f0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_UUID = UUID.fromString("00002af1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_UUID = UUID.fromString("00002af0-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it turns notifications on at the remote side.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Each characteristic write carries at most this many bytes; a 40-byte frame goes out as 17,
     * 17 and 6.
     */
    private static final int BLOCK_SIZE = 17;

    private final Context mContext;
    private final Connection mConnection;
    private CallBack mCallBack;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * mSending is the frame being written and mCursor the index of its first byte not yet handed
     * to a write.
     */
    private byte[] mSending;
    private int mCursor;
    /**
     * True while the answer being collected is the token exchange rather than the request's own
     * answer.
     */
    private boolean mWaitingToken;
    /**
     * volatile so that a flag set by doClose is seen by GATT callbacks running on another thread.
     */
    private volatile boolean mClosed;

    public BLEConnection(Context context, Connection connection) {
        // Keeps the application context rather than the caller's, since the GATT link can outlive
        // the caller.
        mContext = context.getApplicationContext();
        mConnection = connection;
    }

    @Override
    public boolean isBle() {
        return true;
    }

    @Override
    public void doConnect(CallBack callBack) {
        mCallBack = callBack;
        mClosed = false;
        BluetoothDevice device = mConnection.mBluetoothDevice;
        if (device == null) {
            // The device is resolved from the address only once and stored on the Connection for
            // later connects.
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mConnection.getAddress());
            mConnection.mBluetoothDevice = device;
        }
        LogUtils.i(TAG, "BLE connect " + device.getAddress());
        // autoConnect false makes this a direct connection attempt, and TRANSPORT_LE forces the LE
        // transport.
        mGatt = device.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
    }

    @Override
    public void doClose() {
        mClosed = true;
        // mGatt is cleared before closing, so a writeNextBlock that runs afterwards stops instead
        // of writing.
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    @Override
    public void doNextConnect(CallBack callBack) {
        doClose();
        doConnect(callBack);
    }

    private void fail(int errcode) {
        // Failures after doClose, or before any callback was given, are dropped.
        if (!mClosed && mCallBack != null) {
            mCallBack.onFail(errcode);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (mClosed) {
            return;
        }
        // Only a successful connect moves on; any disconnect, whatever its status, is reported as
        // ERROR_INTENAL_DISCONNECTED, and other states are ignored.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            if (!gatt.discoverServices()) {
                fail(Connection.ERROR_INTENAL_DISCOVER_SERVICE);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            fail(Connection.ERROR_INTENAL_DISCONNECTED);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (mClosed) {
            return;
        }
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(SERVICE_UUID) : null;
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        mWriteCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
        if (notify == null || mWriteCharacteristic == null) {
            fail(Connection.ERROR_INTENAL_DISCOVER_SERVICE);
            return;
        }
        gatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID);
        // Without the config descriptor, notifications are enabled only locally and the request
        // starts right away.
        if (descriptor == null) {
            startRequest();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // A false result means the write could not start; a started write reports its outcome
        // later in onDescriptorWrite.
        if (!gatt.writeDescriptor(descriptor)) {
            fail(Connection.ERROR_INTENAL_REG_NOTIFY_TIMEOUT);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (mClosed) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(Connection.ERROR_INTENAL_REG_NOTIFY_TIMEOUT);
            return;
        }
        startRequest();
    }

    private void startRequest() {
        Request request = mConnection.getRequest();
        // The answer buffer is emptied before any bytes are sent, so leftovers from an earlier
        // request cannot complete this one.
        mConnection.getResponse().resetData();
        if (request.isProtocolBuffer() && request.needCertification()) {
            mWaitingToken = true;
            // The token request goes first, framed with GENERATE_TOKEN_ID; the real body is sent
            // from received once the token arrives.
            send(Utils.genFrameData(request.getTokenProtocolBufferData(), Request.GENERATE_TOKEN_ID));
        } else {
            mWaitingToken = false;
            byte[] body = request.getBody();
            if (body == null) {
                // A request without a body (PreConnectRequest) only connects: the link is up, which is its answer.
                if (!mClosed && mCallBack != null) {
                    mCallBack.onSuccess(mConnection.getResponse());
                }
                return;
            }
            send(body);
        }
    }

    private void send(byte[] data) {
        mSending = data;
        mCursor = 0;
        writeNextBlock();
    }

    private void writeNextBlock() {
        BluetoothGatt gatt = mGatt;
        if (gatt == null || mSending == null || mCursor >= mSending.length) {
            return;
        }
        // For example, with 40 bytes and mCursor 34, end is min(51, 40) = 40, so the last block is
        // 6 bytes.
        int end = Math.min(mCursor + BLOCK_SIZE, mSending.length);
        mWriteCharacteristic.setValue(Arrays.copyOfRange(mSending, mCursor, end));
        mCursor = end;
        // The next block is sent only from onCharacteristicWrite, so at most one write is
        // outstanding; an immediate refusal is reported as busy.
        if (!gatt.writeCharacteristic(mWriteCharacteristic)) {
            fail(Connection.ERROR_INTENAL_BUSY);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (mClosed) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(Connection.ERROR_INTENAL_BUSY);
            return;
        }
        writeNextBlock();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications from other characteristics are ignored.
        if (mClosed || !NOTIFY_UUID.equals(characteristic.getUuid())) {
            return;
        }
        received(characteristic.getValue());
    }

    private void received(byte[] value) {
        Response response = mConnection.getResponse();
        Request request = mConnection.getRequest();
        // The Response is told before each chunk whether to expect protocol buffer framing,
        // matching the request type.
        response.setProtocolBuffer(request.isProtocolBuffer());
        response.put(value);
        // Chunks are collected until the Response sees a complete answer; until then nothing is
        // reported.
        if (!response.isEnd()) {
            return;
        }
        if (mWaitingToken) {
            TSLLocalKey.TSLGenerateTokenRequest token = response.parseToken();
            // A null token ends the exchange with the Response's error code, and the request body
            // is never sent.
            if (token == null) {
                fail(response.getErrCode());
                return;
            }
            mWaitingToken = false;
            request.setToken(token);
            // The token answer is cleared so the real answer is collected from empty; setToken
            // runs before getBody is called for the second send.
            response.resetData();
            send(request.getBody());
            return;
        }
        // The complete answer is parsed first, and its result decides between onSuccess and the
        // error code.
        response.parse();
        if (response.isSuccess()) {
            if (!mClosed && mCallBack != null) {
                mCallBack.onSuccess(response);
            }
        } else {
            fail(response.getErrCode());
        }
    }
}
