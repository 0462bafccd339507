/*
 * Shows a paged, pull-to-refresh list with an optional banner carousel at the top, built from two
 * view-model streams: banners and resolution items. Both requests are fired at start and again on
 * refresh, and their observers feed one shared list that backs the adapter. A first page rebuilds
 * that list from the latest stream values, while later pages append to it. The adapter binds four
 * row kinds, and tapping a resolution row opens a detail screen whose result updates that row's
 * count. The carousel view captured during binding is started, stopped and destroyed from the
 * fragment's lifecycle callbacks.
 */
package com.garneto.main.ui.store.frags

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.html.RadiusBgSpan
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.simple.SimpleItemDecoration
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.LineBg
import com.garneto.main.data.ktdomain.Banners
import com.garneto.main.data.ktdomain.MainBanner
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.ktdomain.ReHomeEntity
import com.garneto.main.data.ktdomain.ResolutionItem
import com.garneto.main.ui.home.NormalBannerAdapter
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.viewmodels.StoreViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.button.TrangleIndicator
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_playground.*

class ResolutionFragment : BaseFragment() {
    // Holds the carousel from the most recently bound banner row. It stays null until such a row
    // is bound, so the lifecycle callbacks below do nothing before then.
    private var banner_view: Banner<MainBanner, NormalBannerAdapter<MainBanner>>? = null
    override fun getLayoutResID(): Int {
        return R.layout.fragment_playground
    }

    private val viewModel: StoreViewModel by viewModels()
    // Backs the adapter's models, so it must be changed in place and then followed by a notify
    // call rather than replaced.
    private val resolutionList = ArrayList<Any>()
    // Next page to request. Refresh resets it to 1, and load-more increments it before the call,
    // so the observer can tell a first page from an appended one.
    private var page = 1
    // Rebuilds the whole list from whatever both streams currently hold, so it is safe to call
    // from either observer in any order.
    private fun getData() {
        refresh_layout.finishRefresh()
        resolutionList.clear()
        // A banner block always adds two rows, the carousel and a 20-unit divider, which the size
        // check below accounts for.
        if (viewModel.banners.value != null) {
            val bannerList = ArrayList<MainBanner>()
            viewModel.banners.value?.forEach {
                bannerList.add(MainBanner(it.imageUrl, it.link, it.title))
            }
            resolutionList.add(Banners(bannerList))
            resolutionList.add(LineBg(20))
        }
        if (viewModel.resolution_list.value != null) {
            viewModel.resolution_list.value?.forEach {
                resolutionList.add(it)
            }
        }
        // With two or fewer rows an Empty row is appended. For example, banners present with no
        // items gives the carousel, the divider and then the empty-state row.
        if (resolutionList.isEmpty() || resolutionList.size <= 2){
            resolutionList.add(Empty())
        }
        // A full notify is needed because the list was cleared and refilled, not edited row by
        // row.
        list_items.bindingAdapter.notifyDataSetChanged()
    }

