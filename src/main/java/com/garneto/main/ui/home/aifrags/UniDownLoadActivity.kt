/*
 * Relays a PermissionItem to LauncherUtil: launch packs it into the "params" extra, and init reads
 * it back and passes it on.
 */
package com.garneto.main.ui.home.aifrags

import android.content.Context
import android.content.Intent
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.widget.StatusBarUtil

class UniDownLoadActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.splash_view
    }

    override fun init() {
        val params = intent.getParcelableExtra<PermissionItem>("params")
        // With no extra present, nothing is launched and only the splash layout is shown.
        if(params!=null){
            LauncherUtil.launch(this@UniDownLoadActivity, params)
        }

    }

    companion object {
        fun launch(context: Context, params: PermissionItem) {
            val intent = Intent(context, UniDownLoadActivity::class.java);
            // This key must match the one init reads.
            intent.putExtra("params", params)
            context.startActivity(intent)
        }
    }
}
