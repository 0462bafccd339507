/*
 * Pairs with a FakeDoorLock through TslBluetoothManager and reads back what the lock reports. Each
 * call hands a LockTestHost.Result to the SDK, and waitFor runs the main looper until that Result
 * holds an answer or an error. The manager comes from getInstance after LockTestHost.start has
 * reset it, so each test gets one bound to its own Application. The user-list check relies on the
 * key stored by pairing, and the open-log test relies on a key inserted by hand.
 */
package com.dorsario.lock.library

import android.app.Application
import com.dorsario.lock.library.LockTestHost.MAC
import com.dorsario.lock.library.LockTestHost.NAME
import com.dorsario.lock.library.LockTestHost.PAIRING_PASSWORD
import com.dorsario.lock.library.LockTestHost.Result
import com.dorsario.lock.library.LockTestHost.waitFor
import com.dorsario.lock.library.db.TerminusKeysDB
import com.dorsario.lock.library.response.OpenLockResponse
import com.dorsario.lock.library.response.PairLockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.lock.FakeDoorLock

/** TslBluetoothManager against the stand-in lock: pairing, the paired users and the open-door log. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.dorsario.lock.library.util"])
class LockSessionTest {
    private val phone = "13800000001"
    private lateinit var app: Application
    private lateinit var lock: FakeDoorLock

    @Before
    fun powerOn() {
        app = RuntimeEnvironment.getApplication()
        lock = LockTestHost.start(app)
    }

    @After
    fun powerOff() = LockTestHost.stop(app, lock)

    /** As DeviceBindFragment pairs: the code typed twice, the admin choice last. */
    private fun pair(code: String): Result {
        val result = Result()
        // The code fills both password arguments, so the two always match.
        TslBluetoothManager.getInstance(app).pair(NAME, MAC, "+86", phone, "", code, code, true, result)
        waitFor { result.done }
        return result
    }

    @Test
    fun pairingStoresTheKeyAndTheLockListsItsUser() {
        val paired = pair(PAIRING_PASSWORD)
        assertNull(paired.error)
        assertTrue(paired.response is OpenLockResponse)
        val key = TerminusKeysDB.getInstance(app).getKeyBean(MAC)
        assertEquals(PAIRING_PASSWORD, key.secret)
        // The key stored by pairing and the lock's own record for that UUID must carry the same
        // secret.
        assertEquals(key.secret, lock.user(key.uuid).secret)

        val users = Result()
        TslBluetoothManager.getInstance(app).getPairLogs(MAC, users)
        waitFor { users.done }
        // The phone 13800000001 appears at the start of the user list as 3800000001 followed by
        // ",01;"; ret is passed as the message so a mismatch shows the whole list.
        assertTrue(users.response!!.ret, users.response!!.ret.startsWith("3800000001,01;"))
    }

    @Test
    fun aWrongPairingCodeIsRefusedAndNothingStored() {
        // A code other than PAIRING_PASSWORD makes pairing fail with ERROR_PASSWORD, and no key is
        // stored for the MAC.
        assertEquals(Response.ERROR_PASSWORD, pair("111111").error)
        assertNull(TerminusKeysDB.getInstance(app).getKeyBean(MAC))
    }

    @Test
    fun theOpenDoorLogListsAnOpeningWithTheStoredKey() {
        val uuid = "1A2B3C4D5E6F708192A3B4C5"
        // The lock and the key database get the same UUID and secret, so openDoor finds a key the
        // lock accepts without pairing first.
        lock.enrol(uuid, "975310", false, "3800000001")
        TerminusKeysDB.getInstance(app).insertKeyBean(NAME, PairLockResponse(MAC).apply { setUUID(uuid); setSecret("975310") })
        val manager = TslBluetoothManager.getInstance(app)

        val opened = Result()
        manager.openDoor(MAC, phone, 0, null, opened)
        waitFor { opened.done }
        assertNull(opened.error)

        val log = Result()
        manager.getOpenDoorLogs(MAC, log)
        waitFor { log.done }
        // A ret of the form "<entry>;succ" loses its "succ" tail and is split on ';'; the empty
        // piece after the trailing separator is dropped, leaving one entry here.
        val entries = log.response!!.ret.removeSuffix("succ").split(';').filter { it.isNotEmpty() }
        assertEquals(1, entries.size)
        assertTrue(entries[0], entries[0].endsWith(",3800000001"))
    }
}
