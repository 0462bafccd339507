/*
 * Runs one lock operation over Bluetooth from request to result. connect() checks the request and
 * fills any missing key data from the stored key database, then registers this object under the
 * lock address. It then works on the shared executor: it connects at once when the connection type
 * for the address is already stored, or it scans for the device first. A watchdog task on the same
 * executor polls about every 10 ms and closes the link on connect timeout, or after the keep-alive
 * window when auto-close is on. Connector outcomes go through mConnCallback, which updates the key
 * database, queues report logs and hands results to the caller on the main thread. A later request
 * to the same address can reuse a live link through connWithLastConnection.
 */
package com.dorsario.lock.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.dorsario.lock.library.db.TerminusKeysDB;
import com.dorsario.lock.library.domain.DBKeyLogBean;
import com.dorsario.lock.library.domain.KeyLogBean;
import com.dorsario.lock.library.report.LockLogReportAdapterFactory;
import com.dorsario.lock.library.report.ReportManager;
import com.dorsario.lock.library.request.ConfigNfcAccessControlRequest;
import com.dorsario.lock.library.request.DhcpConfigRequest;
import com.dorsario.lock.library.request.ElevatorConfigRequest;
import com.dorsario.lock.library.request.KeychainProductRequest;
import com.dorsario.lock.library.request.LocationConfigRequest;
import com.dorsario.lock.library.request.ModifyPasswordRequest;
import com.dorsario.lock.library.request.MqttProdcutKeyConfigRequest;
import com.dorsario.lock.library.request.MqttRsaConfigRequest;
import com.dorsario.lock.library.request.NormallyOpenRequest;
import com.dorsario.lock.library.request.OpenDoorRequest;
import com.dorsario.lock.library.request.PairLockRequest;
import com.dorsario.lock.library.request.ServerConfigRequest;
import com.dorsario.lock.library.request.SettingFuKaiCardMakingIdRequest;
import com.dorsario.lock.library.request.WifiConfigurationRequest;
import com.dorsario.lock.library.response.DeleteAllPairedUserResponse;
import com.dorsario.lock.library.response.FactoryResetResponse;
import com.dorsario.lock.library.response.ModifyPasswordResponse;
import com.dorsario.lock.library.response.OpenLockResponse;
import com.dorsario.lock.library.response.PairLockResponse;
import com.dorsario.lock.library.scan.BluetoothScanManager;
import com.dorsario.lock.library.scan.ScanDevice;
import com.dorsario.lock.library.util.GsonFactory;
import com.dorsario.lock.library.util.LogUtils;
import com.dorsario.lock.library.util.Utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

public class Connection {

    /**
     * Codes above this base come from the connector itself. mConnCallback retries any of them
     * except the two disconnect codes. The base value 200000 is not greater than itself, so it is
     * treated as a result reported by the lock.
     */
    public final static int ERROR_INTENAL = 200000;
    public final static int ERROR_INTENAL_BUSY = ERROR_INTENAL + 1;
    public final static int ERROR_INTENAL_DISCOVER_SERVICE = ERROR_INTENAL + 2;
    public final static int ERROR_INTENAL_REG_NOTIFY_TIMEOUT = ERROR_INTENAL + 3;
    public final static int ERROR_INTENAL_DISCONNECTED = ERROR_INTENAL + 4;
    public final static int ERROR_INTERNAL_CLASSIC_BUSY = ERROR_INTENAL + 20;
    public final static int ERROR_INTERNAL_CLASSIC_DISCONNECTED = ERROR_INTENAL + 21;
    /**
     * Wait in milliseconds, spent in waitIdle, between closing a failed connector and reconnecting
     * it.
     */
    public final static int TIMEOUT_RETRY_WAITING = 1500;

    /**
     * Live operations keyed by lock MAC address. An entry here keeps retries and result delivery
     * going: mConnCallback.onFail drops results once the address is gone, and retries run only
     * while it is present.
     */
    private final static Map<String, Connection> sLockMap = new ConcurrentHashMap<String, Connection>();
    /**
     * For each address, whether the request that last got an answer from the lock used protocol
     * buffers. connect() clears the entry, and getLastConnectionProtocol reads it as false when it
     * is absent.
     */
    private final static Map<String,Boolean> sLockProtocolMap = new ConcurrentHashMap<String, Boolean>();
    /**
     * Time of the last successful open for each address, capped at 20 entries with the least
     * recently used dropped first.
     */
    private final static LruCache<String, Long> sOpenSuccessCache = new LruCache<String, Long>(20);

