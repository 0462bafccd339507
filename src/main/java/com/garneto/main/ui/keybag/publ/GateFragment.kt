/*
 * Shows the gate key list held by a PagerKeyWrapper in a vertical RecyclerView, or an empty state
 * when there is none. The wrapper can arrive before or after the fragment is attached. setData
 * stores it and renders it only once the fragment is added, and onResume renders the stored value
 * again. Whichever happens last fills the list.
 */
package com.garneto.main.ui.keybag.publ

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.getDp
import com.garneto.main.common.simple.SimpleItemDecoration
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.view.adapter.TSLLinearLayoutManager
import com.garneto.main.ui.keybag.PagerKeyWrapper
import com.garneto.main.widget.EmptyView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_single_list.view.*

/**
 * 大门钥匙列表
 */
class GateFragment : BaseFragment(), LayoutContainer {

    companion object {
        @JvmStatic
        fun newInstance(vararg pair: Pair<String, Any?>): GateFragment {
            // Arguments are set only when pairs are given, so calling with none, as
            // PublicKeyFragment does, leaves arguments null.
            val publicKeyFragment = GateFragment()
            if (pair.isNotEmpty()) {
                publicKeyFragment.arguments = bundleOf(*pair)
            }
            return publicKeyFragment
        }
    }

    // Holds the last wrapper passed to setData, so onResume can render it once the view exists.
    var wrapper: PagerKeyWrapper? = null

    // Created on first use and kept for the fragment's life, so init and proceedData share one
    // adapter.
    private val mAdapter: ViewDataAdapter by lazy {
        ViewDataAdapter()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_single_list
    }

    override fun init() {
        view?.listView?.run {
            setHasFixedSize(true)
            layoutManager = TSLLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(object : SimpleItemDecoration() {
                // One paint is reused for every band drawn below the items.
                val paint = Paint().apply {
                    color = Color.parseColor("#FFF3F7FC")
                }

                override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.onDraw(c, parent, state)
                    // Fills a 6dp band under each visible child, matching the 6dp bottom offset.
                    // The last item gets a 150dp offset, but its band stays 6dp tall and the rest
                    // is left undrawn.
                    parent.children.forEach {
                        c.drawRect(
                            it.left.toFloat(), it.bottom.toFloat(),
                            it.right.toFloat(),
                            it.bottom.toFloat() + getDp(6),
                            paint
                        )
                    }
                }

                override fun setItemOffsets(
                    outRect: Rect,
                    isFirst: Boolean,
                    isLast: Boolean
                ) {
                    outRect.bottom = getDp(if (isLast) 150 else 6)
                }
            })
            adapter = mAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        proceedData(wrapper)
    }

    private fun proceedData(wrapper: PagerKeyWrapper?) {
        val key = wrapper?.gateKeyList
        // A null wrapper, a null list and an empty list all lead to the empty view. Each view call
        // does nothing while the view is null.
        if (key.isNullOrEmpty()) {
            view?.defaultEmptyView?.noKey("暂无数据")
            TLog.i("GateFragment", "noKey")
        } else {
            view?.defaultEmptyView?.showContent()
            mAdapter.setData(key)
        }
    }

    fun setData(wrapper: PagerKeyWrapper?) {
        this.wrapper = wrapper
        // Before attachment only the wrapper is stored, and onResume renders it later.
        if (isAdded) {
            proceedData(wrapper)
        }
    }

    override val containerView: View?
        get() = view
}
