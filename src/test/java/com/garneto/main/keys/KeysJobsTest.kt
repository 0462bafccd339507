package com.garneto.main.keys

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dorsario.lock.library.util.Utils
import com.garneto.main.AppStart
import com.garneto.main.AppStart.texts
import com.garneto.main.R
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.aifrags.main.MainFragment
import com.garneto.main.ui.home.aifrags.main.OpenBagsClick
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer
import stubs.lock.ShadowLockNativeLib
import java.io.File

/** The keys and doors jobs (issue 8), each from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLockNativeLib::class], instrumentedPackages = ["com.dorsario.lock.library.util"])
class KeysJobsTest {
    private lateinit var server: StubServer

    @Before
    fun up() { server = AppStart.backend(); AppStart.signIn(server) }

    @After
    fun down() = server.stop()

    private fun home() = AppStart.start() as HomeActivity

    private fun show(a: Activity, name: String): List<String> {
        AppStart.idle(1000)
        AppStart.screen(a.window.decorView, name)
        return texts(a.window.decorView).also { println("[$name] $it") }
    }

    @Test
    fun keyBag() {
        val home = home()
        val main = home.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        OpenBagsClick(main).invoke(main.requireView())
        AppStart.idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment
        dialog.dialog!!.window!!.decorView.findViewById<View>(R.id.confirm).performClick()
        AppStart.idle()
        val bag = AppStart.next(home)
        val shown = show(bag, "key-bag")
        assertTrue(shown.toString(), shown.containsAll(listOf("钥匙包", "家庭钥匙", "示例园区")))
        assertTrue(shown.any { it.endsWith("家门") })
        bag.findViewById<View>(R.id.bind_key).performClick()
        val type = AppStart.next(bag)
        assertTrue("绑定钥匙" in show(type, "bind-type"))
    }

    private fun qrImage(text: String): LocalMedia {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bmp.setPixel(x, y, if (m[x, y]) Color.BLACK else Color.WHITE)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "qr${text.hashCode()}.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply { path = file.absolutePath }
    }

    @Test
    fun scanAPickedDoorCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = home()
        home.findViewById<View>(R.id.scan_iv).performClick()
        val scan = AppStart.next(home)
        show(scan, "qr-scan")
        fun pick(text: String) {
            scan.findViewById<View>(R.id.gallery).performClick()
            AppStart.idle()
            val picker = shadowOf(scan).nextStartedActivity
            shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(qrImage(text))))
            AppStart.idle(1500)
        }
        pick("not a door code")
        assertEquals("不支持的二维码", ShadowToast.getTextOfLatestToast())
        val step = Utils.generateTOTP(System.currentTimeMillis() / 1000, 120)
        pick("terminus://oprmt?data=" + Utils.generateTokenEncrypt("door=DC0001&step=$step"))
        val open = AppStart.next(scan)
        AppStart.waitFor("the door's name") { "1号楼1单元门" in AppStart.texts(open.window.decorView) }
        assertEquals(listOf("1号楼1单元门", "", "开门"), show(open, "qr-open"))
    }
}
