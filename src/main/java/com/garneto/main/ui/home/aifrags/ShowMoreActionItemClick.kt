/*
 * Result callback for an action-sheet choice on the key at index. It marks the activity result OK,
 * then updates the fragment's groupKeys list and RecyclerView according to the chosen item's code.
 * Code 3 removes the row. Code 2 copies a returned password, and any other code copies a returned
 * name, both read from the intent's "ble" BleParams extra.
 */
package com.garneto.main.ui.home.aifrags

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.bindingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.widget.dialog.ActionSheet

class ShowMoreActionItemClick(
    private val fragment: KeyBagsFragment,
    private val item: ActionSheet.ActionItem,
    private val index: Int
) :
    (Intent?) -> Unit {
    override fun invoke(intent: Intent?) {
        fragment.requireActivity().setResult(Activity.RESULT_OK)
        if (item.code == "3") {//删除
            val keys = fragment.viewModel.family_keys.value
            //只剩一把钥匙时整体刷新
            if (keys?.size == 1) {
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .autoRefresh()
            } else {
                // A null family_keys value also takes this branch. The removal from groupKeys
                // comes before notifyItemRemoved at the same index, so index must still point at
                // the tapped key.
                fragment.groupKeys.removeAt(index)
                val view = fragment.requireView().findViewById<RecyclerView>(R.id.list_keys)
                view.bindingAdapter.notifyItemRemoved(index)
            }
        } else if (item.code == "2") {//设置密码
            if (fragment.groupKeys[index] is FamilyKey) {
                val model = fragment.groupKeys[index] as FamilyKey
                // A null intent or a missing extra sets password to null rather than keeping the
                // old value; the same holds for name below.
                model.password = intent?.getParcelableExtra<BleParams>("ble")?.password
            }
            val view = fragment.requireView().findViewById<RecyclerView>(R.id.list_keys)
            view.bindingAdapter.notifyItemChanged(index)
        } else {//编辑
            if (fragment.groupKeys[index] is FamilyKey) {
                val model = fragment.groupKeys[index] as FamilyKey
                model.name = intent?.getParcelableExtra<BleParams>("ble")?.name
            }
            val view = fragment.requireView().findViewById<RecyclerView>(R.id.list_keys)
            view.bindingAdapter.notifyItemChanged(index)
        }
    }
}
