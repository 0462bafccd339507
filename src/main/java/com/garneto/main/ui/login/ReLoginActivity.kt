/*
 * Hosts the relogin navigation graph in its own activity, which callers open either as the root of
 * a fresh task or pushed onto the current back stack.
 */
package com.garneto.main.ui.login

import android.content.Context
import android.content.Intent
import com.garneto.main.R
import com.garneto.main.common.base.BaseNavHostActivity
import com.garneto.main.widget.StatusBarUtil

class ReLoginActivity : BaseNavHostActivity() {
    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, ReLoginActivity::class.java)
            // CLEAR_TASK only works together with NEW_TASK; the pair empties the existing task, so
            // Back cannot return to screens opened before login.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        /**
         * 仅启动登录页，不设置任何activity flags
         */
        fun launchStart(context: Context) {
            context.startActivity(Intent(context, ReLoginActivity::class.java))
        }
    }

    override fun init() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this@ReLoginActivity, true)
        versionCheck()
    }

    override fun getNavGraphId(): Int {
        return R.navigation.relogin
    }
}
