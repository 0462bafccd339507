/*
 * Shows a read-only detail screen for one KeyBean. launch puts the bean into the intent under
 * "params_bundle", the same key that the keyBean field's @Param annotation names. init then builds
 * four label/value rows from that bean and gives them to a ViewDataAdapter on a vertical list. The
 * rows are built once in init and are not refreshed afterwards.
 */
package com.garneto.main.ui.keybag.detail

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.Param
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.view.adapter.TSLLinearLayoutManager
import com.garneto.main.widget.SimpleHeaderView
import java.io.Serializable

class KeyDetailActivity : BaseActivity() {
    @Param(key = "params_bundle")
    lateinit var keyBean:KeyBean

    override fun getLayoutResID(): Int {
        return R.layout.activity_key_detail
    }

    override fun init() {
        setStatusBarBg(true)
        findViewById<SimpleHeaderView>(R.id.header).setTitle("钥匙详情")
        findViewById<SimpleHeaderView>(R.id.header).setOnBackClickListener { finish() }
        val data = mutableListOf<KeyDetailInfoItem>()
        data.add(KeyDetailInfoItem("项目名称" to keyBean.projectName))
        data.add(KeyDetailInfoItem("钥匙名称" to keyBean.deviceName))
        data.add(KeyDetailInfoItem("有效期" to "有效期至${DateTimeUtil.parseDate(keyBean.endTime)}"))
        // Joins the supported opening modes into one string, adding the separator only when
        // bluetooth text is already there. Both modes give 蓝牙、远程开门, remote only gives 远程开门, and
        // neither gives an empty string.
        val mode = keyBean.run {
            var str = ""
            if (this.isSupportBluetooth()) {
                str += "蓝牙"
            }
            if (this.isSupportRemote()) {
                str += if (TextUtils.isEmpty(str)) {
                    "远程开门"
                } else {
                    "、远程开门"
                }
            }
            return@run str
        }
        data.add(KeyDetailInfoItem("支持开门方式" to mode))
        findViewById<RecyclerView>(R.id.detailList).layoutManager =
            TSLLinearLayoutManager(this@KeyDetailActivity, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.detailList).adapter = ViewDataAdapter(data)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, keyBean: KeyBean) = context.run {
            startActivity(Intent(this, KeyDetailActivity::class.java).apply {
                // The cast picks the Serializable putExtra overload, and this extra name must stay
                // equal to the @Param key on keyBean.
                putExtra("params_bundle", keyBean as Serializable)
            })
        }
    }
}
