/*
 * Runs the key bag, AI pass, lock pairing, QR scan, permission and household-binding jobs from
 * StartActivity against a StubServer. FakeDoorLocks are powered on only where a job needs
 * Bluetooth and are powered off in each test's finally block. @Before clears ToastUtil's toast,
 * starts the backend and signs in the default user. Helpers work the screens. keyBag opens the bag
 * through MainFragment's OpenBagsClick and its "confirm" notice. clickRow and action tap a row's
 * control or a more-actions entry. pick hands a chooser screen's result back through the activity
 * result registry.
 */
package com.garneto.main.keys

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.lock.library.LockTestHost
import com.dorsario.lock.library.domain.DBKeyLogBean
import com.garneto.bluetooth.TSLBleManager
import androidx.fragment.app.DialogFragment
import com.dorsario.lock.library.util.Utils
import com.garneto.main.AppStart
import com.garneto.main.AppStart.texts
import com.garneto.main.R
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.ui.home.aifrags.KeyBindFormFragment
import com.garneto.main.ui.home.aifrags.KeysFragment
import com.garneto.main.widget.dialog.Wheel3DView
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.aifrags.main.MainFragment
import com.garneto.main.ui.home.aifrags.main.OpenBagsClick
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import stubs.lock.FakeDoorLock
import stubs.lock.ShadowLockNativeLib
import java.io.File

