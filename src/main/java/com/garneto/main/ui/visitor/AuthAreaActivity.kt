/*
 * Shows the authorized areas passed in the intent as an always-expanded list: each area is a group
 * row, and its lock key groups are child rows with checkboxes. Checking a child unchecks the
 * children of every other project. It then records that child's area as the selected one. Every
 * checkbox change calls update, which stores the selected area index and its checked child indices
 * as the activity result. A view-model observer can later replace the list contents, and
 * pull-to-refresh asks the view model to reload.
 */
package com.garneto.main.ui.visitor

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseExpandAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ChildItem
import com.garneto.main.common.base.ItemChildHandleCallBack
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.data.ktdomain.AuthArea
import com.garneto.main.data.ktdomain.LockKeyGroupVo
import com.garneto.main.viewmodels.VisitorApplyViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.StatusBarUtil
import kotlinx.android.synthetic.main.activity_auth_area.*

class AuthAreaActivity : BaseActivity() {
    // Starts empty but is replaced in init by the intent's list. The adapter and the observers
    // then share that one list.
    private var area_list = ArrayList<AuthArea>();
    private lateinit var viewModel: VisitorApplyViewModel;
    private lateinit var adapter: BaseExpandAdapter<AuthArea, LockKeyGroupVo>
    // Index of the area whose children were last checked, or -1 when nothing is selected.
    private var position: Int = -1
    // Indices of checked children within the area at position, rebuilt by each update call.
    private val position_subs = ArrayList<Int>()
    override fun getLayoutResID(): Int {
        // Sets the status bar to transparent with dark icons before handing the layout id to the
        // base class.
        StatusBarUtil.setTransparent(this);
        StatusBarUtils.setLightStatusBar(this, true);
        return R.layout.activity_auth_area
    }

