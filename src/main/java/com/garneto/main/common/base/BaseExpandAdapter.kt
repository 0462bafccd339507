/*
 * Adapts a list of groups for an ExpandableListView, getting each group's children from a
 * ChildItem lookup and handing row binding to two callbacks. Group and child rows inflate their
 * layout only when no recycled view is passed in, and keep a BaseRecyclerViewHolder in the view
 * tag for reuse. changeData swaps the group list and refreshes the view. Group rows also switch an
 * arrow icon according to expansion state.
 */
package com.garneto.main.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView

import com.garneto.main.R

//可以切换数据


class BaseExpandAdapter<T, Y>(
    data: List<T>,
    context: Context,
    res1: Int, childRes: Int, handle: ItemHandleCallBack<T>,
    handle_c: ItemChildHandleCallBack<Y>,
    child_item: ChildItem<Y>,
) : BaseExpandableListAdapter() {
    /**
     * Replaced by changeData; getGroup and getGroupView index it directly, so positions must stay
     * below its size.
     */
    private var datas = data
    private var mContext = context
    //第一个view
    private var res1: Int
    //第二个
    private var res2: Int
    private val handle: ItemHandleCallBack<T>
    private val handle_c: ItemChildHandleCallBack<Y>
    private val child_item: ChildItem<Y>

    init {
        this.res1 = res1
        this.res2 = childRes
        this.handle = handle
        this.handle_c = handle_c
        this.child_item = child_item
    }

    /**
     * The list view then re-queries counts and rebuilds visible rows from the new list.
     */
    fun changeData(data: List<T>) {
        datas = data
        notifyDataSetChanged()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Y {
        // Children come from child_item by position, not from the group object.
        return child_item.item(groupPosition, childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return child_item.count(groupPosition).toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        var holder: BaseRecyclerViewHolder
        var temp_con = convertView
        // A fresh view is inflated into the parent without attaching, and its holder is cached in
        // the tag for later reuse.
        if (temp_con == null) {
            temp_con =
                LayoutInflater.from(mContext).inflate(res2, parent, false)
            holder = BaseRecyclerViewHolder(temp_con, mContext)
            temp_con.tag = holder
        } else {
            // A recycled view must carry a holder set by this adapter, or the cast throws.
            holder = temp_con.tag as BaseRecyclerViewHolder
        }
        handle_c.handle(holder, child_item.item(groupPosition, childPosition), groupPosition, childPosition)
        return temp_con!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // With no groups, 0 is returned without consulting child_item.
        return if (datas.isEmpty())
            0
        else
            child_item.count(groupPosition)
    }

    override fun getGroup(groupPosition: Int): T {
        return datas[groupPosition]
    }

    override fun getGroupCount(): Int {
        return datas.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return datas.size.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        var holder: BaseRecyclerViewHolder
        var temp_con = convertView
        if (temp_con == null) {
            temp_con = LayoutInflater.from(mContext).inflate(res1, parent, false)
            holder = BaseRecyclerViewHolder(temp_con, mContext)
            temp_con.tag = holder
        } else {
            holder = temp_con.tag as BaseRecyclerViewHolder
        }
        if (isExpanded) {
            // The safe call skips the icon when the group layout has no view with id arrow.
            holder.getView<ImageView>(R.id.arrow)?.setImageResource(R.drawable.arrow_down)
        } else {
            holder.getView<ImageView>(R.id.arrow)?.setImageResource(R.drawable.ic_arrow_right)
        }
        handle.handle(holder, datas[groupPosition], groupPosition)
        return temp_con!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row accepts clicks.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
