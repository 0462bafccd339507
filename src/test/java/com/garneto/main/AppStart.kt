package com.garneto.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.dorsario.lock.library.LockTestHost
import com.dorsario.lock.library.db.TerminusKeysDB
import com.dorsario.lock.library.response.PairLockResponse
import com.garneto.bluetooth.TSLBleManager
import com.garneto.main.app.LoginCommon
import com.garneto.main.data.local.LocalData
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import kotlinx.coroutines.runBlocking
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import stubs.lock.FakeDoorLock
import java.io.File
import java.time.Duration

/**
 * Job tests start the app the way a user does: the stand-in backend on a free loopback port, its URL saved as the
 * app's environment setting, privacy already agreed, then StartActivity, which opens the next screen.
 */
object AppStart {
    const val PHONE = "13800000001"

    /** Starts the stand-in backend and points the app's environment setting at it. */
    fun backend(): StubServer = StubServer().start(0).also {
        ConfigPref.env(it.url())
        RetrofitUrlManager.getInstance().setGlobalDomain(it.url())
    }

    /** Signs in by SMS code through the app's own API, as LoginActivity's code sign-in does. */
    fun signIn(server: StubServer, phone: String = PHONE) = runBlocking {
        TSLAPI.getVerifyCode(jsonBodyOf("mobile" to phone))
        LoginCommon.login(TSLAPI.loginWithCode(jsonBodyOf("mobile" to phone, "code" to server.verifyCode(phone))).data!!)
    }

    /** Launches StartActivity with privacy agreed and returns the screen it opens, created and resumed. */
    fun start(): Activity {
        LocalData.savePrivacyStatus(1)
        ConfigPref.hasShown()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idle(500)
        return next(start)
    }

    /** Creates and resumes the activity that [from] (or the application) started last. */
    fun next(from: Activity? = null): Activity {
        val intent = (if (from != null) shadowOf(from).nextStartedActivity
        else shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            ?: throw AssertionError("no activity was started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { started = it }.setup().get().also { idle(500) }
    }

    /** The controller of the activity that [next] started last, to recreate it as a rotation does. */
    lateinit var started: ActivityController<Activity>

    /** Runs the main looper for [ms] of simulated time while background work (network, IO) proceeds. */
    fun idle(ms: Long = 300) {
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Polls until [done] holds (or fails after ~10 s). */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(200) { if (done()) return; idle(50) }
        throw AssertionError("timed out waiting for $what")
    }

    /** Opens the home's mine tab from the bottom bar and waits for the signed-in user's nickname. */
    fun mineTab(home: Activity) {
        home.findViewById<android.view.ViewGroup>(R.id.bottomBar).getChildAt(2).performClick()
        waitFor("the mine tab") { "小张" in texts(home.window.decorView) }
    }

    /**
     * LockTestHost's gate (the seed's key k4, 2号楼闸机; the lock SDK's singletons started afresh) and the lock of the
     * seed's family key 家门 (AA:BB:CC:00:01:01; the SDK's scan skips names under 12 characters), in range and paired
     * on this phone before: [gate, door].
     */
    fun familyDoor(): List<FakeDoorLock> {
        val app = RuntimeEnvironment.getApplication()
        val gate = LockTestHost.start(app)
        TSLBleManager.init(app)
        val door = FakeDoorLock("AA:BB:CC:00:01:01", "TSL-Door-0101", LockTestHost.PAIRING_PASSWORD, LockTestHost.GATE_CODE).powerOn(app)
        door.enrol("2A3B4C5D6E7F8091A2B3C4D5", "135790", false, "3800000001")
        TerminusKeysDB.getInstance(app).insertKeyBean("家门", PairLockResponse(door.mac).apply { setUUID("2A3B4C5D6E7F8091A2B3C4D5"); setSecret("135790") })
        return listOf(gate, door)
    }

    /** Waits for the home dashboard's tile [name], scrolling the dashboard down as a user does. */
    fun homeTile(home: Activity, name: String) = waitFor("the $name tile") {
        home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_func).scrollBy(0, 60)
        name in texts(home.window.decorView)
    }

    /** The texts of the visible TextViews under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is android.widget.TextView -> listOf(root.text.toString())
        root is android.view.ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Saves a picture of [view] (with [over], e.g. a dialog's window, drawn centred on top) under build/app/target/screens. */
    fun screen(view: View, name: String, over: View? = null) {
        val dir = File(System.getProperty("project.root", "."), "build/app/target/screens").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        if (over != null) {
            canvas.drawARGB(0x99, 0, 0, 0)
            canvas.translate((view.width - over.width) / 2f, (view.height - over.height) / 2f)
            over.draw(canvas)
        }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** True when [panel] draws no see-through pixel: a dialog's solid panel. */
    fun solidPanel(panel: View): Boolean {
        val bitmap = Bitmap.createBitmap(panel.width, panel.height, Bitmap.Config.ARGB_8888)
        panel.draw(Canvas(bitmap))
        val pixels = IntArray(panel.width * panel.height).also { bitmap.getPixels(it, 0, panel.width, 0, 0, panel.width, panel.height) }
        return pixels.all { android.graphics.Color.alpha(it) == 255 }
    }
}