    override fun init() {
        showLoading()
        viewModel.banners(12)
        viewModel.resolution_list(page)
        // Row types are matched by model class, so every object placed in the list must be one of
        // these four types.
        list_items.gridlayout(20).setup {
            addType<Empty>(R.layout.empty_view)
            addType<Banners>(R.layout.item_banner_reso)
            addType<LineBg>(R.layout.item_line_bg)
            addType<ResolutionItem>(R.layout.item_main_func_resolution)
            onBind {
                when (itemViewType) {
                    R.layout.item_banner_reso -> {
                        val body = getModel<Banners>()
                        // Binding a banner row replaces the stored carousel, so the lifecycle
                        // calls act on the latest one.
                        banner_view = itemView.findViewById(R.id.banner_view)
                        banner_view?.addBannerLifecycleObserver(this@ResolutionFragment)
                        banner_view?.setAdapter(object : NormalBannerAdapter<MainBanner>(body.imgs) {
                            override fun onBindView(
                                holder: BaseRecyclerViewHolder?,
                                data: MainBanner?,
                                position: Int,
                                size: Int,
                            ) {
                                // 绑定Bind数据
                                data?.let { item ->
                                    holder?.getView<ImageView>(R.id.imageView)?.setDebounceClickListener {
                                        // The image and the row container both launch the same
                                        // item built from the banner's scheme URI, so either tap
                                        // leads to the same place.
                                        LauncherUtil.launch(
                                            requireActivity() as BaseActivity,
                                            PermissionItem(
                                                1,
                                                1,
                                                null,
                                                null,
                                                null,
                                                null,
                                                2,
                                                item.schemeUri,  // 直接填充协议跳转
                                                0,
                                                null
                                            )
                                        )
                                    }
                                    holder?.getView<ImageView>(R.id.imageView)?.setImageUrl(
                                        item.imageUrl,
                                        R.drawable.img_load_gray,
                                        R.drawable.ic_zhanwei
                                    )
                                    holder?.getView<TextView>(R.id.textView)?.text = item.title
                                    holder?.getView<ConstraintLayout>(R.id.constraintLayout)
                                        ?.setOnClickListener {
                                            // 处理item点击事件
                                            LauncherUtil.launch(
                                                requireActivity() as BaseActivity,
                                                PermissionItem(
                                                    1,
                                                    1,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    2,
                                                    item.schemeUri,  // 直接填充协议跳转
                                                    0,
                                                    null
                                                )
                                            )
                                        }
                                }
                            }
                        })?.indicator = TrangleIndicator(requireActivity())
                    }
                    R.layout.item_main_func_resolution -> {
                        val body = getModel<ResolutionItem>()
                        // Commas become spaces and a trailing space is added, so each tag keeps
                        // its original offset. For "ab,c" the text is "ab c ", with spans at 0..2
                        // and 3..4.
                        val text = body.tag.replace(",", " ") + " "
                        val builder = SpannableStringBuilder(text)
                        var position = 0
                        // The position advances by length plus one even for empty tags, because
                        // each comma still took up one character in the text.
                        body.tag.split(",").forEach { tag ->
                            if (tag.isNotEmpty()) builder.setSpan(
                                RadiusBgSpan(
                                    requireContext(),
                                    list_items.color(R.color.tsl_blue_color),
                                    list_items.color(R.color.tsl_blue_color),
                                    10.dp
                                ),
                                position,
                                position + tag.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            position += tag.length + 1
                        }
                        // The span builder itself is set as the text so the rounded backgrounds
                        // render; the string it is converted to is not otherwise used.
                        builder.toString().apply {
                            itemView.findViewById<TextView>(R.id.tag).text = builder
                        }

                        itemView.findViewById<ImageView>(R.id.icon)
                            .setImageUrl(body.imageUrl, R.drawable.img_load_gray, R.drawable.icon_home_more)
                        itemView.findViewById<TextView>(R.id.name).text = body.title
                        itemView.findViewById<TextView>(R.id.content).text = body.introduction
                        itemView.findViewById<TextView>(R.id.ok_num).text =
                            body.okNum.toString()
                    }
                    R.layout.empty_view -> {
                        itemView.findViewById<EmptyView>(R.id.empty_view)
                            .noData("暂无方案数据,下拉刷新试试")
                    }
                }
            }
        }.models = resolutionList
        // Only resolution rows react. Clicks on any other row type that has this view id fall
        // through the when without doing anything.
        list_items.bindingAdapter.onClick(R.id.constraintLayout) {
            when (itemViewType) {
                R.layout.item_main_func_resolution -> {
                    // The result callback adds the returned okNum to the tapped model, treating a
                    // missing extra or a null intent as 0. It then refreshes only that row by its
                    // model position.
                    this@ResolutionFragment.toFragment(DetailFragment::class.java, Bundle().apply {
                        putInt("type", 1)
                        putInt("app_id", getModel<ResolutionItem>().id)
                    }, callback = {
                        val body = getModel<ResolutionItem>()
                        body.okNum += (it?.getIntExtra("okNum", 0) ?: 0)
                        list_items.bindingAdapter.notifyItemChanged(modelPosition)

                    })
                }
            }
        }
        list_items.addItemDecoration(object : SimpleItemDecoration() {
            // One paint is created with the decoration and reused on every draw pass.
            val paint = Paint().apply { color = Color.parseColor("#FFF3F7FC") }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                // Draws a 1dp line under each visible child, inset 110dp from the left and 15dp
                // from the right, inside the 1dp gap reserved by the offsets below.
                parent.children.forEach {
                    c.drawRect(
                        it.left.toFloat() + 110.dp,
                        it.bottom.toFloat(),
                        it.right.toFloat() - 15.dp,
                        it.bottom.toFloat() + 1.dp,
                        paint
                    )
                }
            }

            override fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {
                // Every row except the last gets a 1dp bottom gap, which is where the line is
                // drawn.
                outRect.bottom = (if (isLast) 0 else 1).dp
            }
        })
        // Resetting the no-more-data state lets load-more fire again after a list that had reached
        // its end.
        refresh_layout.setOnRefreshListener {
            page = 1
            refresh_layout.resetNoMoreData()
            viewModel.banners(12)
            viewModel.resolution_list(page)
        }
        refresh_layout.setOnLoadMoreListener {
            // The increment happens before the call, so the observer already sees the new page
            // number when the result arrives.
            viewModel.resolution_list(++page)
        }
        // Banner results always trigger a full rebuild, even when the item stream has already
        // loaded later pages.
        viewModel.banners.observe(this) {
            getData()
        }
        viewModel.resolution_list.observe(this) {
            hideLoading()
            // Page 1 goes through the full rebuild so the banner and empty rows are recomputed.
            // Later pages only append their items.
            if (page == 1) {
                getData()
            } else {
                // An empty or null later page adds nothing, and its size of 0 is still reported to
                // the refresh layout below.
                if (it.isNullOrEmpty()){
                }else{
                    resolutionList.addAll(it)
                    list_items.bindingAdapter.notifyDataSetChanged()
                }
            }
            // The refresh layout is given the current page and the number of items returned, with
            // null counted as 0.
            refresh_layout.doneData(page, it?.size ?: 0)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying, starting and stopping the carousel are each wrapped so that any exception
        // from the carousel is ignored and never ends the lifecycle callback.
        try {
            banner_view?.destroy()
        } catch (ignored: Exception) {
        }
    }


    override fun onResume() {
        super.onResume()
        try {
            // Resumes the carousel each time the fragment returns to the foreground.
            banner_view?.start()
        } catch (ignored: Exception) {
        }
    }


    override fun onStop() {
        super.onStop()
        try {
            // Stops the carousel whenever the fragment is no longer visible.
            banner_view?.stop()
        } catch (ignored: Exception) {
        }
    }
}
