/*
 * Drives door opening for one key. openDoor checks the key's kind and validity window, then asks
 * TslBluetoothManager to open locally, open remotely, or query gate status for lockType 10. Both
 * the manager's CallBack results and this class's own validation failures are posted as Messages
 * to a main-looper Handler. handleMessage forwards them to the DoorListener, so listener calls run
 * on the main thread. release cancels the subscription and the scan and drops the listener, after
 * which queued messages are ignored.
 */
package app.door;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorsario.lock.library.CallBack;
import com.dorsario.lock.library.Response;
import com.dorsario.lock.library.TslBluetoothManager;
import com.garneto.main.R;
import com.garneto.bluetooth.domain.KeyBean;

import rx.Subscription;

public class DoorController implements CallBack, Handler.Callback {

    public final Context appContext;
    public final KeyBean key;
    public final String token;

    public DoorListener listener;
    public Subscription subscription;
    public final TslBluetoothManager bluetoothManager;
    public final Handler handler;

    public DoorController(Context context, KeyBean item, String token) {
        appContext = context.getApplicationContext();
        key = item;
        this.token = token;
        bluetoothManager = TslBluetoothManager.getInstance(appContext);
        // Using this object as the Handler's Callback means messages posted from any thread reach
        // handleMessage on the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void cancelScan(){
        bluetoothManager.cancel(key.mac);
    }

    public final void cancelSubscription(){
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    public void release(){
        cancelSubscription();
        cancelScan();
        listener = null;
    }

    public final void queryStatus(KeyBean key) {
        if (key.isHome){
            bluetoothManager.getGarateStatusWithAddress(key.mac, this);
        }else{
            bluetoothManager.getGarateStatusWithCipher(key.getOpenDoorCipher(), this);
        }
    }

    /**
     * Busy while a live subscription exists or while the manager reports an open in progress for
     * this mac; with no key it is never busy.
     */
    public boolean isBusy() {
        if (key == null) {
            return false;
        }
        if ((subscription != null && !subscription.isUnsubscribed()) || bluetoothManager.isOpening(key.mac)) {
            return true;
        }
        return false;
    }

    // 事件派发
    public void openDoor(){
        // 首页钥匙 不需要判断 直接开门
        if (key.isHome) {
            openLocal(key);
            return;
        }

        // 远程开门校验
        if (key.authType == 2 && (key.lockType > 90 || key.lockType == 13)) {
            long time = System.currentTimeMillis() / 1000;
            if (key.startTime <= 0) {
                // Validation failures put -1 in arg1 and a string resource id in arg2, which
                // handleMessage formats with the device name.
                Message.obtain(handler, DoorController.MSG_FAIL, -1,
                        R.string.key_error_not_in_time).sendToTarget();
                return;
            } else if (key.startTime > 0 && key.startTime > time) {
                Message.obtain(handler, DoorController.MSG_FAIL, -1,
                        R.string.key_error_not_in_time).sendToTarget();
                return;
            } else if (key.endTime > 0 && key.endTime < time) {
                Message.obtain(handler, DoorController.MSG_FAIL, -1,
                        R.string.key_error_overdue).sendToTarget();
                return;
            }
            openRemote(key);

        } else if (key.authType != 0) {
            openRemote(key);
        }
    }

    /**
     * lockType 10 keys only query gate status; all others are opened by mac with the token.
     */
    public final void openLocal(KeyBean key) {
        if (key.lockType == 10) {
            queryStatus(key);
        } else {
            //蓝牙开锁
            bluetoothManager.openDoor(key.mac, token, 0, null, this);
        }

        System.currentTimeMillis();
    }

    // 远程开门
    public final void openRemote(KeyBean key) {
        if (key.lockType == 10) {
            queryStatus(key);
        } else {
            // Remote opening identifies the lock by the key's cipher rather than by its mac.
            bluetoothManager.openRemoteDoor(key.getOpenDoorCipher(), token, this);
        }

        System.currentTimeMillis();
    }

    public static final int MSG_SUCCESS = 0;
    public static final int MSG_FAIL = 1;

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall through to its own handleMessage, so messages that
        // arrive after release are dropped.
        if (listener == null) {
            return false;
        }

        switch (msg.what) {
            case MSG_SUCCESS:
                listener.onSuccess((Response) msg.obj);
                break;
            case MSG_FAIL:
                String errorMsg;
                // arg2 above zero marks a validation failure carrying a resource id; onFail sets
                // arg2 to -1 and puts the text in obj.
                if (msg.arg2 > 0) {
                    errorMsg = appContext.getString(msg.arg2, key.deviceName);
                } else {
                    errorMsg = (String) msg.obj;
                }
                listener.onFailure(msg.arg1, errorMsg);
                break;
        }

        return true;
    }

    public void setListener(DoorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response response) {
        Message.obtain(handler, MSG_SUCCESS, response).sendToTarget();
    }

    @Override
    public void onFail(int errorCode) {
        String errorDescription = Response.getErrorDescription(appContext, errorCode);
        Message.obtain(handler, MSG_FAIL, errorCode, -1, errorDescription).sendToTarget();
    }
}
