/*
 * Shows a PagerKeyWrapper's guardKeyList in a single list. setData stores the wrapper and applies
 * it at once if the fragment is added. Otherwise onResume applies it later. A null wrapper or
 * empty list shows noKey("暂无数据") in the empty view, and otherwise the list shows its content. The
 * views listView and defaultEmptyView come from the fragment_single_list layout through
 * LayoutContainer.
 */
package com.garneto.main.ui.keybag.publ

import android.graphics.Rect
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.getDp
import com.garneto.main.common.simple.SimpleItemDecoration
import com.garneto.main.common.view.adapter.TSLLinearLayoutManager
import com.garneto.main.ui.keybag.PagerKeyWrapper
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_single_list.view.*

/**
 * 门禁钥匙列表
 */
class GuardFragment : BaseFragment(), LayoutContainer {

    companion object {
        @JvmStatic
        fun newInstance(vararg pair: Pair<String, Any?>): GuardFragment {
            val fragment = GuardFragment()
            // With no pairs, the arguments stay null rather than holding an empty bundle.
            if (pair.isNotEmpty()) {
                fragment.arguments = bundleOf(*pair)
            }
            return fragment
        }
    }

    // The latest data, applied again on every onResume.
    var wrapper: PagerKeyWrapper? = null

    private val mAdapter: ViewDataAdapter by lazy {
        ViewDataAdapter()
    }

    override fun getTitle(): String {
        return "门禁钥匙"
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_single_list
    }

    override fun init() {
        // If the view is gone, view?. turns the whole setup into a no-op.
        view?.listView?.run {
            setHasFixedSize(true)
            layoutManager = TSLLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(object : SimpleItemDecoration() {
                override fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {
                    outRect.left = getDp(15)
                    outRect.right = getDp(15)
                    outRect.top = getDp(10)
                    // Every row gets a 15dp margin on each side and 10dp on top. Only the last row
                    // gets 150dp below it.
                    outRect.bottom = getDp(if (isLast) 150 else 0)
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
        val key = wrapper?.guardKeyList
        // isNullOrEmpty covers a null wrapper, a null list and an empty list alike.
        if (key.isNullOrEmpty()) {
            view?.defaultEmptyView?.noKey("暂无数据")
        } else {
            view?.defaultEmptyView?.showContent()
            mAdapter.setData(key)
        }
    }

    fun setData(wrapper: PagerKeyWrapper?) {
        this.wrapper = wrapper
        // A fragment can be added while its view is still null. The view?. calls in proceedData
        // then do nothing, and onResume applies the data later.
        if (isAdded) {
            proceedData(wrapper)
        }
    }

    // LayoutContainer reads the synthetic view lookups from this view.
    override val containerView: View?
        get() = view
}
