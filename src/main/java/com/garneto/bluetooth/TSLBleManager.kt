/*
 * Acts as the app-wide entry point for Bluetooth door keys: it opens doors, feeds key lists to the
 * search manager, relays search results, ties scanning to lifecycle events and manages lock
 * passwords and pairings. The key's sourceType decides which of two transports opens a door.
 * Scanning runs through the KeySearchManager singleton and is started, paused or stopped by the
 * BleStateDispatcher hooks that getStateDispatcher attaches to a lifecycle owner. getConnect
 * records connectedKey, and modifyPwd uses it later. The lock manager's callbacks become coroutine
 * results or lambdas, and released drops the lock link before answering.
 */
package com.garneto.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.AppContext
import app.door.DoorController
import app.door.DoorListener
import app.ble.core.search.KeySearchManager
import app.ble.core.search.SearchConfig
import app.search.SearchListener
import com.dorsario.lock.library.CallBack
import com.dorsario.lock.library.Connection
import com.dorsario.lock.library.Response
import com.dorsario.lock.library.TslBluetoothManager
import com.dorsario.lock.library.util.Utils
import com.dorsario.lock.library.util.Unit8
import com.elrario.transport.ble.api.CommonCallback
import com.elrario.transport.ble.impl.BleTransportor
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.bluetooth.domain.KeyCategory
import com.garneto.bluetooth.domain.SectionWrapKeys
import com.garneto.bluetooth.domain.WraperKey
import com.garneto.bluetooth.scan.TerminusBluetoothScanner
import com.garneto.bluetooth.utils.SimpleLifecycleEventObserver
import com.garneto.main.app.LoginCommon
import com.garneto.main.widget.dialog.ChangePwdDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object TSLBleManager : BleStateDispatcher, SimpleLifecycleEventObserver() {

    /**
     * Set by the listener form of startSearch and cleared when a dispatcher's owner is destroyed.
     * The search callbacks read it on every event, so once it is cleared they report to nobody.
     */
    private var listener: TSLBleListener? = null

    /**
     * 开门
     * @param onOpen  回调的数据在[Response]中
     */
    @JvmStatic
    fun openDoor(keyBean: KeyBean, phoneNum: String?, onOpen: ((Response?) -> Unit)? = null, onFail: ((Int, String?) -> Unit)? = null) {

        // sourceType 10 and 30 open through BleTransportor; any other value opens through
        // DoorController.
        if (keyBean.sourceType == 10 || keyBean.sourceType == 30) {
            var mac = keyBean.mac
            // A 12-character address without colons is reformatted by getMac, e.g. "AABBCCDDEEFF"
            // becomes "AA:BB:CC:DD:EE:FF". An address the platform then rejects fails with 7001.
            if (!mac.contains(":", true) && mac.length == 12) {
                mac = getMac(mac)!!
            }
            if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
                onFail?.invoke(7001, Response.getErrorDescription(AppContext.getContext(), 7001))
                return
            }

            // The value is the first six characters of the password, read as an integer, e.g.
            // "123456..." gives 123456. A 16-character password is decrypted first. Any exception
            // on the way, such as a password under six characters or one that doesn't start with
            // digits, reports 6001 and returns.
            val errCode = try {
                val key: String = if (!TextUtils.isEmpty(keyBean.password) && keyBean.password.length == 16)
                    Unit8.DecryStrHex(keyBean.password, "YOUR_16_CHAR_KEY").substring(0, 6) else keyBean.password.substring(0, 6)
                Integer.parseInt(key)
            } catch (e: Exception) {
                onFail?.invoke(6001, Response.getErrorDescription(AppContext.getContext(), 6001))
                return
            }

            // For sourceType 10 the user type is flipped: 2 becomes 1 and any other value becomes
            // 2. sourceType 30 passes it unchanged.
            var usertype = keyBean.userType
            if (keyBean.sourceType == 10) {
                usertype = if (usertype == 2) 1 else 2
            }
            val transportor = BleTransportor.getInstance()
            // The cast relies on AppContext holding the application context that init stored.
            transportor.init(AppContext.getContext() as Application, phoneNum)
            transportor.openGate(mac, errCode, usertype, object : CommonCallback {
                override fun onSuccess(status: Int, reserve: String?) {
                    // This transport reports success with a null Response, so callers get no
                    // response data for these keys.
                    onOpen?.invoke(null)
                }

                override fun onFailure(status: Int, reserve: String?) {
                    onFail?.invoke(status, reserve)
                }
            })
        } else {
            // A new controller is made for each call, and each outcome releases it after the
            // callback has run.
            val doorHelper = DoorController(AppContext.getContext(), keyBean, phoneNum)
            doorHelper.setListener(object : DoorListener {
                override fun onSuccess(obj: Response?) {
                    onOpen?.invoke(obj)
                    doorHelper.release()
                }

                override fun onFailure(errorCode: Int, errorDesc: String?) {
                    onFail?.invoke(errorCode, errorDesc)
                    doorHelper.release()
                }
            })
            //开门
            if (!doorHelper.isBusy) {
                doorHelper.openDoor()
            } else {
                Toast.makeText(AppContext.getContext(), "正在开锁中...", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * 将钥匙数据交给搜索管理
     */
    private val observer: Observer<List<KeyBean>> by lazy { Observer { KeySearchManager.getInstance().updateKeys(it) } }

    /**
     * 蓝牙设备是否可用
     */
    @JvmStatic
    fun isBleEnable(): Boolean {
        return TerminusBluetoothScanner.getInstance().isBluetoothEnabled
    }

    /**
     * Must run first, as the other calls read their context from AppContext.
     */
    fun init(context: Context) {
        AppContext.setContext(context.applicationContext)
        SearchConfig.init(context, false)
    }

    fun observeOn(sourceData: LiveData<List<KeyBean>>) {
        // observeForever has no lifecycle owner, so the observer stays attached until it is
        // removed. Each new key list replaces the keys the search manager holds.
        sourceData.observeForever(observer)
    }

    @JvmStatic
    fun startSearch(resultAct: (Map<String, WraperKey>) -> Unit) {
        KeySearchManager.getInstance().also {
            it.addOnDataChangeListener(object : SearchListener {
                override fun onAddSection(sectionWrapKeys: SectionWrapKeys?) {
                    "onAddSection=$sectionWrapKeys"
                    resultAct(KeySearchManager.getInstance().validKeys)
                }

                override fun onDeviceChange(sectionWrapKeys: SectionWrapKeys) {
                    ("validKeys=" + KeySearchManager.getInstance().validKeys)
                    resultAct(KeySearchManager.getInstance().validKeys)
                }

                override fun onRemoveSection(category: KeyCategory?) {
                    resultAct(KeySearchManager.getInstance().validKeys)
                }

                override fun onSectionOrderChange() {
                    ("onSectionOrderChange=" + KeySearchManager.getInstance().validKeys.keys)
                }
            })
        }
    }

    /**
     * 扫描搜索蓝牙设备
     */
    @JvmStatic
    fun startSearch(l: TSLBleListener) {
        // The callbacks read the shared listener field rather than l, so a later call also changes
        // which listener earlier registrations report to.
        listener = l
        KeySearchManager.getInstance().also {
            it.addOnDataChangeListener(object : SearchListener {
                override fun onAddSection(sectionWrapKeys: SectionWrapKeys?) {
                    "onAddSection=$sectionWrapKeys"
                    listener?.change(KeySearchManager.getInstance().validKeys)
                }

                override fun onDeviceChange(sectionWrapKeys: SectionWrapKeys) {
                    ("validKeys=" + KeySearchManager.getInstance().validKeys)
                    listener?.change(KeySearchManager.getInstance().validKeys)
                }

                override fun onRemoveSection(category: KeyCategory?) {
                    listener?.change(KeySearchManager.getInstance().validKeys)
                }

                override fun onSectionOrderChange() {
                    ("onSectionOrderChange=" + KeySearchManager.getInstance().validKeys.keys)
                }
            })
        }
    }

    /**
     * Moving to the foreground resumes scanning and moving to the background only pauses it,
     * whereas doOnStop stops it.
     */
    override fun doOnBackFrontChange(isFront: Boolean) {
        if (isFront) {
            KeySearchManager.getInstance().startScan()
        } else {
            KeySearchManager.getInstance().pauseScan()
        }
    }

    override fun doOnResume() {
        KeySearchManager.getInstance().startScan()
    }

    override fun doOnStop() {
        KeySearchManager.getInstance().stopScan()
    }

    /**
     * A null or empty input gives null. With colons, they are stripped. Without colons, the first
     * 12 characters are split into six pairs joined by colons, and a shorter string throws from
     * substring.
     */
    fun getMac(mac: String?): String? {
        if (TextUtils.isEmpty(mac)) return null
        return if (mac!!.contains(":")) {
            mac.replace(":", "")
        } else {
            val origin = arrayOfNulls<String>(6)
            for (i in origin.indices) {
                origin[i] = mac.substring(i * 2, i * 2 + 2)
            }
            var result = origin[0]
            for (i in 1 until origin.size) {
                result += ":" + origin[i]
            }
            result
        }
    }


    /**
     * Adds lifecycle forwarding to the owner and returns this singleton. On destroy it also stops
     * scanning, clears listener and releases the search manager.
     */
    fun getStateDispatcher(lifecycleOwner: LifecycleOwner): BleStateDispatcher {
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleEventObserver() {
            override fun onResume() {
                super.onResume()
                doOnResume()
            }

            override fun onStop() {
                super.onStop()
                doOnStop()
            }

            override fun onDestroy() {
                super.onDestroy()
                doOnStop()
                listener = null
                KeySearchManager.getInstance().release()
            }
        })
        return this
    }

    interface TSLBleListener {
        fun change(resultAct: Map<String, WraperKey>)
    }

    /** The key last connected by [getConnect]; [modifyPwd] works on its lock. */
    private var connectedKey: KeyBean? = null

    private val lockManager get() = TslBluetoothManager.getInstance(AppContext.getContext())

    /** What the lock holds after [modifyPwd]: the new password in the form the server keeps. */
    data class PwdModified(val authId: String?, val isManger: Int, val lockCategory: Int, val newPwd: String)

    /**
     * Turns the lock manager's CallBack into two lambdas.
     */
    private fun callBack(success: (Response?) -> Unit, failure: (Int) -> Unit) = object : CallBack {
        override fun onSuccess(response: Response?) = success(response)
        override fun onFail(errcode: Int) = failure(errcode)
    }

    /** As [callBack], letting go of [mac]'s link first once the lock has answered, as DoorController does after an open. */
    private fun released(mac: String, success: (Response?) -> Unit, failure: (Int) -> Unit) =
        callBack({ lockManager.cancel(mac); success(it) }, { lockManager.cancel(mac); failure(it) })

    /**
     * The exception's message is the description text for the code; it is used both to fail
     * coroutines and to supply toast text.
     */
    private fun lockError(code: Int) =
        RuntimeException(Response.getErrorDescription(AppContext.getContext(), code))

    /** Connects to the key's lock as the signed-in user (as opening does); fails with the lock's error text. */
    suspend fun getConnect(keyBean: KeyBean): Connection = suspendCancellableCoroutine { c ->
        connectedKey = keyBean
        // The connect callback only signals success, so the Connection is read back by address,
        // and a missing one fails as ERROR_WAIT_TIMEOUT. connectedKey is already set at this
        // point, even if the connection then fails.
        lockManager.connectDoor(keyBean.mac, LoginCommon.user?.mobile, 0, callBack({
            val connection = Connection.getConnection(keyBean.mac)
            if (connection != null) c.resume(connection) else c.resumeWithException(lockError(Response.ERROR_WAIT_TIMEOUT))
        }, { c.resumeWithException(lockError(it)) }))
    }

    /**
     * The lock's user entries ("info,..." separated by ';' before "succ"), empty when it sends none as text.
     * GetUserListRequest has no string form (getBody can't frame its ""), so a string-protocol lock is asked for none.
     * The link [getConnect] opened is let go of then: a kept link holds one of the lock SDK's two threads for good.
     */
    suspend fun getPwdList(connection: Connection): List<String> = try {
        // The reply is cut at "succ", split on ';', and each entry is trimmed to the text before
        // ','. For example, "a,1;b,2;succ" gives [a, b], because the blank last piece is dropped.
        // The finally drops the link on success, failure or cancellation.
        if (!connection.getLastConnectionProtocol(connection.address)) emptyList() else suspendCancellableCoroutine { c ->
        lockManager.getUserList(connection.address, 0, callBack({ r ->
            c.resume(r?.ret.orEmpty().substringBefore("succ").split(';')
                .map { it.substringBefore(',') }.filter { it.isNotBlank() })
        }, { c.resumeWithException(lockError(it)) }))
        }
    } finally { lockManager.cancel(connection.address) }

    /** Changes the open-door password of the connected lock; [old] when the lock refuses the old one. */
    fun modifyPwd(change: ChangePwdDialog.PwdChange, old: () -> Unit, success: (PwdModified) -> Unit) {
        // Without an earlier getConnect it returns silently and calls nothing.
        val key = connectedKey ?: return
        // On success the new password goes through Utils.generateTokenEncrypt and is returned with
        // the key's chipId, isAdmin and lockType.
        lockManager.updateOpendoorPassword(key.mac, change.oldPwd, change.newPwd, released(key.mac, {
            success(PwdModified(key.chipId, key.isAdmin, key.lockType, Utils.generateTokenEncrypt(change.newPwd)))
        }, {
            // Only ERROR_PASSWORD reaches old; any other code just shows a toast.
            if (it == Response.ERROR_PASSWORD) old()
            else Toast.makeText(AppContext.getContext(), lockError(it).message, Toast.LENGTH_LONG).show()
        }))
    }

    /** Unbinds the key from its lock: an admin resets the lock, a user deletes its own pairing. */
    fun unBindLock(keyBean: KeyBean, success: () -> Unit, failure: (Int, String?) -> Unit) {
        val cb = released(keyBean.mac, { success() }, { failure(it, lockError(it).message) })
        // isAdmin 1 resets the lock; any other value deletes only this pairing. Both use the key's
        // stored password.
        if (keyBean.isAdmin == 1) lockManager.reset(keyBean.mac, keyBean.password, cb)
        else lockManager.deleteSinglePairedUser(keyBean.mac, keyBean.password, cb)
    }
}