    /**
     * Start of the watchdog's current timing window. It is reset on connect, on each lock result
     * and on reuse, and after a scan it is set 5000 ms in the past.
     */
    private long mTimeBegin;
    private boolean mConnected;
    private boolean isOpening;
    private boolean isCancled;
    private String mAddress;
    private IConnector mConnector;
    /**
     * Milliseconds to keep a connected link after a result before the watchdog closes it; this
     * only applies when mAutoClose is true.
     */
    private int mKeepConnectTimeout = 3000;
    private boolean mAutoClose = false;
    public Context mContext;
    public Request mRequest;
    public Response mResponse;
    private CallBack mUiCallBack;
    public BluetoothDevice mBluetoothDevice;
    public final BluetoothAdapter mBluetoothAdapter;

    /**
     * Picks the keep-alive from the request id: "07" gives 10000 ms, "52" gives 6000 ms, and any
     * other id gives 3000 ms. The caller's callback is wrapped so results reach it on the main
     * thread. On API 18 and later the adapter comes from BluetoothManager.
     */
    public Connection(Context context, Request request, Response response, CallBack callBack) {
        this.mContext = context;
        this.mRequest = request;
        this.mResponse = response;
        this.mAddress = request.getLockMacAddress();
        this.mUiCallBack = new InnerCallBack(callBack);

        if ("07".equals(mRequest.getRequestId())) {
            mKeepConnectTimeout = 10000;
        } else if ("52".equals(mRequest.getRequestId())) {
            mKeepConnectTimeout = 6000;
        } else {
            mKeepConnectTimeout = 3000;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = manager.getAdapter();
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * Gets every outcome from the active connector and decides whether to retry, finish or tear
     * down.
     */
    private final CallBack mConnCallback = new CallBack() {
        @Override
        public void onFail(int errcode) {
            if (this != mConnCallback) {
                LogUtils.d("BluetoothGatt", "onFail: connCallback is not same");
                return;
            }
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i("BluetoothGatt", "operator lock fail errcode: " + errcode);
            }
            isOpening = false;
            // Once cancel, the watchdog or a scan failure has removed the address, late connector
            // results are ignored.
            if (sLockMap.get(mAddress) == null) {
                return;
            }
            // Both disconnect codes end the operation for good: it is marked cancelled,
            // unregistered and closed, and the caller gets 110002 under the monitor that cancel()
            // also holds.
            switch (errcode) {
                case ERROR_INTENAL_DISCONNECTED:
                case ERROR_INTERNAL_CLASSIC_DISCONNECTED:
                    //连接相关 直接返回
                    isCancled = true;
                    mConnected = false;
                    isOpening = false;
                    sLockMap.remove(mAddress);
                    if (mConnector != null) {
                        mConnector.doClose();
                        mConnector = null;
                    }
                    synchronized (Connection.this) {
                        if(errcode == ERROR_INTENAL_DISCONNECTED || errcode == ERROR_INTERNAL_CLASSIC_DISCONNECTED) {
                            mUiCallBack.onFail(110002);
                        }
                    }
                    return;
            }
            // Internal errors trigger a reconnect on the callback's own thread after a 1500 ms
            // blocking wait. mTimeBegin is not reset here, so the watchdog's 10 s connect limit
            // still bounds the total retry time.
            if (errcode > ERROR_INTENAL) {
                mConnected = false;
                mConnector.doClose();
                waitIdle(TIMEOUT_RETRY_WAITING);
                if (!isCancled && sLockMap.get(mAddress) != null) {
                    mConnector.doConnect(mConnCallback);
                    isOpening = true;
                    if (TslBluetoothManager.DEBUG_LOG()) {
                        LogUtils.i("BluetoothGatt", "operator lock doConnect retry: ");
                    }
                }
            } else {
                // Codes at or below the base are answers from the lock. The link counts as
                // connected, the keep-alive window restarts, the code goes to the caller, and a
                // log is queued unless the request was a pairing.
                sLockProtocolMap.put(mRequest.getLockMacAddress(),mRequest.isProtocolBuffer());
                mConnected = true;
                mTimeBegin = System.currentTimeMillis();
                synchronized (Connection.this) {
                    if (!isCancled) {
                        mUiCallBack.onFail(errcode);
                    }
                }
                if (!(mRequest instanceof PairLockRequest)) {
                    reportSuccessLogs(errcode);
                }
            }
        }

        @Override
        public void onSuccess(Response response) {
            // The protocol is recorded before anything else, so every successful answer updates
            // it.
            sLockProtocolMap.put(mRequest.getLockMacAddress(),mRequest.isProtocolBuffer());
            if (this != mConnCallback) {
                LogUtils.d("BluetoothGatt", "onSuccess: connCallback is not same");
                return;
            }
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.i("BluetoothGatt", "operator lock succ");
            }
            isOpening = false;
            mConnected = true;
            mTimeBegin = System.currentTimeMillis();
            // Marks the device as recently seen in the scan manager.
            BluetoothScanManager.getInstance(mContext).updateDeviceTimestamp(mRequest.getLockMacAddress());

            // A pairing stores a new key under a default name built from the device name, or from
            // its address when the name is empty. mBluetoothDevice was set before doConnect by the
            // scan lookup or by getRemoteDevice.
            if (response instanceof PairLockResponse) {
                final String pairDefaultName = Utils.getPairDefaultName(TextUtils.isEmpty(mBluetoothDevice.getName()) ?
                        mBluetoothDevice.getAddress() : mBluetoothDevice.getName());
                PairLockResponse pairResponse = ((PairLockResponse) response);
                pairResponse.setName(pairDefaultName);
                pairResponse.setUUID(mRequest.getUUID());
                pairResponse.setSecret(mRequest.getSecret());
                TerminusKeysDB.getInstance(mContext).insertKeyBean(pairDefaultName, pairResponse);
            } else if (response instanceof OpenLockResponse) {
                TerminusKeysDB.getInstance(mContext)
                        .updateKeyBean((OpenLockResponse) response);
                // A successful open updates the stored key and stamps the open time for this
                // address.
                sOpenSuccessCache.put(mAddress, System.currentTimeMillis());
            } else if (response instanceof DeleteAllPairedUserResponse
                    || response instanceof FactoryResetResponse) {
                // After deleting all users or a factory reset, the stored key for this address is
                // removed.
                TerminusKeysDB.getInstance(mContext)
                        .deleteKeyBean(mAddress);
            } else if (response instanceof ModifyPasswordResponse) {
                // Stores the new secret. The cast needs mRequest to be a ModifyPasswordRequest
                // whenever the lock answers with ModifyPasswordResponse.
                TerminusKeysDB.getInstance(mContext)
                        .updateKeyPasswordByLockAddress(response.getLockMacAddress(), ((ModifyPasswordRequest)mRequest).getNewSecret());
            }


            // cancel() is synchronized on this object, so a result is never delivered after
            // cancel() has finished.
            synchronized (Connection.this) {
                if (!isCancled) {
                    mUiCallBack.onSuccess(response);
                }
            }

            // Request id "05" is logged as 2003 and any other id as 2002. Unlike the failure path,
            // pairing successes are logged too.
            int reportCode = "05".equals(mRequest.getRequestId()) ?
                    2003 : 2002;

            reportSuccessLogs(reportCode);
        }
    };

