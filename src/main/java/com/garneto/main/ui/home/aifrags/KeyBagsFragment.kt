/*
 * Shows the user's door keys in one mixed RecyclerView list and runs Bluetooth actions on them.
 * Each family_keys emission from the view model rebuilds groupKeys from the family keys and the
 * project key bags. Each element's class picks its row layout, and onBind then styles the row. The
 * right button turns a key into a KeyBean and opens a door dialog; for family keys that dialog is
 * held in lockView so the open callbacks can drive its animation. showMoreAction offers rename,
 * password change (admins only) and unbind, each ending in a device_upload or a key_bags reload.
 */
package com.garneto.main.ui.home.aifrags

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorsario.lock.library.response.OpenLockResponse
import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.alpha
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.expand
import com.garneto.main.common.ktx.getDp
import com.garneto.main.common.ktx.setBackgroundColor
import com.garneto.main.common.ktx.setBackgroundResource
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.setText
import com.garneto.main.common.ktx.setTextColor
import com.garneto.main.common.ktx.shader
import com.garneto.main.common.ktx.shape
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.LineBg
import com.garneto.main.data.ktdomain.BleParams
import com.garneto.main.data.ktdomain.EmptyDataView
import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.data.ktdomain.LockKey
import com.garneto.main.data.ktdomain.LockKeyGroupVo
import com.garneto.main.ui.home.SelectWaysToOpenDoorDialog
import com.garneto.main.viewmodels.AiEntranceViewModel
import com.garneto.main.widget.DoorOpenDialog
import com.garneto.main.widget.dialog.ActionSheet
import com.garneto.main.widget.dialog.ChangePwdDialog
import com.garneto.main.widget.dialog.EditNameDialog
import com.garneto.main.widget.dialog.YesOrNoDialog
import com.garneto.main.widget.lockAnim.ILockAnimationView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Pull-to-refresh is the only refresh action used; load-more is turned off in init and answered
 * with "no more data".
 */
class KeyBagsFragment : BaseFragment(), OnRefreshLoadMoreListener {

