/*
 * Hosts the login navigation graph and gives two ways to start it: a plain launch that may carry
 * an integer extra, and a post-logout launch that replaces the current task.
 */
package com.garneto.main.ui.login

import android.content.Context
import android.content.Intent
import com.garneto.main.R
import com.garneto.main.common.base.BaseNavHostActivity
import com.garneto.main.widget.StatusBarUtil

class LoginActivity : BaseNavHostActivity() {
    companion object {
        fun launch(context: Context, flag:Int? = null) {
            newIntent(context)
                    .apply {
                        // The extra is only put when a flag is given, so a missing "code_pwd"
                        // extra means no flag was passed.
                        flag?.let {
                            putExtra("code_pwd",flag)
                        }
                    }
                .run(context::startActivity)
        }

        private fun newIntent(context: Context) =
            Intent(context, LoginActivity::class.java)

        fun launchAfterLogout(context: Context) {
            Intent(context, LoginActivity::class.java)
                .apply {
                    // Used with NEW_TASK, CLEAR_TASK empties the existing task, so this screen
                    // becomes its only activity after logout.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                .run(context::startActivity)
        }
    }
    override fun getNavGraphId(): Int {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true)
        return R.navigation.nav_graph_login

    }


    override fun init() {
        versionCheck()
    }


}
