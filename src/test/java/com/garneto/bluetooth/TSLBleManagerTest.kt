/*
 * Drives TSLBleManager's door opening, its key search and TerminusBluetoothScanner against a
 * FakeDoorLock under Robolectric. Before each test LockTestHost.start powers a lock and
 * TSLBleManager.init runs on the same application, and after it LockTestHost.stop powers that lock
 * off again. The open helper turns the callback-style openDoor into a blocking call by polling
 * until one of its two callbacks has fired, so each test reads the outcome as a (opened, error
 * code) pair. The instrumentedPackages entry has Robolectric instrument the lock library's util
 * package as well.
 */
package com.garneto.bluetooth

import android.app.Application
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import app.search.ScanDeviceManager
import app.search.ScanListener
import com.dorsario.lock.library.LockTestHost
import com.dorsario.lock.library.LockTestHost.MAC
import com.dorsario.lock.library.LockTestHost.NAME
import com.dorsario.lock.library.LockTestHost.waitFor
import com.dorsario.lock.library.db.TerminusKeysDB
import com.dorsario.lock.library.response.PairLockResponse
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.bluetooth.domain.WraperKey
import com.garneto.bluetooth.scan.TerminusBluetoothScanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.lock.FakeDoorLock

/** The one-tap open (TSLBleManager.openDoor) and the scanner against the stand-in lock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.dorsario.lock.library.util"])
class TSLBleManagerTest {
    /**
     * Passed to every openDoor; the gate test expects exactly this number after the first ten
     * characters of the lock's log line.
     */
    private val phone = "13800000002"
    private lateinit var app: Application
    private lateinit var lock: FakeDoorLock

    @Before
    fun powerOn() {
        app = RuntimeEnvironment.getApplication()
        lock = LockTestHost.start(app)
        TSLBleManager.init(app)
    }

    @After
    fun powerOff() = LockTestHost.stop(app, lock)

    /**
     * The success callback sets opened and the failure callback keeps only its code. waitFor
     * returns as soon as either has fired, so a success gives (true, null) and a refusal gives
     * (false, code).
     */
    private fun open(key: KeyBean): Pair<Boolean, Int?> {
        var opened = false
        var error: Int? = null
        TSLBleManager.openDoor(key, phone, { opened = true }, { code, _ -> error = code })
        waitFor { opened || error != null }
        return opened to error
    }

    @Test
    fun oneTapOpensWithTheStoredKey() {
        // The same UUID and secret go to the lock's enrolment and to the pairing stored below, so
        // the two sides match.
        val uuid = "1F2E3D4C5B6A798897A6B5C4"
        lock.enrol(uuid, "864200", false, "3800000002")
        // The pairing sits in TerminusKeysDB under the lock's NAME, and the key itself carries
        // only mac, isHome, sourceType and lockType.
        TerminusKeysDB.getInstance(app).insertKeyBean(NAME, PairLockResponse(MAC).apply { setUUID(uuid); setSecret("864200") })
        val key = KeyBean().apply { mac = MAC; isHome = true; sourceType = 3; lockType = 5 }

        assertEquals(true to null, open(key))
        // single() also proves exactly one open was logged; its line ends with the user id that
        // was enrolled for the UUID.
        assertTrue(lock.openLog().single().endsWith(",3800000002"))
    }

    @Test
    fun gateKeysOpenThroughBleTransportWithTheirSecurityCode() {
        // A gate key carries the MAC without colons and the gate code as its password.
        val gate = KeyBean().apply { mac = MAC.replace(":", ""); sourceType = 10; userType = 2; password = LockTestHost.GATE_CODE.toString() }
        assertEquals(true to null, open(gate))
        // Dropping the first ten characters of the log line leaves ",phone", the number passed to
        // openDoor.
        assertEquals(",$phone", lock.openLog().single().substring(10))

        // Same key, wrong code: openDoor must fail with 4001, and the log still holds only the
        // first open.
        gate.password = "999999"
        val (opened, error) = open(gate)
        assertEquals(false, opened)
        assertEquals(4001, error)
        assertEquals(1, lock.openLog().size)
    }

    @Test
    fun theScannerFindsTheLock() {
        val found = mutableListOf<BluetoothDevice>()
        // The scanner's callbacks write found and the test thread reads it, so both sides touch
        // the list only under its own monitor.
        TerminusBluetoothScanner.getInstance().startScan(object : ScanListener {
            override fun onDeviceFound(device: BluetoothDevice, rssi: Int) { synchronized(found) { found += device } }
            override fun onScanFinished() {}
            override fun onScanStarted() {}
            override fun onScanFailed(type: TerminusBluetoothScanner.ScanFailType?) {}
        })
        waitFor { synchronized(found) { found.isNotEmpty() } }
        // The scan is stopped before the asserts, so no further device lands in found.
        TerminusBluetoothScanner.getInstance().stopScan()
        val device = synchronized(found) { found.first() }
        assertEquals(MAC, device.address)
        assertEquals(NAME, device.name)
        assertTrue(TSLBleManager.isBleEnable())
    }

    @Test
    fun theKeySearchReportsAKeyWhoseLockIsInRange() {
        val key = KeyBean().apply { id = "k1"; mac = MAC.replace(":", ""); isHome = true; lockType = 5; deviceName = NAME }
        // A one-slot array works as a holder the anonymous listener can assign. Copying into a
        // HashMap keeps the map as it was at the latest change.
        val inRange = arrayOfNulls<Map<String, WraperKey>>(1)
        TSLBleManager.startSearch(object : TSLBleManager.TSLBleListener {
            override fun change(resultAct: Map<String, WraperKey>) { inRange[0] = HashMap(resultAct) }
        })
        // The key list reaches the search only through this LiveData. The wait ends once the
        // report holds the key's colon-less mac.
        TSLBleManager.observeOn(MutableLiveData(listOf(key)))
        waitFor { inRange[0]?.containsKey(key.mac) == true }
        // the search pauses while the app is at the back and goes on at the front
        TSLBleManager.doOnBackFrontChange(false)
        // paused follows the flag given to doOnBackFrontChange: false pauses the key store, true
        // resumes it.
        assertTrue(ScanDeviceManager.getInstance().keyStore.paused.get())
        TSLBleManager.doOnBackFrontChange(true)
        assertFalse(ScanDeviceManager.getInstance().keyStore.paused.get())
        // After doOnStop the last report still maps the key to the scanned device, whose address
        // keeps its colons.
        TSLBleManager.doOnStop()
        assertEquals(MAC, inRange[0]!![key.mac]!!.scanDevice.address)
    }
}