    val viewModel by viewModels<AiEntranceViewModel>()
    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_key_bags
    }

    /**
     * Mixed rows backing the list: String titles, LineBg spacers, FamilyKey, LockKeyGroupVo and
     * LockKey items, or one error row. Each element's class chooses its layout through the addType
     * calls, and showMoreAction replaces entries by index, so positions must match what the
     * adapter shows.
     */
    val groupKeys = arrayListOf<Any>()
    /**
     * Door dialog of the last family key opened. It is replaced on every family-key open, so the
     * BLE callbacks animate only the newest dialog.
     */
    private var lockView: ILockAnimationView? = null
    override fun init() {
        requireView().findViewById<TextView>(R.id.title_text).text = "钥匙包"
        requireView().findViewById<ImageView>(R.id.icon_back).setDebounceClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<Button>(R.id.bind_key)
            .setDebounceClickListener {
                // isNoneKey tells the bind screen whether the list currently has no rows at all.
                toFragment(KeysBindTypeFragment::class.java, Bundle().also {
                    it.putBoolean("isNoneKey", groupKeys.isEmpty())
                }) {
                    // A non-null result means a key was bound: reload and report RESULT_OK to the
                    // caller. A null result closes the hosting activity.
                    if (it != null) {
                        viewModel.key_bags()
                        requireActivity().setResult(Activity.RESULT_OK)
                    } else {
                        requireActivity().finish()
                    }
                }
            }
        // The loading indicator is hidden again by the family_keys observer or the no_net
        // observer, whichever fires first.
        showLoading()
        viewModel.key_bags()
        // Only family_keys triggers a rebuild; key bags are read from key_bags.value as they stand
        // at that moment. Example: key bags [project P with group G holding K1, K2] and family
        // keys [F1] give [LineBg, "家庭钥匙", F1, "P", G, K1, K2].
        viewModel.family_keys.observe(this) {
            val detail = viewModel.key_bags.value
            // The list is always cleared, and the 24dp spacer is added only when key bags exist.
            groupKeys.clear()
            if (detail != null && detail.isNotEmpty()) {
                groupKeys.add(LineBg(1, getDp(24)))
            }
            if (it != null) {
                // When key bags loaded but are empty, only family keys remain, with no spacer in
                // front.
                if (detail != null && detail.isEmpty()) {
                    groupKeys.clear()
                }
                if (it.isNotEmpty()) {
                    groupKeys.add("家庭钥匙")
                }
                it.forEach { key ->
                    groupKeys.add(key)
                }
            }
            if (detail != null) {
                detail.forEach {
                    // Each project contributes its name as a title row, followed by its groups in
                    // order.
                    groupKeys.add(it.projectName)
                    it.lockKeyGroupVos?.forEach { keyV ->
                        groupKeys.add(keyV)
                        // The group's keys follow it, as LockKey rows.
                        groupKeys.addAll(keyV.lockKeys)
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.list_keys)
                .models = groupKeys.ifEmpty { listOf(Empty()) }
            hideLoading()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .doneData(true, false)
        }
        requireView().findViewById<RecyclerView>(R.id.list_keys).linear().setup {
            onCreate {
                val bindButton = itemView.findViewById<Button>(R.id.right_btn)
                // Done once per created holder, not on every bind.
                bindButton?.expand(20, 20)

            }
            onBind {
                // Runs first for every row; the type-specific settings below are applied after it.
                KeyBagsOnBind(this@KeyBagsFragment)(this)
                val bindButton = itemView.findViewById<Button>(R.id.right_btn)
                val deviceName = itemView.findViewById<TextView>(R.id.project_name)
                if (itemViewType == R.layout.item_family_key) {
                    val data = getModel<FamilyKey>()
                    // Both branches set text, colour, background and clickability, because holders
                    // are recycled: a branch that skipped one would keep the previous row's state.
                    if (data.isExpire) {
                        setText(R.id.right_btn, "钥匙已过期")
                        setTextColor(R.id.right_btn, Color.BLACK.alpha(0.2f))
                        setBackgroundColor(R.id.right_btn, 0x00000000)
                        bindButton?.isClickable = false
                    } else {
                        setText(R.id.right_btn, "开锁")
                        setTextColor(R.id.right_btn, Color.WHITE)
                        setBackgroundResource(
                            R.id.right_btn,
                            R.drawable.bg_button_hollow
                        )
                        bindButton?.isClickable = true
                    }
                    // FamilyKey holds isDel as an Int where 1 picks the locked icon; LockKey below
                    // uses a Boolean.
                    if (data.isDel == 1) {
                        deviceName?.shader(
                            data.name,
                            null,
                            *arrayOf(R.drawable.ic_has_locked_g), hRound = { getDp(12).toFloat() }
                        )
                    } else {
                        deviceName?.shader(
                            data.name,
                            null,
                            *arrayOf(R.drawable.ic_has_base), hRound = { getDp(12).toFloat() }
                        )
                    }
                } else if (itemViewType == R.layout.item_top_key_bag) {
                    val data = getModel<LockKeyGroupVo>()
                    // Header colours alternate by the group's position in groupKeys. In the
                    // example above, G sits at index 4, which is even, so it gets the second
                    // colour. indexOf matches by equals, so equal groups share the first match's
                    // index.
                    if (groupKeys.indexOf(data) % 2 == 1) {
                        shape(R.id.key_bag_bg) {
                            solid = 0xFF237CFF.toInt()
                            topLeftRadius = getDp(20f)
                            topRightRadius = getDp(20f)
                        }
                    } else {
                        shape(R.id.key_bag_bg) {
                            solid = 0xFF11C2EB.toInt()
                            topLeftRadius = getDp(20f)
                            topRightRadius = getDp(20f)
                        }
                    }
                } else {
                    // Title, spacer and empty rows carry no lock key
                    val lockKey = getModelOrNull<LockKey>() ?: return@onBind
                    if (lockKey.isExpire) {
                        setText(R.id.right_btn, "钥匙已过期")
                        setTextColor(R.id.right_btn, Color.BLACK.alpha(0.2f))
                        setBackgroundColor(R.id.right_btn, 0x00000000)
                        bindButton?.isClickable = false
                    } else {
                        setText(R.id.right_btn, "开锁")
                        setTextColor(R.id.right_btn, Color.WHITE)
                        setBackgroundResource(
                            R.id.right_btn,
                            R.drawable.bg_button_hollow
                        )
                        bindButton?.isClickable = true
                    }
                    if (lockKey.isDel) {
                        deviceName?.shader(
                            lockKey.name,
                            null,
                            *arrayOf(R.drawable.ic_has_locked_g), hRound = { getDp(12).toFloat() }
                        )
                    } else {
                        deviceName?.shader(
                            lockKey.name,
                            null,
                            *arrayOf(R.drawable.ic_has_base), hRound = { getDp(12).toFloat() }
                        )
                    }
                }
            }
            addType<LockKeyGroupVo> { R.layout.item_top_key_bag }
            addType<String>(R.layout.item_title_key_bag)
            addType<LineBg>(R.layout.item_line_bg)
            addType<Empty>(R.layout.empty_view_bind)
            addType<FamilyKey>(R.layout.item_family_key)
            addType<LockKey>(R.layout.item_one_key)
            addType<EmptyDataView>(R.layout.empty_data_view)
            // FamilyKey rows take the family path, with its own dialog and upload; every other row
            // with this button is read as a LockKey.
            onClick(R.id.right_btn) {
                if (itemViewType == R.layout.item_family_key) {
                    openDoorBle(getModel<FamilyKey>())
                } else {
                    openDoorBle(getModel<LockKey>())
                }
            }
        }.models = groupKeys
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(this)
        viewModel.no_net.observe(this) {
            hideLoading()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .doneData(true, false)
            // An error row replaces the list only when neither source has ever delivered data;
            // otherwise the loaded keys stay and only a tip appears.
            if (viewModel.family_keys.value == null && viewModel.key_bags.value == null) {
                groupKeys.clear()
                groupKeys.add(EmptyDataView("当前网络异常，请检查网络后重试", R.drawable.ic_no_net))
                requireView().findViewById<RecyclerView>(R.id.list_keys).models = groupKeys
            } else {
                tip("当前网络异常，请检查网络后重试")
            }
        }
    }

    /** The empty row's bind action: the same as the bind_key button. */
    fun toBind() {
        requireView().findViewById<Button>(R.id.bind_key).performClick()
    }

    /**
     * Load-more is disabled in init, so this only ends any load-more state at once.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * Reloads key bags only; the list is rebuilt when the family_keys observer fires.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.key_bags()
    }

    private fun openDoorBle(lockKey: LockKey) {
        // Converts by a JSON round trip, so only fields whose JSON names match KeyBean carry over.
        // If parsing returns null, no dialog opens.
        MoshiUtil.getAdapter<KeyBean>()
            .fromJson(lockKey.toJson())?.apply {
                SelectWaysToOpenDoorDialog.newInstance(requireActivity(), this).show()
            }
    }

    fun openDoorBle(data: FamilyKey) {
        MoshiUtil.getAdapter<KeyBean>()
            .fromJson(data.toJson())?.apply {
                // isHome is set on the converted bean before the dialog captures it. The dialog's
                // action calls the private overload with this bean and the original FamilyKey.
                isHome = true
                DoorOpenDialog { openDoorBle(this, data) }.also {
                    lockView = it
                }.show(parentFragmentManager, "door_dialog")
            }
    }

    private fun openDoorBle(keyInfo: KeyBean, data: FamilyKey) {
        // The opening animation starts only when Bluetooth is enabled, but openDoor is called
        // either way.
        if (TSLBleManager.isBleEnable()) {
            lockView?.opening()
        }
        TSLBleManager.openDoor(keyInfo, LoginCommon.user?.mobile, onOpen = {
            activity?.runOnUiThread {
                lockView?.openSuccess()
                if (it is OpenLockResponse) {
                    // Fields come from the lock response (auth id as chipId, manager flag as 1 or
                    // 0, category as keyType, battery as powerLevel). The key's own isDel, mac,
                    // name and password fill the rest.
                    viewModel.device_upload(
                        BleParams(
                            it.authId,
                            if (it.manager) 1 else 0,
                            data.isDel,
                            it.lockCategory,
                            data.mac,
                            data.name,
                            data.password,
                            it.batteryLife
                        )
                    )
                }
            }
        }, onFail = { _, d ->
            activity?.runOnUiThread {
                ToastUtil.centerToast("开锁失败：$d")
                lockView?.openFail(d)
            }
        }
        )
    }

    /**
     * index must be the row's position in groupKeys, because a rename replaces exactly that
     * element. Admins (isAdmin == 1) get three actions; others get rename and unbind only.
     */
    fun showMoreAction(ble: BleParams, index: Int) {
        ActionSheet(
            (if (ble.isAdmin == 1) {
                arrayListOf(
                    ActionSheet.ActionItem("修改名称", "1"),
                    ActionSheet.ActionItem("修改密码", "2"),
                    ActionSheet.ActionItem("解绑设备", "3", bg = true)
                )
            } else arrayListOf(
                ActionSheet.ActionItem("修改名称", "1"),
                ActionSheet.ActionItem("解绑设备", "3", bg = true)
            ))
        ) {
            when (it.code) {
                "1" -> {
                    EditNameDialog { newName ->
                        showLoading()
                        // Any emission of the returned LiveData counts as done: the row is rebuilt
                        // from ble with the new name, and isAdmin is turned back into a Boolean.
                        viewModel.device_upload(
                            BleParams(
                                ble.chipId,
                                ble.isAdmin,
                                ble.isDel,
                                ble.keyType,
                                ble.mac,
                                newName,
                                ble.password,
                                ble.powerLevel
                            )
                        ).observe(this@KeyBagsFragment) {
                                hideLoading()
                                groupKeys[index] = FamilyKey(
                                    ble.chipId, ble.isAdmin == 1, ble.isDel,
                                    ble.keyType, ble.powerLevel, ble.mac, newName,
                                    ble.isExpire, ble.lockVersion, ble.password
                                )
                                requireView().findViewById<RecyclerView>(R.id.list_keys).models =
                                    groupKeys
                            }
                    }.show(parentFragmentManager, "edit_name")
                }
                "2" -> {
                    // Declared before the flow so the wrong-old-password callback can reach the
                    // dialog that is only created later in map.
                    var dialog: ChangePwdDialog? = null
                    // This scope is tied to the fragment's view lifecycle, so the flow stops
                    // when the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        flow<String?> {
                            emit(ble.password)
                        }.flatMapConcat {
                            delay(200L)
                            flow {
                                emit(
                                    TSLBleManager.getConnect(
                                        KeyBean(
                                            it, ble.mac, ble.isAdmin == 1,
                                            ble.isDel, ble.chipId, ble.keyType,
                                            ble.lockVersion.encodeToByteArray(), ble.powerLevel,
                                            "", "", "", "", false
                                        )
                                    )
                                )
                            }
                        }.flatMapConcat {
                            flow {
                                emit(TSLBleManager.getPwdList(it))
                            }
                        }.map { pwdList ->
                            val dialogCze = ChangePwdDialog({ e ->
                                TSLBleManager.modifyPwd(e, old = {
                                    dialog?.showPwdMistake()
                                }) {
                                    // After a successful change, the upload takes auth id, manager
                                    // flag, category and new password from the modify result, and
                                    // mac, name, isDel and power level from ble.
                                    viewModel.device_upload(
                                        BleParams(
                                            it.authId,
                                            it.isManger,
                                            ble.isDel,
                                            it.lockCategory,
                                            ble.mac,
                                            ble.name,
                                            it.newPwd,
                                            ble.powerLevel
                                        )
                                    )
                                }
                            }, pwdList)
                            dialog = dialogCze
                            dialogCze
                        }.flowOn(
                            Dispatchers.Main
                        ).catch {
                            // catch covers only the steps above it, so any failure to connect,
                            // read the list or build the dialog ends here with a toast; showing
                            // the dialog in collect is not covered.
                            it.printStackTrace()
                            ToastUtil.centerToast("密码获取失败")
                        }.collect {
                            it.show(parentFragmentManager, "pwd_list")
                        }
                    }

                }
                "3" -> {
                    // Only the "yes" answer acts; any other answer closes without unbinding.
                    YesOrNoDialog("解绑门锁", "确定解绑门锁吗？") {
                        when (it) {
                            "yes" -> {
                                TSLBleManager.unBindLock(
                                    keyBean = KeyBean(
                                        ble.password,
                                        ble.mac, ble.isAdmin == 1,
                                        ble.isDel, ble.chipId,
                                        ble.keyType,
                                        ble.lockVersion.encodeToByteArray(),
                                        ble.powerLevel,
                                        "",
                                        "",
                                        "",
                                        "",
                                        false
                                    ),
                                    success = {
                                        activity?.runOnUiThread {
                                            // The callback may arrive after the fragment is
                                            // detached; requireActivity would throw then, so the
                                            // block stops.
                                            if (!isAdded) return@runOnUiThread
                                            tip("解绑门锁成功")
                                            viewModel.key_bags()
                                            // RESULT_OK tells the caller the key list changed, as
                                            // after a bind.
                                            requireActivity().setResult(Activity.RESULT_OK)
                                        }
                                    },
                                    failure = { _, str ->
                                        activity?.runOnUiThread {
                                            if (!isAdded) return@runOnUiThread
                                            tip(str ?: "解绑失败")
                                        }
                                    })
                            }
                        }
                    }.show(parentFragmentManager, "unBind")
                }
            }
        }.show(parentFragmentManager, "more_action")
    }
}
