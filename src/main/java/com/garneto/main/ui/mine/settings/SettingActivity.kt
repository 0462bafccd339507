/*
 * Hosts the settings navigation graph. launch adds FLAG_ACTIVITY_NEW_TASK so that a non-Activity
 * context can start it. The status bar is styled whenever the graph id is requested.
 */
package com.garneto.main.ui.mine.settings

import android.content.Context
import android.content.Intent
import com.garneto.main.R
import com.garneto.main.common.base.BaseNavHostActivity
import com.garneto.main.widget.StatusBarUtil

class SettingActivity : BaseNavHostActivity() {

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getNavGraphId(): Int {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.navigation.nav_graph_setting
    }

}
