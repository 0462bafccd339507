/*
 * Singleton that joins BleManager's GATT link to a ProtocolSDK instance. init must run first: it
 * sets up BleManager, starts the SDK with SendDataImpl and stores the phone number. openGate
 * checks an address, connects, remembers the device and enables notifications, then sends a lock
 * request as a TLV box. Every notification goes to protocolSDK.putMsg, and the registered tag
 * listener turns the parsed response into a CommonCallback result. sendData writes to the
 * remembered device; when the link is down it reconnects and re-enables notifications first.
 */
package com.elrario.transport.ble.impl;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorsario.protocolsdk.ProtocolSDK;
import com.dorsario.protocolsdk.TagHelp;
import com.dorsario.protocolsdk.TlvBox;
import com.elrario.transport.LockRequestOuter;
import com.elrario.transport.ResponseOuter;
import com.elrario.transport.ble.api.BleTransportApi;
import com.elrario.transport.ble.api.CommonCallback;
import com.elrario.transport.utils.DataUtil;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙传输实现类
 */
public class BleTransportor implements BleTransportApi {
    private ProtocolSDK protocolSDK;
    private static final String TAG = "BleTransportor";
    /**
     * 128-bit forms of the short UUIDs 18F0 (service), 2AF1 (write characteristic) and 2AF0
     * (notify characteristic); every write and notify call addresses this one service.
     */
    private static String SERVICE_UUID = "000018F0-0000-1000-8000-00805F9B34FB";
    private static String WRITE_UUID = "00002af1-0000-1000-8000-00805F9B34FB";
    private static String NOTIFY_UUID = "00002af0-0000-1000-8000-00805F9B34FB";

    /**
     * Set only after a successful connect in openGate or sendTlvBox; while it is null, sendData
     * drops its data without sending anything.
     */
    private BleDevice connectedDevice;
    /**
     * Phone number from init, copied into every lock request built by sendTlvBox.
     */
    private String phoneNo;


    private BleTransportor() {
    }

    public static BleTransportor getInstance() {
        return BleTransportor.Singleton.transportor;
    }

    /**
     * Holder class: the JVM initialises it, and so builds the instance, once, on first access
     * through getInstance.
     */
    public static class Singleton {
        public static BleTransportor transportor = new BleTransportor();
    }

    /**
     * Must be called before the other methods: protocolSDK and phoneNo stay null until then, and
     * sendTlvBox, release and notification handling dereference protocolSDK.
     */
    @Override
    public void init(Application application, String phoneNo) {
        //初始化蓝牙
        initBle(application);
        //初始化协议
        protocolSDK = new ProtocolSDK();
        // SendDataImpl forwards whatever bytes it is given to this singleton's sendData, so SDK
        // output goes out over the current BLE connection.
        protocolSDK.initSDK(new SendDataImpl());
        protocolSDK.setDataInterval(5000);
        protocolSDK.startSDK();
        this.phoneNo = phoneNo;
    }

    private void initBle(Application application) {
        //init ble
        BleManager.getInstance().init(application);
        BleManager ble = BleManager.getInstance();
        ble.enableLog(true);
        // BleManager retries a failed connection up to 3 times, 1000 ms apart.
        ble.setReConnectCount(3, 1000L);
    }


    @Override
    public void scan(List<String> filters, BleScanCallback callback) {
        // A null list throws here, while an empty list gives an empty name array; the rule is
        // handed to BleManager before scanning starts.
        String[] scanNames = filters.toArray(new String[filters.size()]);
        BleScanRuleConfig.Builder scanRuleConfig = new BleScanRuleConfig.Builder();
        scanRuleConfig.setAutoConnect(false);
        scanRuleConfig.setDeviceName(true, scanNames);
        scanRuleConfig.setScanTimeOut(-1L);
        BleScanRuleConfig scanRule = scanRuleConfig.build();
        BleManager.getInstance().initScanRule(scanRule);

        BleManager.getInstance().scan(callback);
    }

    @Override
    public void scan(BleScanCallback callback) {
        // Scans with whatever rule BleManager currently holds; no rule is set here.
        BleManager.getInstance().scan(callback);
    }


    @Override
    public void connect(String address, BleGattCallback callback) {
        BleManager.getInstance().connect(address, callback);
    }


    @Override
    public void bleWriteData(BleDevice bleDevice, byte[] data, BleWriteCallback callback) {
        BleManager ble = BleManager.getInstance();
        ble.write(bleDevice, SERVICE_UUID, WRITE_UUID, data, callback);
    }

    @Override
    public void receiveData() {

    }