    /**
     * Closes any earlier connector, then picks BLE or classic from the stored preference. The
     * preference is unboxed here, so it must already be set: one caller in connect() runs only
     * when it is non-null, and the other stores a value just before calling. A device without BLE
     * support fails with 3006.
     */
    private void doConnect() {
        if (TslBluetoothManager.DEBUG_LOG()) {
            LogUtils.i("BluetoothGatt", "doConnect");
        }
        if (mConnector != null) {
            mConnector.doClose();
            mConnector = null;
        }

        if (TSLPreference.getBleOnly(mContext, mAddress)) {
            if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                isCancled = true;
                mConnected = false;
                isOpening = false;
                sLockMap.remove(mAddress);
                mUiCallBack.onFail(3006);
                return;
            } else {
                mConnector = new BLEConnection(mContext, this);
            }
        } else {
            mConnector = new ClassicConnection(mContext, this);
        }
        mConnector.doConnect(mConnCallback);
    }

    /**
     * Returns null for an empty address, or else the operation registered for it.
     */
    public static Connection getConnection(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return sLockMap.get(address);
    }

    /**
     * Acts when any operation is registered under this address, even one that is not this
     * instance. It stops both the watchdog and the scan loop through isCancled, and holds the same
     * monitor used for result delivery.
     */
    public synchronized void cancel() {
        Connection connection = sLockMap.get(mAddress);
        if (connection != null) {
            if(TslBluetoothManager.DEBUG_LOG()){
                LogUtils.i("BluetoothGatt","exec cancel");
            }
            mConnected = false;
            isOpening = false;
            isCancled = true;
            sLockMap.remove(mAddress);
            if (mConnector != null) {
                mConnector.doClose();
                mConnector = null;
            }
        }
    }

    /**
     * Fails with 8001 when Bluetooth is off and with 7001 when the address is malformed, in that
     * order. The checks use the default adapter, not mBluetoothAdapter.
     */
    public boolean checkParameters() {
        boolean isBluetoothSwitchterOpen = BluetoothAdapter.getDefaultAdapter().isEnabled();
        boolean isValidateMacAddress = BluetoothAdapter.checkBluetoothAddress(mAddress);

        if (!isBluetoothSwitchterOpen) {
            mUiCallBack.onFail(8001);
            return false;
        } else if (!isValidateMacAddress) {
            mUiCallBack.onFail(7001);
            return false;
        } else {
            mResponse.setLockMacAddress(mAddress);
            if (mRequest instanceof PairLockRequest) {
                // Pairing gets a fresh 24-character id. For example,
                // 9c5b94b1-35ad-49bb-b118-8e8fc24abf80 loses its hyphens and is cut to
                // 9c5b94b135ad49bbb1188e8f, which is then uppercased.
                String uuid = UUID.randomUUID().toString()
                        .replaceAll("-","")
                        .substring(0, 24)
                        .toUpperCase();
                if(TslBluetoothManager.DEBUG_LOG()){
                    LogUtils.d("BluetoothGatt","Pair uuid:"+uuid);
                }
                // Forces the first character to 1, so the example becomes
                // 1C5B94B135AD49BBB1188E8F. The debug log above shows the value before this
                // change.
                uuid = "1" + uuid.substring(1);
                mRequest.setUUID(uuid);
                ((PairLockResponse) mResponse).setUUID(uuid);
                mResponse.setPassword(mRequest.getSecret());
            } else if (TextUtils.isEmpty(mRequest.getUUID())) {
                // A request without a UUID takes the UUID and index from the key stored for its
                // target address. It also takes the secret when its own is empty. The response
                // password becomes the new secret for a password change, or otherwise the stored
                // secret when the response has none.
                PairLockResponse lockResp = TerminusKeysDB.getInstance(mContext)
                        .getKeyBean(mRequest.getTargetAddress());
                if(lockResp != null) {
                    mRequest.setUUID(lockResp.getUUID());
                    mRequest.setIndex(lockResp.getMacAddressIndex());
                    if(TextUtils.isEmpty(mRequest.getSecret())){
                        mRequest.setSecret(lockResp.getSecret());
                    }
                    if(mRequest instanceof ModifyPasswordRequest ) {
                        mResponse.setPassword(((ModifyPasswordRequest)mRequest).getNewSecret());
                    } else if(TextUtils.isEmpty(mResponse.getPassword())){
                        mResponse.setPassword(lockResp.getSecret());
                    }
                    // The open response also receives the stored UUID. Each listed request type is
                    // given the index again through its own setIndex.
                    if (mRequest instanceof OpenDoorRequest) {
                        ((OpenLockResponse) mResponse).setUUID(lockResp.getUUID());
                        ((OpenDoorRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof KeychainProductRequest) {
                        ((KeychainProductRequest)mRequest).setIndex(lockResp.getMacAddressIndex());

                    } else if (mRequest instanceof WifiConfigurationRequest) {
                        ((WifiConfigurationRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof ConfigNfcAccessControlRequest) {
                        ((ConfigNfcAccessControlRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof SettingFuKaiCardMakingIdRequest) {
                        ((SettingFuKaiCardMakingIdRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof NormallyOpenRequest) {
                        ((NormallyOpenRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof ElevatorConfigRequest) {
                        ((ElevatorConfigRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof LocationConfigRequest) {
                        ((LocationConfigRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof ServerConfigRequest) {
                        ((ServerConfigRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof MqttProdcutKeyConfigRequest) {
                        ((MqttProdcutKeyConfigRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof MqttRsaConfigRequest) {
                        ((MqttRsaConfigRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    } else if (mRequest instanceof DhcpConfigRequest) {
                        ((DhcpConfigRequest)mRequest).setIndex(lockResp.getMacAddressIndex());
                    }
                } else {
                    // Without a stored key the request cannot be authenticated, so it stops here
                    // with 7003.
                    mUiCallBack.onFail(7003);
                    return false;
                }
            }
        }
        // Requests that already carry a UUID pass without any lookup.
        return true;
    }

    public boolean getLastConnectionProtocol(String address){
        Boolean bool =  sLockProtocolMap.get(address);
        return  bool == null ? false:bool;
    }

    public boolean isOpening() {
        return isOpening;
    }

    public String getAddress() {
        return mAddress;
    }

    public Request getRequest() {
        return mRequest;
    }

    public Response getResponse() {
        return mResponse;
    }

    /**
     * Reuses the link only while it is connected and the connector is alive. It swaps in the new
     * request, response and callback, then sends through doNextConnect on the existing connector.
     * The keep-alive here is 10000 ms for "07" and 3000 ms otherwise. The watchdog started by
     * connect() keeps running, so no new one is started. When the link cannot be reused, the
     * caller gets 100002 and this object's state is left as it is.
     */
    public void connWithLastConnection(Request request, Response response, CallBack callBack) {
        boolean valid = false;
        if (mConnected && mConnector != null) {
            mTimeBegin = System.currentTimeMillis();
            mRequest = request;
            mResponse = response;
            mUiCallBack = new InnerCallBack(callBack);

            mResponse.setLockMacAddress(mAddress);
            if ("07".equals(mRequest.getRequestId())) {
                mKeepConnectTimeout = 10000;
            } else {
                mKeepConnectTimeout = 3000;
            }

            valid = checkParameters();
            if (!valid) {
                return;
            } else {
                mConnector.doNextConnect(mConnCallback);
                isOpening = true;
            }
        } else {
            if (TslBluetoothManager.DEBUG_LOG()) {
                LogUtils.w("BluetoothGatt", "当前锁正在获取状态， 请稍后");
            }
            new InnerCallBack(callBack).onFail(100002);
        }
    }

    /**
     * Looks for the address in the current scan results with an exact string match, and remembers
     * the matching device for doConnect and pairing.
     */
    private boolean lockExits() {
        for (ScanDevice device : BluetoothScanManager.getInstance(mContext).getScanDevices()) {
            if (mAddress.equals(device.getAddress())) {
                    mBluetoothDevice = device.device;
                return true;
            }
        }
        return false;
    }

    /**
     * Moves every result onto the main looper. With a null callback, results are dropped without
     * notice.
     */
    public class InnerCallBack implements CallBack {

        public CallBack callBack;

        public InnerCallBack(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onFail(final int errcode) {
            if (callBack != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail(errcode);
                    }
                });
            }
        }

        @Override
        public void onSuccess(final Response response) {
            if (callBack != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(response);
                    }
                });
            }
        }
    }

    /**
     * Despite its name, this also logs failures, such as lock codes and 110001. It builds a log
     * bean from this connection and queues it as creation time, result and JSON. The adapter
     * factory is registered again on every call.
     */
    private void reportSuccessLogs(int result) {
        final KeyLogBean bean = new KeyLogBean(mContext, this);
        bean.setResult(result);
        ReportManager instance = ReportManager.getInstance(mContext);
        instance.registerReportAdapterFactory(DBKeyLogBean.class, new LockLogReportAdapterFactory(mContext));
        instance.add(new DBKeyLogBean(bean.createTime, bean.result, GsonFactory.getDefault().toJson(bean)));
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before the
     * constructor creates an InnerCallBack.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sleeps 1 ms once per count, so the total is at least millis ms; a zero or negative value
     * returns at once. An interrupt is printed and the loop goes on, and the interrupt status is
     * not restored.
     */
    public static void waitIdle(int millis) {
        while (millis-- > 0) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters: validate, register, clear the old protocol, start the timer and clear
     * cancellation before the watchdog starts reading them.
     */
    public void connect() {
        LogUtils.i("BluetoothGatt","operator lock: "+ mAddress);
        if (!checkParameters()) {
            return;
        }
        sLockMap.put(mAddress, this);
        sLockProtocolMap.remove(mAddress);
        mTimeBegin = System.currentTimeMillis();
        isCancled = false;
        final ScheduledExecutorService sExecutorService = TslBluetoothManager.sExecutorService;
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // The watchdog ends when the operation is cancelled or when it tears the link down
                // itself.
                while (!isCancled) {
                    long interval = System.currentTimeMillis() - mTimeBegin;
                    if(mConnected) {
                        // Auto-close happens only when auto-close is enabled, the keep-alive has
                        // passed, and the response error code is not negative.
                        if (mAutoClose && interval > mKeepConnectTimeout  && mResponse.getErrCode() >= 0) {
                            if (TslBluetoothManager.DEBUG_LOG()) {
                                LogUtils.i("BluetoothGatt", "keep connect timeout " + mKeepConnectTimeout + "s ");
                            }
                            mConnected = false;
                            isOpening = false;
                            sLockMap.remove(mAddress);
                            if (mConnector != null) {
                                mConnector.doClose();
                                mConnector = null;
                            }
                            break;
                        }
                    } else if (interval > 10000) {
                        if (TslBluetoothManager.DEBUG_LOG()) {
                            LogUtils.i("BluetoothGatt", "connect or retry timeout 60s ," + interval);
                        }
                        // Not connected for more than 10000 ms since mTimeBegin: close everything
                        // and, unless already cancelled, report 110001 and log it for non-pairing
                        // requests. Because a scan moves mTimeBegin 5000 ms back, about 5 s remain
                        // for the connection after a scan.
                        mConnected = false;
                        isOpening = false;
                        sLockMap.remove(mAddress);
                        if (mConnector != null) {
                            mConnector.doClose();
                            mConnector = null;
                        }
                        if(!isCancled) {
                            isCancled = true;
                            mUiCallBack.onFail(110001);
                            if (!(mRequest instanceof PairLockRequest)) {
                                reportSuccessLogs(110001);
                            }
                        }
                        break;
                    }
                    // This sets the polling period to roughly 10 ms.
                    waitIdle(10);
                }
                if(isCancled && TslBluetoothManager.DEBUG_LOG()){
                    LogUtils.i("BluetoothGatt","lock action isCancled ");
                }
            }
        });
        // Set after the tasks are queued. Until then, isOpening() can read false while work is
        // already pending.
        isOpening = true;
        // When the connection type is already known, the device comes straight from the adapter by
        // address and scanning is skipped.
        if (TSLPreference.getBleOnly(mContext, mAddress) != null) {
            // 已知连接类型，跳过扫描
            sExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mAddress);
                    doConnect();
                }
            });
        } else {
            // Otherwise the scan manager is polled every 100 ms for up to 300 checks, about 30 s,
            // and scanning restarts if it stopped. The watchdog's 10 s limit, counted from
            // connect(), can also set isCancled during the scan and end this loop.
            BluetoothScanManager.getInstance(mContext).startScan();
            sExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    int count = 0;
                    while (!isCancled && !lockExits()) {
                        if (count++ < 300) {
                            try {
                                if (!BluetoothScanManager.getInstance(mContext).isScanning()) {
                                    BluetoothScanManager.getInstance(mContext).startScan();
                                }
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    // Scanning is stopped whether the device was found, the checks ran out, or the
                    // operation was cancelled.
                    BluetoothScanManager.getInstance(mContext).stopScan();
                    if (!isCancled) {
                        // Running out of checks ends the operation with 110003. The connector is
                        // not involved because none exists yet.
                        if (count >= 300) {
                            isCancled = true;
                            mConnected = false;
                            isOpening = false;
                            sLockMap.remove(mAddress);
                            mUiCallBack.onFail(110003);
                        } else {
                            try {
                                // Waits 200 ms after stopping the scan before connecting.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Moves the timer 5000 ms back so the watchdog allows about 5 s for
                            // the connection. With the scan ending at time t, the timeout fires
                            // once the clock passes t plus 5000 ms.
                            mTimeBegin = System.currentTimeMillis() - 5000;
                            // Stores whether the scan saw the device as BLE-only. Later connect()
                            // calls for this address then skip scanning, and doConnect can unbox
                            // the value.
                            TSLPreference.setBleOnly(mContext, mAddress,
                                    BluetoothScanManager.getInstance(mContext).isBleOnly(mAddress));
                            doConnect();
                        }
                    }
                }
            });
        }
    }
}
