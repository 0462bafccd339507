/*
 * Builds a key list screen from the key_bags LiveData of an activity-scoped AiEntranceViewModel
 * and opens a door-opening dialog when a key is tapped. init() shows the refresh spinner, asks for
 * a load and observes the result; each non-empty emission clears the container and adds, per area,
 * a header followed by one view per key group, each holding a RecyclerView of that group's keys.
 * Push events and pull-to-refresh call key_bags() again, and the new list arrives through the same
 * observer.
 */
package com.garneto.main.ui.home.aifrags

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding.view.RxView
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.ktdomain.LockKey
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.dataandview.gateIcons
import com.garneto.main.ui.dataandview.keyIcons
import com.garneto.main.ui.home.SelectWaysToOpenDoorDialog
import com.garneto.main.viewmodels.AiEntranceViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.StatusBarUtil
import com.garneto.main.widget.TSLRefreshLayout
import java.util.concurrent.TimeUnit

class AllKeyFragment : BaseFragment() {

    /**
     * Obtained from the activity's ViewModelProvider in init(), so other fragments of this
     * activity get the same instance; it must not be read before init() runs.
     */
    private lateinit var viewModel: AiEntranceViewModel

    /**
     * Besides returning the layout, this makes the status bar transparent and sets its background,
     * so those changes happen whenever the base class asks for the layout.
     */
    override fun getLayoutResID(): Int {
        StatusBarUtil.setTransparent(requireActivity())
        setStatusBarBg(true)
        return R.layout.fragment_all_key
    }

