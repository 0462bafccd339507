/*
 * Drives DoorController through a status query, an open and a second status query against a
 * FakeDoorLock that already knows the key. The key is set up on both sides first: it is enrolled
 * on the lock and stored in TerminusKeysDB under the lock's name, with the same UUID and secret.
 * Every listener callback appends one entry, and each call waits until the list has grown by one.
 * The three operations therefore run strictly one after another.
 */
package app.door

import android.app.Application
import com.dorsario.lock.library.LockTestHost
import com.dorsario.lock.library.LockTestHost.MAC
import com.dorsario.lock.library.LockTestHost.NAME
import com.dorsario.lock.library.LockTestHost.waitFor
import com.dorsario.lock.library.Response
import com.dorsario.lock.library.db.TerminusKeysDB
import com.dorsario.lock.library.response.GarateStatusResponse
import com.dorsario.lock.library.response.PairLockResponse
import com.garneto.bluetooth.domain.KeyBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.lock.FakeDoorLock

/** DoorController against the stand-in lock: the status before and after an open. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.dorsario.lock.library.util"])
class DoorControllerTest {
    private lateinit var app: Application
    private lateinit var lock: FakeDoorLock

    @Before
    fun powerOn() {
        app = RuntimeEnvironment.getApplication()
        lock = LockTestHost.start(app)
    }

    @After
    fun powerOff() = LockTestHost.stop(app, lock)

    @Test
    fun openDoorThenQueryStatusShowsItOpened() {
        val uuid = "10AB20CD30EF405160728394"
        lock.enrol(uuid, "314159", true, "3800000003")
        TerminusKeysDB.getInstance(app).insertKeyBean(NAME, PairLockResponse(MAC).apply { setUUID(uuid); setSecret("314159") })
        val key = KeyBean().apply { mac = MAC; isHome = true; lockType = 5; deviceName = NAME }
        // Holds a Response for each success and the error code for each failure, so a failure
        // shows up in the assertion message as its number.
        val results = mutableListOf<Any>()
        val controller = DoorController(app, key, "13800000003")
        controller.setListener(object : DoorListener {
            override fun onSuccess(response: Response?) { results += response!! }
            override fun onFailure(errorCode: Int, errorDesc: String?) { results += errorCode }
        })

        controller.queryStatus(key)
        waitFor { results.size == 1 }
        controller.openDoor()
        waitFor { results.size == 2 }
        controller.queryStatus(key)
        waitFor { results.size == 3 }
        controller.release()

        // Checked first so that a failed call reports the whole list, error codes included,
        // instead of a cast error on the following lines.
        assertTrue(results.toString(), results.all { it is Response })
        assertEquals("00succ", (results[0] as GarateStatusResponse).ret)
        assertEquals(1, lock.openLog().size)
        // The status answer's ret changes from "00succ" to "01succ" between the two queries, and
        // the lock logged exactly one open in between.
        assertEquals("01succ", (results[2] as GarateStatusResponse).ret)
    }
}
