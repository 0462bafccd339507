/*
 * Builds the key list screen from the keys held in the activity-scoped view model. Each ai_keys
 * emission empties the container and rebuilds it. The keys are sorted into one fixed project whose
 * groups are collected from every key's group list. Then one vertical list of ungrouped keys and
 * one horizontal list per group are inflated. NoGroupKeyHandler and GroupKeyHandler bind the rows
 * and post a tapped key back to the same view model.
 */
package com.garneto.main.ui.home.aifrags

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneto.bluetooth.domain.AiKey
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.data.ktdomain.AiDeviceGroup
import com.garneto.main.data.ktdomain.AiKeyProject
import com.garneto.main.viewmodels.AiEntranceViewModel
import com.garneto.main.widget.EmptyView
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class KeysFragment : BaseFragment() {
    /**
     * Assigned at the start of init, and shared through the activity with the row handlers'
     * target_key posts.
     */
    lateinit var viewModel: AiEntranceViewModel
    private val keys: ArrayList<AiKey> = arrayListOf()
    private val gates: ArrayList<AiKey> = arrayListOf()
    /**
     * Rebuilt on each emission and holds only the default project.
     */
    private val aiKeyProjects: ArrayList<AiKeyProject> = ArrayList(1)

    override fun getLayoutResID(): Int = R.layout.fragment_keys

    override fun init() {
        viewModel = ViewModelProvider(requireActivity()).get(AiEntranceViewModel::class.java)
        // Observed with the view lifecycle as owner, so updates stop once this view is
        // destroyed.
        viewModel.ai_keys.observe(viewLifecycleOwner) {
            // Cleared first, so each emission, empty or not, replaces the previous rows rather
            // than appending.
            requireView().findViewById<LinearLayout>(R.id.container).removeAllViews()
            if (!it.isNullOrEmpty()) {
                gates.clear()
                keys.clear()
                aiKeyProjects.clear()
                // Project id "0" is the only project added, so aiKeyProjects[0] below always
                // refers to it.
                aiKeyProjects.add(
                    AiKeyProject(
                        "0", "不显示项目名"
                    )
                )
                // Collect every distinct device group into the single default project
                it.forEach { key ->
                    key.detail.key.deviceGroupList.forEach {
                        // The scan on groupId keeps each group once, in first-seen order: keys in
                        // groups [g1,g2] and [g2,g3] give g1, g2, g3.
                        if (aiKeyProjects[0].group_keys.filter { ait -> ait.groupId == it.groupId }.isEmpty()) {
                            aiKeyProjects[0].group_keys.add(
                                AiDeviceGroup(
                                    it.groupId,
                                    it.groupName
                                )
                            )
                        }
                    }
                }
                // Sort keys into ungrouped keys or into each group they belong to
                it.forEach { key ->
                    aiKeyProjects.forEach { project ->
                        if (key.detail.key.deviceGroupList.isEmpty()) {
                            // A key without groups is listed once among the ungrouped keys.
                            project.no_group_keys.add(key)
                        } else {
                            project.group_keys.forEach { gate ->
                                if (key.detail.key.deviceGroupList.filter { it.groupId == gate.groupId }
                                        .isNotEmpty()) {
                                    // A key matching several groups is added to each, so it shows
                                    // in each of those rows.
                                    gate.keys.add(key)
                                }
                            }
                        }
                    }
                }
                if (aiKeyProjects.isNotEmpty()) {
                    aiKeyProjects.forEach { project ->
                        val item = layoutInflater.inflate(R.layout.item_allkey_1, null)
                        // The ungrouped block has no header or divider and lists keys vertically.
                        item.findViewById<TextView>(R.id.group_name)?.visibility = View.GONE
                        item.findViewById<View>(R.id.line)?.visibility = View.GONE
                        val rv = item.findViewById<RecyclerView>(R.id.rv)
                        rv?.layoutManager = LinearLayoutManager(requireActivity())
                        // With no ungrouped keys no adapter is set, but the block's view is still
                        // added.
                        if (project.no_group_keys.isNotEmpty()) {
                            val adapter = BaseRecyclerAdapter<AiKey>(
                                requireActivity(),
                                project.no_group_keys,
                                R.layout.item_allkey_2,
                                NoGroupKeyHandler(this)
                            )
                            adapter.setEmpty(false)
                            rv?.adapter = adapter
                        }
                        requireView().findViewById<LinearLayout>(R.id.container).addView(item)
                        // Each group then gets its own block, in the order the groups were
                        // collected.
                        project.group_keys.forEach { gate ->
                            val item = layoutInflater.inflate(R.layout.item_allkey_1, null)
                            item.findViewById<View>(R.id.line)?.visibility = View.GONE
                            val tv = item.findViewById<TextView>(R.id.group_name)
                            tv?.text = gate.groupName
                            val drawable: Drawable =
                                resources.getDrawable(R.drawable.ic_gate_in, resources.newTheme())
                            // setCompoundDrawables draws with the bounds as given, so they are set
                            // to the intrinsic size first or the icon would not appear.
                            drawable.setBounds(
                                0,
                                0,
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight
                            )
                            tv?.setCompoundDrawables(drawable, null, null, null)
                            val rv = item.findViewById<RecyclerView>(R.id.rv)
                            val manager = LinearLayoutManager(requireActivity())
                            // Group keys scroll horizontally, unlike the ungrouped list.
                            manager.orientation = LinearLayoutManager.HORIZONTAL
                            rv?.layoutManager = manager
                            val adapter = BaseRecyclerAdapter<AiKey>(
                                requireActivity(),
                                gate.keys,
                                R.layout.item_group_key,
                                GroupKeyHandler(this)
                            )
                            adapter.setEmpty(false)
                            rv?.adapter = adapter

                            requireView().findViewById<LinearLayout>(R.id.container).addView(item)
                        }
                    }
                }
            } else {
                // An EmptyView in its noKey state is added only when the layout's own empty_view
                // exists.
                if (requireView().findViewById<EmptyView>(R.id.empty_view) != null) {
                    requireView().findViewById<LinearLayout>(R.id.container).addView(
                        EmptyView(requireActivity()).apply {
                            noKey()
                        }
                    )
                }
            }
        }
        // Only the first tap in each one-second window opens KeyBagsFragment.
        RxView.clicks(requireView().findViewById<TextView>(R.id.more_key))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                toFragment(KeyBagsFragment::class.java)
            }
        // The layout's empty_view is put in its noKey state at setup, apart from the observer.
        requireView().findViewById<EmptyView>(R.id.empty_view).apply {
            noKey()
        }
    }
}