    // Builds the result from the current checkbox state. Example: if position is 2 and that area's
    // children 0 and 3 are checked, the result holds position 2 and subs [0, 3]. Only children of
    // the area at position are scanned.
    private fun update(){
        var data: Intent = Intent();
        position_subs.clear();
        if(position != -1){
            for(i in area_list.get(position).lockKeyGroupVos!!.indices){
                if(area_list.get(position).lockKeyGroupVos!!.get(i).checked){
                    position_subs.add(i)
                }
            }
            // Unchecking the last box leaves position at its old area; this reset turns it back to
            // -1 so callers see no selection.
            if(position_subs.isEmpty()) position = -1
            data.putExtra("position", position!!)
            data.putExtra("position_subs", position_subs!!)
        }else{
            data.putExtra("position", position!!)
            data.putExtra("position_subs", position_subs!!)
        }
        // The result is set on every change, so the back and confirm buttons only need to close.
        // Without any change the activity finishes with the default canceled result.
        setResult(Activity.RESULT_OK, data)
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(VisitorApplyViewModel::class.java)

        // Team mode listens to a different LiveData, but both observers refill the same list in
        // place.
        if (intent.hasExtra("is_team") && intent.getBooleanExtra("is_team", false)) {
            viewModel.team_auth_areas.observe(this, Observer {
                refresh_layout.finishRefresh()
                if (it != null) {
                    area_list.clear()
                    area_list.addAll(it)
                    adapter.changeData(area_list)
                }
            })
        } else {
            viewModel.auth_areas.observe(this, Observer {
                refresh_layout.finishRefresh()
                if (it != null) {
                    area_list.clear()
                    area_list.addAll(it)
                    adapter.changeData(area_list)
                }
            })
        }

        // Refresh always calls auth_areas(), whatever is_team says.
        refresh_layout.setOnRefreshListener { viewModel.auth_areas() }

        title_text.text = "区域名称"
        icon_back.setOnClickListener { onBackPressed() }

        title_confirm.setOnClickListener { onBackPressed() }
        title_confirm.visibility = View.VISIBLE

        // The screen can't work without the area list, so it closes at once when the extra is
        // missing.
        if (intent.getParcelableArrayListExtra<AuthArea>("auth_areas") == null) {
            finish()
            return
        }

        area_list = intent.getParcelableArrayListExtra<AuthArea>("auth_areas")!!
        adapter = BaseExpandAdapter<AuthArea, LockKeyGroupVo>(area_list,
                this,
                R.layout.item_auth_area_group,
                R.layout.item_auth_area_child,
                object : ItemHandleCallBack<AuthArea> {
                    override fun handle(holder: BaseRecyclerViewHolder, item: AuthArea, position: Int) {
                        holder?.getView<TextView>(R.id.area_name_des)?.text = if (item.addressName != null && item.addressName != "") item.addressName else "未知位置"
                        holder?.getView<TextView>(R.id.area_name)?.text = item.projectName
                        // The badge shows the uppercased pinyin of the first character of
                        // projectName.
                        holder?.getView<TextView>(R.id.cap_short)?.text = StringUtil.toPinyin(item.projectName.substring(0, 1).toCharArray()[0]).toString().uppercase()
                        var has_checked: Boolean = false;
                        if(item.lockKeyGroupVos != null){
                            for(sub in item.lockKeyGroupVos!!){
                                if(sub.checked){
                                    has_checked = true;
                                    break
                                }
                            }
                        }
                        // An area row turns blue when any of its children is checked.
                        if(has_checked) holder?.getView<ConstraintLayout>(com.braberex.blemisc.R.id.container)?.setBackgroundResource(R.color.area_blue)
                        else holder?.getView<ConstraintLayout>(com.braberex.blemisc.R.id.container)?.setBackgroundResource(R.color.white)
                    }

                },
                object : ItemChildHandleCallBack<LockKeyGroupVo> {
                    override fun handle(holder: BaseRecyclerViewHolder, item: LockKeyGroupVo, position_main: Int, position_sub: Int) {
                        // The listener is registered on every bind, replacing the one left on a
                        // reused row's checkbox.
                        holder?.getView<CheckBox>(R.id.status)?.setOnCheckedChangeListener { buttonView, isChecked ->
                            if(isChecked){
                                // Only checked groups of the same project stay checked
                                for (area in area_list) {
                                    area.lockKeyGroupVos?.let {
                                        for (lock in it) if (!lock.checked || lock.projectId!=item.projectId) lock.checked = false
                                    }
                                }
                                // Only checking sets position; unchecking leaves it to update to
                                // clear.
                                position = position_main
                            }
                            item.checked = isChecked
                            // A full refresh is needed because the loop above may have unchecked
                            // rows in other groups.
                            adapter.notifyDataSetChanged()

                            update()
                        }
                        holder?.getView<CheckBox>(R.id.status)?.isChecked = item.checked
                        // An empty groupName gets a fixed label instead of a blank row.
                        holder?.getView<TextView>(R.id.area_name)?.text = if (item.groupName.isEmpty()) "所有钥匙" else item.groupName
                    }
                },
                object : ChildItem<LockKeyGroupVo> {
                    // A null child list counts as zero children, so item below is only called for
                    // areas that have a list.
                    override fun count(position_main: Int): Int = area_list.get(position_main).lockKeyGroupVos?.size ?: 0
                    override fun item(position_main: Int, child_position: Int): LockKeyGroupVo = area_list.get(position_main).lockKeyGroupVos!!.get(child_position)
                })
        auth_area_list.setAdapter(adapter)
        auth_area_list.setEmptyView(EmptyView(this).apply { noData("没有授权区域数据") })
        // Every group starts expanded, so all child checkboxes are visible without tapping.
        for (i in area_list.indices) {
            auth_area_list.expandGroup(i)
        }
        // Groups are kept expanded
        auth_area_list.setOnGroupCollapseListener { groupPosition ->
            if (!auth_area_list.isGroupExpanded(groupPosition)) {
                // Re-expanding a collapsed group here keeps its children visible.
                auth_area_list.expandGroup(groupPosition)
            }
        }
    }
}