/** The keys and doors jobs, each from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLockNativeLib::class], instrumentedPackages = ["com.dorsario.lock.library.util"])
class KeysJobsTest {
    /**
     * Set in up() before every test and stopped in down().
     */
    private lateinit var server: StubServer

    @Before
    fun up() { ToastUtil.clearToast(); server = AppStart.backend(); AppStart.signIn(server) }

    @After
    fun down() = server.stop()

    private fun home() = AppStart.start() as HomeActivity

    /**
     * Lets the screen settle for a second, saves its picture under name, prints its texts and
     * returns them in layout order.
     */
    private fun show(a: Activity, name: String): List<String> {
        AppStart.idle(1000)
        AppStart.screen(a.window.decorView, name)
        return texts(a.window.decorView).also { println("[$name] $it") }
    }

    /**
     * Depth-first, parent before children; the first view the predicate accepts wins, otherwise
     * null.
     */
    private fun find(root: View, p: (View) -> Boolean): View? {
        if (p(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), p)?.let { return it }
        return null
    }

    /** Clicks the [id] view of the list row that shows [text] (at its end). */
    private fun clickRow(root: View, text: String, id: Int) {
        // Matches on the text's end, since row labels can carry a prefix (the bag shows " 车库门").
        // The climb casts each parent to View, so a row without id ends in a ClassCastException,
        // not a null.
        var v = find(root) { it is TextView && it.isShown && it.text.toString().endsWith(text) } ?: throw AssertionError("no $text in ${texts(root)}")
        while (v.findViewById<View>(id) == null) v = v.parent as View
        v.findViewById<View>(id).performClick()
        AppStart.idle(500)
    }

    /** Opens the more-actions sheet of the [row] key in [bag] and taps its [name] entry. */
    private fun action(bag: FragmentActivity, row: String, name: String) {
        // The more_action button opens the "more_action" sheet, and its entries are matched by
        // exact text.
        clickRow(bag.window.decorView, row, R.id.more_action)
        val sheet = bag.supportFragmentManager.findFragmentByTag("more_action") as DialogFragment
        find(sheet.requireView()) { it is TextView && it.text.toString() == name }!!.performClick()
        AppStart.idle()
    }

    private fun keyBag(home: HomeActivity): Activity {
        // OpenBagsClick runs on MainFragment's view as a tap would. The "confirm" notice then has
        // to be accepted before the bag activity starts.
        val main = home.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        OpenBagsClick(main).invoke(main.requireView())
        AppStart.idle()
        val dialog = home.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment
        dialog.dialog!!.window!!.decorView.findViewById<View>(R.id.confirm).performClick()
        AppStart.idle()
        return AppStart.next(home)
    }

    @Test
    fun keyBagRenamesAFamilyKeyAndMarksAnExpiredOne() {
        val bag = keyBag(home()) as FragmentActivity
        val root = bag.window.decorView
        // The expired key is marked with "钥匙已过期"; its presence also shows the family keys have
        // loaded.
        AppStart.waitFor("the family keys") { "钥匙已过期" in texts(root) }
        action(bag, "家门", "修改名称")
        val edit = (bag.supportFragmentManager.findFragmentByTag("edit_name") as DialogFragment).dialog as AlertDialog
        // An empty name is refused with a toast and the dialog stays open. The typed name then
        // reaches the row and the last deviceUploads record.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast())
        (find(edit.window!!.decorView) { it is EditText } as EditText).setText("南门")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.waitFor("the new name") { texts(root).any { it.endsWith("南门") } }
        assertEquals("南门", server.collection("deviceUploads").last()["name"].asString)
        val shown = show(bag, "key-bag-renamed")
        // The garage key's row text has a leading space.
        assertTrue(shown.toString(), shown.containsAll(listOf("钥匙包", "家庭钥匙", "示例园区")) && shown.any { it.endsWith(" 车库门") })
        // opened again and the screen rotated: rebuilt without its receiver, the dialog closes
        action(bag, "南门", "修改名称")
        // AppStart.started is the bag's controller, since the bag was the last screen next()
        // started. Recreating it rebuilds the open "edit_name" dialog from saved state, and that
        // rebuilt dialog closes at once.
        val rotated = AppStart.started.recreate().get() as FragmentActivity
        AppStart.idle()
        assertNull(rotated.supportFragmentManager.findFragmentByTag("edit_name"))
    }

    @Test
    fun theBagOpensAFamilyLockThenChangesItsPasswordAndUnbindsIt() {
        // familyDoor gives [gate, door] and projectDoor is appended, so locks[1] is the family
        // door.
        val locks = AppStart.familyDoor() + projectDoor()
        try {
            val bag = keyBag(home()) as FragmentActivity
            val root = bag.window.decorView
            AppStart.waitFor("the family keys") { texts(root).any { it.endsWith("家门") } }
            // right_btn opens the family door. The open shows up both as a deviceUploads record
            // and as exactly one entry in that lock's log.
            clickRow(root, "家门", R.id.right_btn)
            AppStart.waitFor("the open's lock state upload") { server.collection("deviceUploads").isNotEmpty() }
            assertEquals(1, locks[1].openLog().size)
            AppStart.idle(3000)
            // Fills the "pwd_list" dialog in the order of its shown EditTexts: old password, new,
            // new again. edits[2] needs three shown fields.
            fun change(old: String) {
                action(bag, "家门", "修改密码")
                AppStart.waitFor("the password dialog") { (bag.supportFragmentManager.findFragmentByTag("pwd_list") as DialogFragment?)?.dialog?.isShowing == true }
                val dialog = (bag.supportFragmentManager.findFragmentByTag("pwd_list") as DialogFragment).dialog as AlertDialog
                val edits = mutableListOf<EditText>()
                // The predicate always answers false, so find walks the whole tree and only
                // collects.
                find(dialog.window!!.decorView) { if (it is EditText && it.isShown) edits += it; false }
                listOf(old, "654321", "654321").forEachIndexed { i, t -> edits[i].setText(t) }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            }
            // A wrong old password is refused by the lock with the "原密码错误" toast. The secret
            // familyDoor enrolled then sets the lock's password and adds a second deviceUploads
            // record.
            change("000000")
            AppStart.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "原密码错误" }
            change("135790")
            AppStart.waitFor("the new password") { locks[1].doorPassword() == "654321" }
            AppStart.waitFor("its upload") { server.collection("deviceUploads").size == 2 }
            assertEquals("家门", server.collection("deviceUploads").last()["name"].asString)
            // Confirming "unBind" removes the enrolled UUID's user from the lock before the
            // success toast.
            action(bag, "家门", "解绑设备")
            ((bag.supportFragmentManager.findFragmentByTag("unBind") as DialogFragment).dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            AppStart.waitFor("the lock reset") { locks[1].user("2A3B4C5D6E7F8091A2B3C4D5") == null }
            AppStart.waitFor("the unbind") { ShadowToast.getTextOfLatestToast() == "解绑门锁成功" }
            // each step let go of 家门's link: another lock, a project key's, opens from its sheet next
            clickRow(root, "1号楼1单元门", R.id.right_btn)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.bleOpenBtn).performClick()
            AppStart.waitFor("the project key's open logged as done (2003)") {
                // the log service is started from the lock's thread: a read that meets that start is tried again
                try {
                    // The log records travel as DBKeyLogBean extras of started services. The match
                    // needs result 2003 and projectDoor's MAC in the data.
                    shadowOf(RuntimeEnvironment.getApplication()).allStartedServices.mapNotNull { it.getParcelableExtra<DBKeyLogBean>("extra.data") }
                        .any { it.result == 2003 && "\"LockMAC\":\"AABBCC000001\"" in it.data }
                } catch (e: ConcurrentModificationException) { false }
            }
        } finally { locks.forEach { it.powerOff() } }
    }

    /** 1号楼1单元门's lock, with the key its chipId (the backend's remote cipher) names. */
    private fun projectDoor() = FakeDoorLock("AA:BB:CC:00:00:01", "TSL-Door-0001", LockTestHost.PAIRING_PASSWORD, LockTestHost.GATE_CODE)
        .powerOn(RuntimeEnvironment.getApplication()).apply { enrol("1A2B3C4D5E6F708192A3B4C5", "112233", false, "1号楼1单元门") }

    @Test
    fun theBagListsAProjectKeyOpensItAndShowsItsDetail() {
        val app = RuntimeEnvironment.getApplication()
        // Only the lock's presence is needed here; TSLBleManager.init runs on the same
        // application.
        val lock = LockTestHost.start(app) // Bluetooth on: the remote open asks for it first
        TSLBleManager.init(app)
        try {
            val bag = keyBag(home()) as FragmentActivity
            val root = bag.window.decorView
            AppStart.waitFor("the project keys") { texts(root).any { it.endsWith("1号楼1单元门") } }
            val shown = show(bag, "key-bag-project-keys")
            assertTrue("绑定钥匙" in shown)
            // The park's group row must come before the key's row.
            assertTrue(shown.toString(), shown.indexOf("示例园区") in 0 until shown.indexOfFirst { it.endsWith("1号楼1单元门") })
            val list = find(root) { it is RecyclerView } as RecyclerView
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            val key = rows.indexOfFirst { r -> texts(r).any { it.endsWith("1号楼1单元门") } }
            assertEquals(R.layout.item_top_key_bag, list.getChildViewHolder(rows[key - 1]).itemViewType) // under its group's row
            // Clicking the row again on each call shows a fresh sheet. It is used three times: for
            // the picture, the remote open and the detail.
            fun sheet(): View {
                clickRow(root, "1号楼1单元门", R.id.right_btn)
                return ShadowDialog.getLatestDialog().window!!.decorView
            }
            AppStart.screen(root, "key-sheet", sheet())
            // The sheet lists exactly these four entries, in this order.
            assertEquals(listOf("蓝牙开门", "远程开门", "钥匙详情", "取消"), texts(ShadowDialog.getLatestDialog().window!!.decorView))
            sheet().findViewById<View>(R.id.remoteOpenBtn).performClick()
            AppStart.idle()
            (bag.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
            // The remote open is recorded by the server under key id "k1" as successful.
            AppStart.waitFor("the remote open") { server.collection("openRecords").isNotEmpty() }
            assertEquals("k1", server.collection("openRecords").single()["lockKeyId"].asString)
            assertTrue(server.collection("openRecords").single()["success"].asBoolean)
            AppStart.idle(3000)
            sheet().findViewById<View>(R.id.toKeyDetailBtn).performClick()
            val detail = AppStart.next(bag)
            val info = show(detail, "key-detail")
            // The detail shows the park, the door, both open methods and a validity line.
            assertTrue(info.toString(), info.containsAll(listOf("示例园区", "1号楼1单元门", "蓝牙、远程开门")) && info.any { it.startsWith("有效期至2099/12/31") })
        } finally { LockTestHost.stop(app, lock) }
    }

    @Test
    fun aiPassOpensANearbyGateAndShowsThePassCode() {
        val app = RuntimeEnvironment.getApplication()
        val lock = LockTestHost.start(app)
        try {
            val home = home()
            // homeTile scrolls the dashboard until the tile has been laid out.
            AppStart.homeTile(home, "AI通行")
            clickRow(home.window.decorView, "AI通行", R.id.frag_pic_wy)
            val ai = AppStart.next(home)
            AppStart.waitFor("a nearby key in ${texts(ai.window.decorView)}") { "2号楼闸机" in texts(ai.window.decorView) }
            show(ai, "ai-pass-nearby")
            // The bottom sheet is KeysFragment's view inside the AI pass screen.
            val sheet = (ai as FragmentActivity).supportFragmentManager.fragments.first { it is KeysFragment }.requireView()
            AppStart.waitFor("the sheet's gate in ${texts(sheet)}") { "2号楼闸机" in texts(sheet) }
            AppStart.screen(sheet, "ai-pass-sheet")
            // A decoded frame means the lock animation's images load.
            assertNotNull((ai.findViewById<ImageView>(R.id.lockView).drawable as BitmapDrawable).bitmap) // the lock's frames decode
            assertTrue(texts(sheet).toString(), "更多钥匙" in texts(sheet) && "暂无可用钥匙" !in texts(sheet))
            ai.findViewById<View>(R.id.lockView).performClick()
            AppStart.waitFor("the gate to open") { lock.openLog().isNotEmpty() }
            // The gate logs the signed-in phone after a comma.
            assertTrue(lock.openLog().single().endsWith("," + AppStart.PHONE))
            show(ai, "ai-pass-opened")
            // Page 1 holds the pass code, drawn only after the switch, hence the wait.
            ai.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
            AppStart.waitFor("the pass code") { (ai.findViewById<ImageView>(R.id.qr_code).drawable as? BitmapDrawable) != null }
            val qr = (ai.findViewById<ImageView>(R.id.qr_code).drawable as BitmapDrawable).bitmap
            // RGBLuminanceSource reads ARGB ints, so the bitmap is copied out row by row;
            // PURE_BARCODE fits a render with no noise.
            val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
            // read as the clean code it is (the app's camera analyzer misses about 1 in 100 such renders)
            val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true)).text
            val now = System.currentTimeMillis() / 1000 // the code may have been made in the 120 s step before this one
            // Codes use 120 s TOTP steps. Made at second 239 and read at 240, step 240/120 = 2
            // misses, but (240 − 120)/120 = 1 matches the code's step 239/120 = 1.
            val steps = listOf(now, now - 120).map { Utils.generateTOTP(it, 120) }
            // The decrypted code must start with one of those steps, then the field the test
            // fixes, then the 120 s period.
            assertTrue(steps.any { Utils.generateTokenDecrypt(code).startsWith("$it&1380000000100000&120&") })
            assertTrue(show(ai, "ai-pass-qr").any { it.endsWith("s后自动刷新") })
            // more_key leaves the AI pass for the key bag.
            sheet.findViewById<View>(R.id.more_key).performClick()
            assertTrue("钥匙包" in show(AppStart.next(ai), "ai-pass-more-keys"))
        } finally { LockTestHost.stop(app, lock) }
    }

    @Test
    fun pairingAFamilyLockRefusesAWrongCodeThenBindsIt() {
        val app = RuntimeEnvironment.getApplication()
        val lock = LockTestHost.start(app)
        try {
            val bag = keyBag(home())
            // The path into pairing is: bind_key, the type list's "智能设备", the lock's row in the
            // scan list, then admin and to_code.
            bag.findViewById<View>(R.id.bind_key).performClick()
            val type = AppStart.next(bag)
            clickRow(type.window.decorView, "智能设备", R.id.item_bg)
            val add = AppStart.next(type)
            AppStart.waitFor("the lock in range") { LockTestHost.NAME in texts(add.window.decorView) }
            show(add, "device-add")
            clickRow(add.window.decorView, LockTestHost.NAME, R.id.ble_item)
            val bind = AppStart.next(add)
            bind.findViewById<View>(R.id.admin).performClick()
            bind.findViewById<View>(R.id.to_code).performClick()
            val code = bind.findViewById<TextView>(R.id.split_edit_text)
            val error = bind.findViewById<TextView>(R.id.error_detail)
            // Setting the code text submits it. "111111" is refused on error_detail, and the
            // pairing password binds and adds a familyKeys record.
            code.text = "111111"
            AppStart.waitFor("the refusal") { error.isShown }
            assertTrue("钥匙错误：密码错误" in show(bind, "device-bind-refused"))
            code.text = LockTestHost.PAIRING_PASSWORD
            AppStart.waitFor("the binding") { bind.findViewById<View>(R.id.status_container).isShown }
            assertTrue("绑定成功" in show(bind, "device-bound"))
            // The record's mac may have colons, so both sides are compared without them.
            assertNotNull(server.collection("familyKeys").find { it["mac"].asString.replace(":", "") == LockTestHost.MAC.replace(":", "") })
        } finally { LockTestHost.stop(app, lock) }
    }

    @Test
    fun permissionSettingsShowWhatIsAllowed() {
        // Only location is granted, so the list holds both "未允许" and "已允许".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = home()
        AppStart.mineTab(home)
        home.findViewById<View>(R.id.myKeysBtn).performClick()
        val settings = AppStart.next(home)
        settings.findViewById<View>(R.id.permission).performClick()
        val permissions = AppStart.next(settings)
        val shown = show(permissions, "permissions")
        assertTrue(shown.toString(), shown.containsAll(listOf("系统权限管理", "蓝牙", "未允许", "已允许")))
    }

    /**
     * Writes a 300×300 black-and-white QR code of text into cacheDir. The file name comes from
     * text's hashCode, so the same text reuses the same file. It is returned as the LocalMedia a
     * picker hands back.
     */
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
        assertTrue("相册" in show(scan, "qr-scan"))
        // The gallery button starts the picker; its answer is fed back as PictureSelector's result
        // holding one image.
        fun pick(text: String) {
            scan.findViewById<View>(R.id.gallery).performClick()
            AppStart.idle()
            val picker = shadowOf(scan).nextStartedActivity
            shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(qrImage(text))))
            AppStart.idle(1500)
        }
        // A QR code that is not a door link only shows "不支持的二维码".
        pick("not a door code")
        assertEquals("不支持的二维码", ShadowToast.getTextOfLatestToast())
        // A door link carries the encrypted door id and the current 120 s step. The opened screen
        // shows the door name, an empty line and "开门".
        val step = Utils.generateTOTP(System.currentTimeMillis() / 1000, 120)
        pick("terminus://oprmt?data=" + Utils.generateTokenEncrypt("door=DC0001&step=$step"))
        val open = AppStart.next(scan)
        AppStart.waitFor("the door's name") { "1号楼1单元门" in AppStart.texts(open.window.decorView) }
        assertEquals(listOf("1号楼1单元门", "", "开门"), show(open, "qr-open"))
    }

    /** Taps [id] on [from], lets [choose] work the screen it opens, and hands that screen's result back (by its request code: receiveResult matches intents without their extras). */
    private fun pick(from: FragmentActivity, id: Int, choose: (FragmentActivity) -> Unit) {
        from.findViewById<View>(id).performClick()
        AppStart.idle()
        // Peeked before next() consumes it, so its request code stays known.
        val request = shadowOf(from).peekNextStartedActivityForResult()
        val picker = AppStart.next(from) as FragmentActivity
        choose(picker)
        // The chooser's own result intent goes back under the request code recorded above.
        from.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        AppStart.idle(600)
    }

    /**
     * Names are tapped in order, one level per name, and each waits for its row to appear.
     */
    private fun rows(a: Activity, vararg names: String) = names.forEach { n ->
        AppStart.waitFor(n) { texts(a.window.decorView).contains(n) }
        clickRow(a.window.decorView, n, R.id.item)
    }

    @Test
    fun anEmptyBagsBindingSaysNothingIsBound() {
        // This user has no keys, so the bag shows "未获取到钥匙".
        AppStart.signIn(server, "13800000009") // a newcomer without keys
        val bag = keyBag(home())
        AppStart.waitFor("the empty bag") { "未获取到钥匙" in texts(bag.window.decorView) }
        bag.findViewById<View>(R.id.bind_key).performClick()
        val type = AppStart.next(bag)
        AppStart.waitFor("the binding types") { texts(type.window.decorView).containsAll(listOf("未绑定房屋/设备", "我是小区住户")) }
    }

    @Test
    fun emptyBindRecordsKeepOnePlaceholderOnRefresh() {
        val home = home()
        AppStart.mineTab(home) // the seed's user has no household or device bound
        home.findViewById<View>(R.id.my_bind).performClick()
        val records = AppStart.next(home)
        val list = records.findViewById<RecyclerView>(R.id.listData)
        // A count of 1 with the title shown is the empty placeholder row.
        AppStart.waitFor("the empty placeholder") { list.adapter!!.itemCount == 1 && "我的绑定" in texts(records.window.decorView) }
        var redrawn = false
        // The observer goes on after the placeholder has appeared, so only the refresh's change
        // sets redrawn.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { redrawn = true } })
        val refresh = records.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val t = SystemClock.uptimeMillis() // pulled down by a finger, and let go
        // Every event shares the down time t and is placed at the layout's horizontal centre.
        fun touch(action: Int, dt: Long, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, refresh.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, 10f)
        // Each move is 40 px lower and 10 ms later: i = 20 is at y 810 after 200 ms, and the
        // release comes at 220 ms.
        for (i in 1..20) touch(MotionEvent.ACTION_MOVE, 10L * i, 10f + 40 * i)
        touch(MotionEvent.ACTION_UP, 220, 810f)
        AppStart.waitFor("the refreshed list") { redrawn }
        // After the refresh there is still exactly one row: the placeholder is not added twice.
        assertEquals("rows after the pull", 1, list.adapter!!.itemCount)
    }

    @Test
    fun householdBindingSearchesAVillageAndListsTheRecord() {
        val bag = keyBag(home())
        bag.findViewById<View>(R.id.bind_key).performClick()
        val type = AppStart.next(bag) as FragmentActivity
        // This type opens a "confirm" notice before the form, which is started for a result.
        clickRow(type.window.decorView, "我是小区住户", R.id.item_bg)
        (type.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
        AppStart.idle()
        val request = shadowOf(type).peekNextStartedActivityForResult()
        val form = AppStart.next(type) as FragmentActivity
        // The city chooser is drilled down by city, district and area.
        pick(form, R.id.city) { rows(it, "上海市", "上海市辖区", "黄浦区") }
        form.findViewById<View>(R.id.next).performClick()
        // Without a village, next is refused with "请选择小区".
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast())
        // The village chooser opens a search screen of its own. "翠湖天地" showing means results have
        // loaded, and "翠湖苑" is chosen.
        pick(form, R.id.country) { select -> pick(select, R.id.searchInput) { search ->
            search.findViewById<EditText>(R.id.search_et).apply { setText("翠湖"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
            AppStart.waitFor("the villages") { "翠湖天地" in texts(search.window.decorView) }
            show(search, "household-search")
            clickRow(search.window.decorView, "翠湖苑", R.id.relative)
        } }
        pick(form, R.id.number) { rows(it, "1栋", "1单元", "101室") }
        form.findViewById<EditText>(R.id.name).setText("张三")
        form.findViewById<EditText>(R.id.id_number).setText("310101199001011234")
        // Region, relation and type sheets live in KeyBindFormFragment's child manager, so the one
        // just opened is the last there.
        val sheets = form.supportFragmentManager.fragments.first { it is KeyBindFormFragment }.childFragmentManager
        for ((id, index) in listOf(R.id.region to 0, R.id.relation to 2, R.id.set_type to 2)) {
            form.findViewById<View>(id).performClick()
            AppStart.idle()
            val sheet = sheets.fragments.last() as DialogFragment
            sheet.requireView().findViewById<Wheel3DView>(R.id.wheel3d).setCurrentIndex(index, false)
            sheet.requireView().findViewById<View>(R.id.confirm).performClick()
            AppStart.idle()
        }
        show(form, "household-form")
        // Submitting takes next, btn_bind and the "confirm" dialog; the server stores the house as
        // "401".
        form.findViewById<View>(R.id.next).performClick()
        form.findViewById<View>(R.id.btn_bind).performClick()
        AppStart.idle()
        (form.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
        AppStart.waitFor("the submission") { form.findViewById<View>(R.id.status_container).isShown }
        assertEquals("401", server.collection("households").last()["houseId"].asString)
        form.findViewById<View>(R.id.to_list).performClick()
        // The form's result reaches the type screen under its request code, and the type screen
        // then lists the new record.
        type.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, shadowOf(form).resultIntent)
        AppStart.waitFor("the record") { "示例园区-翠湖苑" in texts(type.window.decorView) }
        val shown = show(type, "household-record")
        // The record shows the address parts and the "审核中" status.
        assertTrue(shown.toString(), shown.containsAll(listOf("我的绑定", "上海市上海市辖区黄浦区", "1栋1单元101室", "审核中")))
    }
}
