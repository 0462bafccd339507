/*
 * Shows the account and security screen for a signed-in user. launch stores only the user's mobile
 * string in the intent under USER_INFO. initData reads that string back to show a masked phone
 * number, and the password row reads it again to hand it to RebuildResetPasswordActivity. init
 * sets up the click listeners before filling the views. Logging out goes through a confirmation
 * dialog whose confirm button calls LoginCommon.logout.
 */
package com.garneto.main.ui.mine

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.TextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.data.entity.User
import com.garneto.main.ui.mine.password.RebuildResetPasswordActivity
import com.garneto.main.widget.StatusBarUtil

class AccountSafeActivity : BaseActivity() {

    companion object {
        val USER_INFO = "USER_INFO"

        fun launch(context: Context, user: User) {
            val intent = Intent(context, AccountSafeActivity::class.java)
            // Only the mobile string travels in the extra, so every reader uses getStringExtra
            // rather than receiving a User.
            intent.putExtra(USER_INFO, user.mobile)
            context.startActivity(intent)
        }
    }

    /**
     * Built on the first tap of the exit row and reused for later taps, so the builder runs at
     * most once per activity instance.
     */
    private val logoutDialog: AlertDialog by lazy {
        AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog)
            .setTitle("提示")
            .setMessage("确定退出当前账号么？")
            .setPositiveButton(
                "确定"
            ) { dialog, which ->
                LoginCommon.logout()
                dialog.dismiss()

            }
            .setNegativeButton(
                "取消"
            ) { dialog, which -> dialog.dismiss() }.create()
    }


    override fun getLayoutResID(): Int? {
        // 设置状态栏字体为深色
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_account_safe
    }

    override fun init() {
        initLisenter()
        initData()
    }


    private fun initData() {
        findViewById<TextView>(R.id.tvMiddle).text = "账号与安全"

        // Null if the activity was started without this extra, that is, not through launch.
        var userInfo = intent.getStringExtra(USER_INFO)
        findViewById<TextView>(R.id.tvPhoneNum).text = StringUtil.hidePhoneNumber(userInfo)


    }

    private fun initLisenter() {
        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.clPassword).setOnClickListener {

            var userInnfo = intent.getStringExtra(USER_INFO)
            RebuildResetPasswordActivity.launch(this, userInnfo)

        }

        findViewById<ConstraintLayout>(R.id.clExitLogin).setOnClickListener {
            logoutDialog.show()

        }
    }

}
