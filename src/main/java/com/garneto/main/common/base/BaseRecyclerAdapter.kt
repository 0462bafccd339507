/*
 * Adapter that shows a list of T with one shared item layout, plus an optional header row at
 * position 0 and a placeholder row when the list is empty. getItemCount and getItemViewType decide
 * which kind each row is. onCreateViewHolder inflates the item, header or empty layout to match,
 * and onBindViewHolder hands each normal row to ItemHandleCallBack and the header to
 * ViewListener.setView. setData swaps the list without redrawing, so it must be followed by
 * refresh(); changeData does both steps.
 */
package com.garneto.main.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.R
import com.garneto.main.widget.EmptyView

@Suppress("NAME_SHADOWING")
class BaseRecyclerAdapter<T>(
	private val mContext: Context,
	private var data: List<T> ,
	private val itemResource: Int,
	private var handle: ItemHandleCallBack<T>?,
) : RecyclerView.Adapter<BaseRecyclerViewHolder>() {
	//占位View的类型
	private val EMPTY_TYPE = 1

	//HeaderView的类型
	private val HEADER_TYPE = 2

	//HeaderView的布局
	private var headerViewLayout=0
	fun changeData(data: List<T>) {
		this.data =data
		notifyDataSetChanged()

	}

	fun getData(): List<T> {
		return data
	}

	fun getHandle(): ItemHandleCallBack<T>? {
		return handle
	}

	override fun getItemCount(): Int {
		"${if (data.isEmpty()) EMPTY_TYPE else if (headerViewLayout ==0) data.size else data.size + 1}".run {  }
		// The empty case returns EMPTY_TYPE as the count, giving one row. With a header and 5
		// items the count is 6. When the list is empty and isEmpty is false, the count is 0, or 1
		// if a header is set.
		return  if (data.isEmpty() && isEmpty) EMPTY_TYPE else if (headerViewLayout ==0) data.size else data.size + 1
	}

	fun getItemResource(): Int {
		return itemResource
	}

	override fun getItemViewType(position: Int): Int {
		// The placeholder only applies when no header is set. With an empty list, isEmpty true and
		// a header set, the count is 1 and position 0 becomes HEADER_TYPE, so only the header
		// shows.
		if (data.isEmpty() && headerViewLayout ==0 && isEmpty) {
			return EMPTY_TYPE
		}
		return if (headerViewLayout !=0 && position == 0)  {//第一个位置是HeaderView
			HEADER_TYPE

		}else {
			super.getItemViewType(position)
		}
	}

	fun getMContext(): Context {
		return mContext
	}

	fun refresh() {
		notifyDataSetChanged()
	}

	fun setData(data: List<T>) {
		this.data = data
	}


	fun setEmpty(empty: Boolean) {
		isEmpty = empty
	}

	/**
	 * 设置空状态的布局
	 * @param res_id	空状态布局ID
	 */
	fun setEmptyResLayout(res_id: Int) {
		emptyResLayout = res_id
	}

	fun setEmpty_text(empty_text: String, @DrawableRes drawable: Int = R.drawable.no_data_normal) {
		this.empty_text = empty_text
		empty_src = drawable
	}

	fun setHandle(handle: ItemHandleCallBack<T>?) {
		this.handle = handle
	}

	fun setHeaderViewLayout(res_id: Int) {
		headerViewLayout = res_id
	}

	fun setListener(listener: ViewListener?) {
		this.listener = listener
	}

	private var empty_text = ""
	/**
	 * The empty text, drawable and layout are read only when the empty view is created, so
	 * changing them later has no effect on an empty view already on screen.
	 */
	private var emptyResLayout=0 //空状态的View

	private var listener: ViewListener? =null


	override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
		if (handle != null && getItemViewType(position) != EMPTY_TYPE && getItemViewType(position) != HEADER_TYPE) {
			// The header takes position 0, so the data index shifts down by one: with a header,
			// row 3 shows data[2]. The position passed to the handler keeps the header offset.
			val data: T = data[if (headerViewLayout !=0) position - 1 else position]
			try {
				handle?.handle(holder, data, position)
			} catch (e: Exception) {
				val msg = "异常$e $data"
			}
		}else if (HEADER_TYPE == getItemViewType(position)){
			listener?.setView(holder)

		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
		val view: View?
		if (EMPTY_TYPE != viewType && HEADER_TYPE != viewType) {
			view = LayoutInflater.from(mContext).inflate(itemResource, parent, false)
		}else if (HEADER_TYPE == viewType){
			view = LayoutInflater.from(mContext).inflate(headerViewLayout, parent, false)
		} else if (isEmpty) {
			view = LayoutInflater.from(mContext).inflate(
					if (emptyResLayout == 0) R.layout.empty_view else emptyResLayout, parent, false)
			if (emptyResLayout == 0) {
				if (empty_text != "") {
					view.findViewById<EmptyView>(R.id.empty_view).noData(empty_text, empty_src)
				} else {
					view.findViewById<EmptyView>(R.id.empty_view).noKey("暂无数据")
				}
			}
			view.setOnClickListener {
				listener?.clickEmptyView()
			}
		}else{
			view = null
		}
		return BaseRecyclerViewHolder(view!!, mContext)
	}

	private var isEmpty = true

	private var empty_src = R.drawable.no_data_normal

	public interface ViewListener{
		fun clickEmptyView()
		fun setView(holder: BaseRecyclerViewHolder?)
	}




}
