/*
 * ViewHolder that finds child views by id and caches each one on first lookup, so later binds of
 * the same row skip findViewById. setText and setImageResource cast the looked-up view to TextView
 * or ImageView and throw if the id is absent or has the wrong type.
 */
package com.garneto.main.common.base

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BaseRecyclerViewHolder(itemView: View,  private var mContext: Context?) : RecyclerView.ViewHolder(itemView) {
	private val mViews: SparseArray<View> = SparseArray()
	private val mConvertView: View = itemView

	fun <T : View> getView(viewId: Int): T? {
		// An id with no match stores null, so a lookup for a missing id searches the tree again on
		// every call.
		var view = mViews[viewId]
		if (view == null) {
			view = mConvertView.findViewById(viewId)
			mViews.put(viewId, view)
		}
		return view as T?
	}

	fun setImageResource(viewId: Int, resId: Int){
		val view:View=getView<View>(viewId)!!
		(view as ImageView).setImageResource(resId)
	}

	fun setText(viewId: Int, text: String?): BaseRecyclerViewHolder {
		val view: View = getView<View>(viewId)!!
		(view as TextView).text = text
		return this
	}

}
