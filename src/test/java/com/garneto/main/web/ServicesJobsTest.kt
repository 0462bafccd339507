/*
 * Robolectric tests that start the app through AppStart against the server from AppStart.backend()
 * and drive three paths that run outside the main screens. Robolectric only records started
 * services, so the tests take the recorded intent and build the service themselves, then poll with
 * waitFor until its effect shows. The update test lowers the installed version name and publishes
 * a newer release. It then follows the update dialog through the download into the external cache,
 * raises the installed version and expects no dialog. The navigation test checks the bottom bar's
 * tabs and start destination, and the report test opens a door with the network gone and finds the
 * lock log kept in the local report database.
 */
package com.garneto.main.web

import android.net.ConnectivityManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.dorsario.lock.library.LockTestHost
import com.dorsario.lock.library.db.KeyReportDB
import com.dorsario.lock.library.report.ReportService
import com.garneto.main.AppStart
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.MainNavActivity
import com.garneto.main.R
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.service.UpdateService
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.lock.ShadowLockNativeLib

/** The app update check, the lock-log report service and the legacy bottom-navigation screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServicesJobsTest {

    /**
     * Decor view of the dialog of the DialogFragment tagged tag. It is null while no fragment has
     * that tag or its dialog has no window, which the waitFor polls below rely on.
     */
    private fun dialog(activity: FragmentActivity, tag: String): View? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.window?.decorView

    @Test
    fun updateCheckFindsTheNewerReleaseAndDownloadsIt() {
        val server = AppStart.backend()
        AppStart.signIn(server)
        val app = RuntimeEnvironment.getApplication()
        // The mutable package info sets the version name the package manager reports for the app,
        // so the check compares 1.0.0 with the published 9.9.9.
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        installed.versionName = "1.0.0"
        val apk = "apk of 9.9.9".toByteArray()
        server.release("9.9.9", 0, apk)

        val home = AppStart.start() as FragmentActivity
        // Starting the app records the UpdateService intent, and nextStartedService removes it
        // from Robolectric's list so it can be run here; only onCreate is called on the service.
        val started = shadowOf(app).nextStartedService
        assertEquals(UpdateService::class.java.name, started.component?.className)
        Robolectric.buildService(UpdateService::class.java, started).create()
        waitFor("the update dialog") { dialog(home, "version_dialog") != null }
        val dialog = dialog(home, "version_dialog")!!
        AppStart.screen(dialog, "update-dialog")
        assertTrue(texts(dialog).containsAll(listOf("发现新版本V9.9.9", "新版本9.9.9", "跳过此版本")))

        dialog.findViewById<View>(R.id.update_bt).performClick()
        // The download has finished once the stored download version reads 9.9.9, so the file can
        // be read right after.
        waitFor("the apk downloaded") { ConfigPref.downloadVersion() == "9.9.9" }
        val saved = File(app.externalCacheDir, "garneToV9.9.9.apk") // where the next update finds it to install
        // The saved file must hold exactly the bytes the server published, not just exist.
        assertTrue(saved.readBytes().contentEquals(apk))

        // Once the installed version is the released one, the check finds no update.
        installed.versionName = "9.9.9"
        // This second service is built without an intent. The assertNull below also needs the
        // first dialog to have closed after its update button was clicked, since both use the
        // version_dialog tag.
        Robolectric.buildService(UpdateService::class.java).create()
        idle(1000)
        assertNull(dialog(home, "version_dialog"))
    }

    @Test
    fun mainNavActivityOpensWithItsTabs() {
        val server = AppStart.backend()
        AppStart.signIn(server)
        val home = AppStart.start()
        MainNavActivity.launch(home)
        val nav = AppStart.next(home)
        val bar = nav.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(listOf("首页", "空间", "我的"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        val controller = nav.findNavController(R.id.nav_host_fragment_activity_main)
        // The nav controller and the bar must agree that the home tab is the start destination.
        assertEquals(R.id.navigation_home, controller.currentDestination?.id)
        assertEquals(R.id.navigation_home, bar.selectedItemId)
        AppStart.screen(nav.window.decorView, "main-nav-home")
    }

    @Test
    @Config(shadows = [ShadowLockNativeLib::class], instrumentedPackages = ["com.dorsario.lock.library.util"])
    fun reportServiceStoresTheLockLogsWhileOffline() {
        AppStart.signIn(AppStart.backend())
        val locks = AppStart.familyDoor()
        // The finally block powers off every lock, so their radio threads stop even when an
        // assertion fails.
        try {
            val home = AppStart.start()
            val app = RuntimeEnvironment.getApplication()
            // The app start has already recorded other services, such as the update check;
            // clearing them makes the next started service the one the door opening triggers.
            shadowOf(app).clearStartedServices()
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            // A door opened: the lock SDK logs the open and starts the report service.
            waitFor("the nearest key") { "家门" in texts(home.window.decorView) }
            home.findViewById<View>(R.id.key_search).performClick()
            LockTestHost.waitFor { locks.last().openLog().size == 1 }
            waitFor("the report service") { shadowOf(app).peekNextStartedService() != null }
            val started = shadowOf(app).nextStartedService
            assertEquals("com.dorsario.lock.library.action.REPORT", started.action)
            // onHandleIntent is called directly on the test thread, so the report is stored before
            // the database is read.
            Robolectric.buildService(ReportService::class.java, started).create().get().onHandleIntent(started)
            // No network: the log is kept for a later upload.
            val kept = KeyReportDB.getInstance(app).loadReports().map { it.data }
            // kept.toString() is the failure message, so every stored report is shown when none
            // matches.
            assertTrue(kept.toString(), kept.any { it.contains("\"LockMAC\":\"AABBCC000101\"") && it.contains("\"BlueToothProtocol\":\"BLE\"") })
        } finally { locks.forEach { it.powerOff() } }
    }
}
