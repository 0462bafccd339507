/*
 * init registers this fragment for events from InviteOptionViewModel and asks for the keys of the
 * project given by the "params_string" argument. The view model's reply arrives in showKeys or
 * getKeyFail, which are found by their @TEvent annotation. Row clicks add keys to selectedKeys or
 * remove them. Confirm requires at least one key and returns the set as "key.list".
 */
package com.garneto.main.ui.invite.key

import android.app.Activity
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.ui.dataandview.SelectKeyItem
import com.garneto.main.ui.invite.project.InviteOptionViewModel
import com.garneto.main.ui.invite.project.OptionEvent
import com.garneto.main.widget.EmptyView

/**
 * 选择要分享的钥匙：按传入的项目id加载钥匙，勾选后以"key.list"返回所选钥匙
 */
class SelectKeyNameFragment : BaseFragment() {

    override fun getLayoutResID(): Int = R.layout.fragment_invite_select_key

    private val optionViewModel: InviteOptionViewModel by viewModels()

    /**
     * Being a HashSet, the same KeyBean clicked on twice is stored only once.
     */
    private val selectedKeys = HashSet<KeyBean>()

    override fun init() {
        optionViewModel.observeEvent(this, viewLifecycleOwner)
        // A missing argument passes null. A value that is not an Int fails the cast.
        optionViewModel.getKeyList(arguments?.get("params_string") as Int?)
        requireView().findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            if (selectedKeys.isEmpty()) {
                ToastUtil.toast("请选择钥匙")
                return@setOnClickListener
            }
            requireActivity().apply {
                // The HashSet goes into the intent as a Serializable extra.
                setResult(Activity.RESULT_OK, intent.putExtra("key.list", selectedKeys))
                finish()
            }
        }
    }

    @TEvent
    @Keep
    fun showKeys(event: OptionEvent.ShowKeyList) {
        // Each event creates a new adapter. selectedKeys is not cleared, so keys chosen from an
        // earlier list stay selected.
        requireView().findViewById<RecyclerView>(R.id.keyListView).adapter =
            ViewDataAdapter(event.keyList) {
                val item = it.data as SelectKeyItem
                // Each click adds or removes the key according to that item's current isSelected
                // value.
                if (item.isSelected) selectedKeys.add(item.keyBean) else selectedKeys.remove(item.keyBean)
            }
        if (event.keyList.isEmpty()) {
            requireView().findViewById<EmptyView>(R.id.defaultEmptyView).noData("暂无可分享的钥匙")
        }
    }

    @TEvent
    @Keep
    fun getKeyFail(fail: OptionEvent.GetKeyFail) {
        // A failed request shows the same empty message as a list with no keys.
        requireView().findViewById<EmptyView>(R.id.defaultEmptyView).noData("暂无可分享的钥匙")
    }
}
