/*
 * Shows a single-choice list of projects passed in under the "scopes" argument and returns the
 * whole list to the calling activity with the tapped project checked. The list is built once in
 * init. A click handler clears every checked flag, marks the tapped model, sets RESULT_OK and
 * finishes the activity. A custom decoration leaves a gap below each row except the last and
 * paints a light strip under every visible child.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.simple.SimpleItemDecoration
import com.garneto.main.data.ktdomain.RoomProject

class ScopeSelectorFragment : BaseFragment() {
    override fun getLayoutResID(): Int {
            // The status bar background is set as a side effect before the layout id is returned.
            setStatusBarBg(true)
            return R.layout.fragment_scope_selector
        }

    override fun init() {
//        初始化标题
        requireView().findViewById<TextView>(R.id.title_text).text = "可见范围"
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }
//        初始化列表
        val rv = requireView().findViewById<RecyclerView>(R.id.list_selector)
        // Models come from the "scopes" argument. If it is absent, an empty list is used and the
        // page shows no rows.
        rv.linear().setup {
            addType<RoomProject>(R.layout.item_scope_selector)
            onBind {
                itemView.findViewById<TextView>(R.id.name).text =
                    (getModel<RoomProject>())?.appProName
                itemView.findViewById<ImageView>(R.id.check_icon).let {
                    if ((getModel<RoomProject>())?.checked == true) {
                        it.setImageResource(R.drawable.icon_gougou)
                    } else {
                        // Resource id 0 clears the image, so unchecked rows show no icon.
                        it.setImageResource(0)
                    }
                }
            }
        }.models = (arguments?.getParcelableArrayList<RoomProject>("scopes")) ?: emptyList()

// 注册条目点击事件监听器
        requireView().findViewById<RecyclerView>(R.id.list_selector).bindingAdapter.onClick(R.id.item_scope) {
            // Only rows built from the project layout react to the click.
            if (itemViewType == R.layout.item_scope_selector) {
                // Clearing every flag before setting the tapped one means at most one project is
                // checked after a click.
                requireView().findViewById<RecyclerView>(R.id.list_selector).bindingAdapter.models?.forEach {
                    if (it is RoomProject) {
                        it.checked = false
                    }
                }
                getModel<RoomProject>().checked = true
                // Only the tapped row is notified to rebind.
                requireView().findViewById<RecyclerView>(R.id.list_selector).bindingAdapter.notifyItemChanged(
                    modelPosition
                )
                // The caller gets the full list with the updated flags, not just the chosen
                // project, and must find the checked entry itself.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putParcelableArrayListExtra(
                        "scopes",
                        requireView().findViewById<RecyclerView>(R.id.list_selector).bindingAdapter.models as java.util.ArrayList<RoomProject>
                    )
                )
                requireActivity().finishAfterTransition()
            }
        }
        // 列表分割线
        requireView().findViewById<RecyclerView>(R.id.list_selector).addItemDecoration(object :
            SimpleItemDecoration() {
            val paint: Paint = Paint().also { it.color = Color.parseColor("#FFF3F7FC") }

            override fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {
                // The decoration leaves 1dp below each row and 0 below the last row.
                outRect.bottom = if (isLast) 0.dp else 1.dp
            }

            override fun onDraw(
                c: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.onDraw(c, parent, state)
                // Each strip starts at the child's bottom edge, is 10dp tall and is inset 15dp on
                // both sides. For example, a child spanning 0 to 360 gets a strip from 15dp to 360
                // minus 15dp.
                parent.children.forEach { view ->
                    c.drawRect(
                        view.left.toFloat() + 15.dp,
                        view.bottom.toFloat(),
                        view.right.toFloat() - 15.dp,
                        view.bottom + 10.dp.toFloat(),
                        paint
                    )
                }
            }
        })
    }
}