    /**
     * Every lookup goes through requireView(), which throws if the fragment has no view yet, so
     * this must only run after the layout is inflated.
     */
    override fun init() {
        viewModel = ViewModelProvider(requireActivity()).get(AiEntranceViewModel::class.java)
        requireView().findViewById<TextView>(R.id.title_text).setText("钥匙包")
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }
        // The spinner is turned on before the first request; the observer turns it off on every
        // emission, empty or not.
        requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        viewModel.key_bags()
        viewModel.key_bags.observe(this) {
            requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            // A null or empty list goes to the empty-view branch instead of building anything.
            if (it?.isNotEmpty() == true) {
                // Removing the earlier area and group views keeps a refresh from stacking a second
                // copy of the list below the first.
                requireView().findViewById<LinearLayout>(R.id.area_key_container).removeAllViews()
                it.forEach { area ->
                    val areaView = layoutInflater.inflate(R.layout.item_allkey, null)
                    areaView.findViewById<TextView>(R.id.area_name)?.text = area.projectName
                    // Added before its groups, so the container reads area header, its groups,
                    // then the next area. The header was inflated without a parent, so the
                    // container's default layout params apply.
                    requireView().findViewById<LinearLayout>(R.id.area_key_container).addView(areaView)
                    // A null group list leaves the area with only its header.
                    area.lockKeyGroupVos?.forEach { groupKey ->
                        val groupView = layoutInflater.inflate(R.layout.item_allkey_1, null)
                        // A group holding any device of type 9 is shown as a gate group
                        val isGroup = groupKey.lockKeys.any { key -> key.deviceType == 9 }
                        // Gate groups get a gate icon and one fallback name, other groups a down
                        // arrow and a different fallback, so an empty or null groupName never
                        // shows as blank.
                        groupView.findViewById<TextView>(R.id.group_name)?.apply {
                            if (isGroup) {
                                this.text = if (groupKey.groupName.isNullOrEmpty()) "未分组" else groupKey.groupName
                                // setCompoundDrawables draws nothing for a drawable with empty
                                // bounds, hence setBounds to its intrinsic size; the drawable goes
                                // in the left slot.
                                this.setCompoundDrawables(
                                    resources.getDrawable(R.drawable.ic_gate_in, resources.newTheme())
                                        .apply {
                                            this.setBounds(
                                                0,
                                                0,
                                                this.intrinsicWidth,
                                                this.intrinsicHeight
                                            )
                                        },
                                    null,
                                    null,
                                    null
                                )
                            } else {
                                this.text = if (groupKey.groupName.isNullOrEmpty()) "所有钥匙" else groupKey.groupName
                                this.setCompoundDrawables(
                                    resources.getDrawable(R.drawable.arrow_down, resources.newTheme())
                                        .apply {
                                            this.setBounds(
                                                0,
                                                0,
                                                this.intrinsicWidth,
                                                this.intrinsicHeight
                                            )
                                        },
                                    null,
                                    null,
                                    null
                                )
                            }

                        }
                        groupView.findViewById<RecyclerView>(R.id.rv_keys)?.apply {
                            val layoutManager = LinearLayoutManager(requireActivity())
                            // Gate keys scroll sideways in one row; other keys stack vertically.
                            layoutManager.orientation = if (isGroup) {
                                LinearLayoutManager.HORIZONTAL
                            } else {
                                LinearLayoutManager.VERTICAL
                            }
                            this.layoutManager = layoutManager
                            if (isGroup) {
                                this.adapter = BaseRecyclerAdapter(
                                    requireActivity(),
                                    groupKey.lockKeys,
                                    R.layout.item_group_key,
                                    object : ItemHandleCallBack<LockKey> {
                                        override fun handle(holder: BaseRecyclerViewHolder, key: LockKey, position: Int) {
                                            // Icons cycle by position: with three gate icons,
                                            // position 4 gets index 4 % 3 = 1.
                                            holder.getView<ImageView>(
                                                R.id.switch_icon
                                            )?.setImageResource(gateIcons[position % gateIcons.size])
                                            holder.getView<TextView>(
                                                R.id.gate_name
                                            )?.text = key.deviceName
                                            holder.getView<TextView>(
                                                R.id.gete_key_des
                                            )?.text = key.deviceCode
                                            holder.getView<CardView>(
                                                R.id.click_item
                                            )?.run {
                                                // throttleFirst lets the first click through and
                                                // drops further clicks for one second, so a quick
                                                // double tap opens only one dialog.
                                                RxView.clicks(this)
                                                    .throttleFirst(
                                                        1,
                                                        TimeUnit.SECONDS
                                                    )
                                                    .subscribe {
                                                        openDoorBle(key)
                                                    }
                                            }
                                        }

                                    }
                                )
                            } else {
                                // Non-gate keys use the item_allkey_2 row with the same binding
                                // and throttled click, but draw their icons from keyIcons.
                                this.adapter = BaseRecyclerAdapter(
                                    requireActivity(),
                                    groupKey.lockKeys,
                                    R.layout.item_allkey_2,
                                    object : ItemHandleCallBack<LockKey> {
                                        override fun handle(holder: BaseRecyclerViewHolder, item: LockKey, position: Int) {
                                            holder.getView<ImageView>(
                                                R.id.normal_hz
                                            )?.setImageResource(
                                                keyIcons[position % keyIcons.size]
                                            )
                                            holder.getView<TextView>(
                                                R.id.num_hz1
                                            )?.text =
                                                item.deviceName
                                            holder.getView<TextView>(R.id.num1)
                                                ?.text =
                                                item.deviceCode
                                            holder.getView<CardView>(
                                                R.id.click_item
                                            )?.run {
                                                RxView.clicks(this)
                                                    .throttleFirst(
                                                        1,
                                                        TimeUnit.SECONDS
                                                    )
                                                    .subscribe {
                                                        openDoorBle(item)
                                                    }
                                            }
                                        }

                                    }
                                )
                            }
                        }
                        // Appended after its area header and that area's earlier groups, which
                        // keeps each group under its area.
                        requireView().findViewById<LinearLayout>(R.id.area_key_container)
                            .addView(groupView)
                    }
                }
            } else {
                // Any exception thrown while showing the empty state is caught and ignored, so the
                // observer returns normally.
                try {
                    requireView().findViewById<EmptyView>(R.id.empty_view)?.noKey()
                } catch (e: Exception) {
                }
            }
        }
        // Each push delivered to this listener reloads the key bags; the result reaches the screen
        // through the observer above, which rebuilds the list.
        TSLPushManager.addListener(this) {
            viewModel.key_bags()
        }

        // Pull-to-refresh reloads the same data; the observer clears the refreshing flag when the
        // result arrives.
        requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            viewModel.key_bags()
        }
    }

    /**
     * Turns the LockKey into a KeyBean by serializing it to JSON and parsing that with a Moshi
     * adapter, so values carry over only under matching JSON names. When parsing yields null, no
     * dialog is shown.
     */
    fun openDoorBle(lockKey: LockKey) {
        val mLockKey: KeyBean? = MoshiUtil.getAdapter<KeyBean>().fromJson(toJson(lockKey))
        if (mLockKey != null) {
            val selectWaysToOpenDoorDialog: SelectWaysToOpenDoorDialog = SelectWaysToOpenDoorDialog.newInstance(requireActivity(), mLockKey)
            selectWaysToOpenDoorDialog.show()
        }
    }
}