    @Override
    public void sendData(byte[] data) { //发送的数据
        // No device has been connected through openGate yet, so there is no target and the data is
        // dropped silently.
        if (connectedDevice == null) {
            return;
        }
        DataUtil.bytesToHexString(DataUtil.ByteToObject(data));
        //第一步，判断蓝牙是否连接，未连接重连
        //第二步，开启通知监听，SERVICE_UUID，NOTIFY_UUID
        //第三步，发送数据
        if (BleManager.getInstance().isConnected(connectedDevice)) { //已经连接上设备
            bleWriteData(connectedDevice, data, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                }

                @Override
                public void onWriteFailure(BleException exception) {
                }
            });
        } else {
            // The link is down: reconnect by MAC, then enable notifications before writing, so
            // that replies on the new GATT connection reach protocolSDK.
            connect(connectedDevice.getMac(), new BleGattCallback() {
                @Override
                public void onStartConnect() {
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException e) {
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    //开启通知后发送数据
                    bleNotifyAndSendData(bleDevice, data);

                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                }
            });
        }
    }

    /**
     * Subscribes to the notify characteristic and writes data only after the subscription
     * succeeds; every notification's raw bytes then go into protocolSDK for frame parsing.
     */
    private void bleNotifyAndSendData(BleDevice bleDevice, byte[] data) { //开启通知和发送数据
        BleManager.getInstance().notify(bleDevice, SERVICE_UUID, NOTIFY_UUID, new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {
                bleWriteData(connectedDevice, data, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                });
            }

            @Override
            public void onNotifyFailure(BleException exception) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                String reciverData = "reciver：" + HexUtil.formatHexString(data, true);
                //将收到的原始数据交给协议SDK处理
                protocolSDK.putMsg(data.length, data);
            }
        });
    }


    @Override
    public void openGate(String address, int security, int type, CommonCallback commonCallback) {
        // Invalid addresses return without calling commonCallback; BluetoothAdapter expects the
        // upper-case, colon-separated form, such as 00:11:22:AA:BB:CC.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return; //判断设备地址是否合法
        //连接完成开启通知，发送指令
        TagHelp.TagListener listener =
                (tagId, data) -> {
                    try {
                        String original = "original tag listener:" + HexUtil.formatHexString(data, true);
                        ResponseOuter.TSLBLEDeviceCommonResponse response = ResponseOuter.TSLBLEDeviceCommonResponse.parseFrom(data);
                        String statusInfo = "STATUS:" + response.getStatus() + "reserve:" + response.getReserved();
                        //传递给上层处理即可
                        if (response.getStatus() == 0) {
                            commonCallback.onSuccess(response.getStatus(), response.getReserved());
                        } else {
                            commonCallback.onFailure(response.getStatus(), response.getReserved());
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                };
        // The steps run in order: connect, store the device, enable notifications, then send the
        // request; a failure at connect or at notify reports code -1.
        connect(address, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException e) {
                commonCallback.onFailure(-1, "连接失败");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                connectedDevice = bleDevice;
                bleNotifySendTlvBox(bleDevice, security, type, listener, commonCallback);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            }
        });
    }

    /**
     * Sending waits for onNotifySuccess, so the response notification cannot arrive before the
     * subscription exists.
     */
    private void bleNotifySendTlvBox(BleDevice bleDevice, int security, int type, TagHelp.TagListener tagListener, CommonCallback commonCallback) { //开启通知和发送数据
        BleManager.getInstance().notify(bleDevice, SERVICE_UUID, NOTIFY_UUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                sendTlvBox(bleDevice, security, type, tagListener);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                commonCallback.onFailure(-1, "开启通知失败");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                HexUtil.formatHexString(data, true);
                //将收到的原始数据交给协议SDK处理
                protocolSDK.putMsg(data.length, data);
            }
        });
    }


    /**
     * Wraps a lock request (security, type and phoneNo from init) under tag 0x0500. The listener
     * is registered on both reply tags before sending, so a quick reply is not missed.
     */
    private void sendTlvBox(BleDevice userBointDevice, int security, int type, TagHelp.TagListener listener) {
        TlvBox tlvBox = new TlvBox();
        connectedDevice = userBointDevice;
        LockRequestOuter.TSLBLEDeviceLOCKRequest tslbleDeviceLOCKRequest = LockRequestOuter.TSLBLEDeviceLOCKRequest.newBuilder().setSecurity(security).setType(type).setPhoneNo(this.phoneNo).build();
        tlvBox.putBytesValue((short) 0x0500, tslbleDeviceLOCKRequest.toByteArray());
        protocolSDK.registerTag((short) 0x0600, listener);
        protocolSDK.registerTag((short) 0x0400, listener);
        protocolSDK.sendTlvBox(tlvBox);
    }

    // 停止搜索
    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    // 关闭所有连接
    public void disConnect() {
        BleManager.getInstance().disconnectAllDevice();
    }

    // 关闭指定连接
    public void disConnect(BleDevice device) {
        BleManager.getInstance().disconnect(device);
    }


    // 释放资源
    public void release() {
        protocolSDK.unregisterAllTag();
        BleManager.getInstance().destroy();
    }

    /**
     * Expands a four-hex-digit short UUID into the Bluetooth base UUID; for example, "2AF0"
     * becomes 00002AF0-0000-1000-8000-00805F9B34FB.
     */
    private UUID toLongUUID(String uuid) {
        // 组装成128位UUID
        return UUID.fromString("0000" + uuid + "-0000-1000-8000-00805F9B34FB");
    }

}
