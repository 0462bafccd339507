/*
 * Gives every lock test a fresh FakeDoorLock at MAC with NAME, PAIRING_PASSWORD and GATE_CODE,
 * plus a way to wait for answers and a callback that records them. start must run before any SDK
 * singleton is used in a test, because it nulls the static instance fields. stop must run after
 * the test's calls, because it goes through the manager of the current Application. waitFor and
 * Result work as a pair: callbacks posted to the main looper only run while waitFor idles it, and
 * it stops once Result.done turns true.
 */
package com.dorsario.lock.library

import android.app.Application
import android.os.Looper
import app.search.BluetoothLeScanner
import app.search.ScanDeviceManager
import com.dorsario.lock.library.db.TerminusKeysDB
import com.dorsario.lock.library.report.ReportManager
import com.dorsario.lock.library.scan.BluetoothScanManager
import com.garneto.bluetooth.scan.TerminusBluetoothScanner
import org.robolectric.Shadows.shadowOf
import stubs.lock.FakeDoorLock

/**
 * What the lock tests share. Robolectric gives every test a new Application but keeps the
 * process-wide singletons of the lock SDK (bound to the first test's context and database), so each
 * test starts them afresh, as a new app process would; it ends by cancelling the live connection.
 * The SDK's Utils loads its native library in a static block: the tests run with
 * com.dorsario.lock.library.util instrumented, where Robolectric makes that call a no-op.
 */
object LockTestHost {
    const val MAC = "8C:DE:52:1A:2B:3C"
    const val NAME = "TSL-Door-0301"
    const val PAIRING_PASSWORD = "246810"
    const val GATE_CODE = 135790

    fun start(application: Application): FakeDoorLock {
        for ((cls, field) in listOf<Pair<Class<*>, String>>(
            TslBluetoothManager::class.java to "sInstance",
            TerminusKeysDB::class.java to "instance",
            BluetoothScanManager::class.java to "sBluetoothScanManager",
            ReportManager::class.java to "sInstance",
            TerminusBluetoothScanner::class.java to "instance",
            BluetoothLeScanner::class.java to "instance",
            ScanDeviceManager::class.java to "instance",
        )) {
            // With the static field null, the next getInstance call builds a new object around
            // this test's Application; a renamed field makes getDeclaredField throw
            // NoSuchFieldException.
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // A connection an earlier test left behind would time out into this test's callbacks.
        (Connection::class.java.getDeclaredField("sLockMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return FakeDoorLock(MAC, NAME, PAIRING_PASSWORD, GATE_CODE).powerOn(application)
    }

    fun stop(app: Application, lock: FakeDoorLock) {
        TslBluetoothManager.getInstance(app).cancel(MAC)
        lock.powerOff()
    }

    /** Runs the main looper until done() holds, for at most about 20 s. */
    fun waitFor(done: () -> Boolean) {
        // 800 tries with 25 ms of sleep each give the 20 s bound, not counting the time spent
        // idling the looper.
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            // done is checked right after each idle, so an answer already queued is seen without
            // sleeping.
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("no answer from the lock")
    }

    /** A CallBack that keeps what the SDK reports. */
    class Result : CallBack {
        /**
         * Volatile so a value written by a callback on another thread is seen by the test thread's
         * polling.
         */
        @Volatile var response: Response? = null
        @Volatile var error: Int? = null
        /**
         * A success reported with a null response leaves done false, so waitFor keeps polling
         * until its limit.
         */
        val done get() = response != null || error != null
        override fun onSuccess(response: Response?) { this.response = response }
        override fun onFail(errcode: Int) { error = errcode }
    }
}
