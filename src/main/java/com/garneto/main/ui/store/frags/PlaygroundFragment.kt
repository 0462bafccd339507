/*
 * Shows a store screen as one grid list that mixes a banner, titled app groups and a paged list of
 * all apps, fed by three StoreViewModel LiveData values. init requests all three, registers row
 * types and click routing on the RecyclerView, then observes each value. Each emission rebuilds
 * storeList through getData, except later pages of the full list, which are appended. The banner
 * widget found while binding is kept in banner_view so onResume, onStop and onDestroy can start,
 * stop and release it.
 */
package com.garneto.main.ui.store.frags

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.listener.OnHoverAttachListener
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.html.RadiusBgSpan
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.LineBg
import com.garneto.main.data.ktdomain.AppItemOne
import com.garneto.main.data.ktdomain.Banners
import com.garneto.main.data.ktdomain.MainBanner
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.data.ktdomain.ReHomeEntity
import com.garneto.main.ui.home.NormalBannerAdapter
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.viewmodels.StoreViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.button.TrangleIndicator
import com.youth.banner.Banner

class PlaygroundFragment : BaseFragment() {
    var banner_view: Banner<MainBanner, NormalBannerAdapter<MainBanner>>? = null
    private val viewModel by viewModels<StoreViewModel>()
    /**
     * Shared by reference as the adapter's models (set in init), so getData and the load-more
     * observer change the adapter's data by mutating this list, never by replacing it.
     */
    private val storeList = arrayListOf<Any>()
    /**
     * Page of the full app list last requested; 1 makes the observer rebuild the list, and any
     * higher page makes it append.
     */
    private var page = 1

    /**
     * Rebuilds storeList from whatever the three LiveData values hold now, in a fixed order: the
     * banner row, then a spacer, header and apps for each store group, then a spacer, header and
     * the records of the latest full-list page. Null values are skipped, so calling it as each
     * request finishes works in any order.
     */
    private fun getData() {
        storeList.clear()
        if (viewModel.banners.value != null) {
            val ban = arrayListOf<MainBanner>()
            viewModel.banners.value?.apply {
                forEach {
                    ban.add(
                        MainBanner(
                            it.imageUrl,
                            it.link,
                            it.title
                        )
                    )
                }
            }
            // All banners go into one Banners row, which the item_banner_search binding turns into
            // a single carousel.
            storeList.add(Banners(ban))
        }
        if (viewModel.apps.value != null) {
            viewModel.apps.value?.apply {
                forEach { store ->
                    storeList.add(LineBg(20))
                    storeList.add(PlanetTag(store.name, edit = false))
                    // Group apps are wrapped as PermissionItem rows with the more-icon drawable as
                    // a fallback image.
                    store.appVoList.forEach { app ->
                        storeList.add(
                            PermissionItem(
                                app.id,
                                1,
                                app.name,
                                app.iconUrl,
                                R.drawable.icon_home_more
                            )
                        )
                    }
                }
            }
        }
        if (viewModel.app_all.value != null) {
            storeList.add(LineBg(20))
            storeList.add(PlanetTag("全部应用", edit = false))
            val item = viewModel.app_all.value
            // Only the records of the current app_all value are added, so rows appended by earlier
            // load-more pages are dropped whenever this rebuild runs.
            item?.apply { records?.forEach { storeList.add(it) } }
        }
        // Adds the empty view when at most one row exists; for example, banners alone give
        // [Banners], which becomes [Banners, Empty].
        if (storeList.isEmpty() || storeList.size <= 1)
            storeList.add(Empty())
        // Found through requireView, so this must run only while the fragment view exists.
        requireView().findViewById<RecyclerView>(R.id.list_items)?.bindingAdapter?.notifyDataSetChanged()

    }

    override fun init() {
        showLoading()
        viewModel.banners()
        viewModel.apps()
        viewModel.app_all(page)
        requireView().findViewById<RecyclerView>(R.id.list_items)
            ?.gridlayout(20)
            ?.setup {
                // Each model class maps to one layout, and onBind and onClick below switch on that
                // layout id as itemViewType.
                addType<Empty>(R.layout.empty_view)
                addType<LineBg>(R.layout.item_line_bg)
                addType<Banners>(R.layout.item_banner_search)
                addType<PlanetTag>(R.layout.item_hover_tag_no_line)
                addType<PermissionItem>(R.layout.item_main_func)
                addType<AppItemOne>(R.layout.item_main_func_one)
                onBind {
                    when (itemViewType) {
                        R.layout.item_main_func_one -> {
                            val app = getModel<AppItemOne>()
                            findView<TextView>(R.id.name).text = app.name
                            // Commas become spaces and a trailing space is added, so each tag
                            // keeps the same offsets it had in app.tag; for "a,bc" the text is "a
                            // bc " and the spans cover 0..1 and 2..4.
                            val str = app.tag.replace(",", " ") + " "
                            val styledString = SpannableStringBuilder(str)
                            var start = 0
                            app.tag.split(",").forEachIndexed { index, key ->
                                val span = RadiusBgSpan(
                                    requireContext(),
                                    fillColor = requireView().findViewById<RecyclerView>(R.id.list_items).color(R.color.tsl_blue_color),
                                    textColor = requireView().findViewById<RecyclerView>(R.id.list_items).color(R.color.tsl_blue_color),
                                    radius = 10.dp
                                )
                                // Empty tags, as between two commas, get no span but still advance
                                // start by one.
                                if (key.isNotEmpty()) styledString.setSpan(
                                    span,
                                    start,
                                    start + key.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // Adding one skips the space that replaced the comma after this
                                // tag.
                                start += key.length + 1
                            }
                            findView<TextView>(R.id.content).text = styledString
                            findView<ImageView>(R.id.icon).setImageUrl(
                                app.iconUrl,
                                R.drawable.icon_home_more,
                                R.drawable.icon_home_more
                            )
                        }

                        R.layout.item_banner_search -> {
                            // Kept in a field so the lifecycle callbacks can drive it; it stays
                            // null until the banner row is first bound, and until then the safe
                            // calls in those callbacks do nothing.
                            banner_view = findView(R.id.banner)
                            banner_view?.addBannerLifecycleObserver(this@PlaygroundFragment)
                            banner_view?.setAdapter(object :
                                NormalBannerAdapter<MainBanner>(getModel<Banners>().imgs) {
                                override fun onBindView(
                                    holder: BaseRecyclerViewHolder?,
                                    data: MainBanner?,
                                    position: Int,
                                    size: Int
                                ) {
                                    if (holder != null && data != null) {
                                        holder.getView<ImageView>(R.id.imageView)?.setDebounceClickListener {
                                            // Builds a PermissionItem of type 2 that carries the
                                            // banner's schemeUri as its link and hands it to the
                                            // launcher.
                                            LauncherUtil.launch(
                                                requireActivity() as BaseActivity,
                                                PermissionItem(
                                                    hasPermission = 1,
                                                    iconIndex = 1,
                                                    type = 2,
                                                    link = data.schemeUri
                                                )
                                            )
                                        }
                                        holder.getView<ImageView>(R.id.imageView)?.setImageUrl(
                                            data.imageUrl,
                                            R.drawable.img_load_gray,
                                            R.drawable.img_load_gray
                                        )
                                        holder.getView<TextView>(R.id.textView)?.text = data.title
                                    }
                                }
                            })
                            banner_view?.setIndicator(TrangleIndicator(requireActivity()))
                            // The search entry sits in the banner row, so it becomes clickable
                            // only once that row is bound.
                            findView<View>(R.id.to_search).setDebounceClickListener {
                                toFragment(SearchFragment::class.java)
                            }
                        }

                        R.layout.empty_view -> {
                            findView<EmptyView>(R.id.empty_view).noData("暂无应用数据,下拉刷新试试")
                        }
                    }

                }
                // Raises elevation to 10 while a row is attached as the hover header and drops it
                // to 0 when it detaches, so the pinned row draws above the scrolling content.
                setOnHoverAttachListener(object : OnHoverAttachListener {
                    override fun attachHover(v: View) {
                        ViewCompat.setElevation(v, 10f)
                    }

                    override fun detachHover(v: View) {
                        ViewCompat.setElevation(v, 0f)
                    }
                })
            }?.models = storeList

        // Taps on views ql or item_func open DetailFragment with type 0. The app id comes from
        // AppItemOne.id for full-list rows and from the PermissionItem's hasPermission value for
        // group rows.
        requireView().findViewById<RecyclerView>(R.id.list_items)?.bindingAdapter?.onClick(R.id.ql, R.id.item_func) {
            when (itemViewType) {

                R.layout.item_main_func_one -> {
                    toFragment(
                        DetailFragment::class.java,
                        Bundle().apply {
                            putInt("type", 0)
                            putInt("app_id", getModel<AppItemOne>().id)
                        }
                    )
                }

                R.layout.item_main_func -> {
                    toFragment(
                        DetailFragment::class.java,
                        Bundle().apply {
                            putInt("type", 0)
                            putInt("app_id", getModel<PermissionItem>().hasPermission)
                        }
                    )
                }

            }
        }
        //基础数据加载
        viewModel.banners.observe(this) {
            // Banner and group results always trigger a full rebuild, whatever page is current.
            getData()
        }
        viewModel.apps.observe(this) {
            getData()
        }
        // Only this observer hides the loading indicator shown at the start, so it stays visible
        // until the full-list request emits. Page 1 rebuilds everything, and later pages append
        // only non-empty records.
        viewModel.app_all.observe(this) {
            hideLoading()
            if (page == 1) {
                getData()
            } else {
                if (it != null && it.records != null && it.records!!.isNotEmpty()) {
                    storeList.addAll(it.records!!)
                    requireView().findViewById<RecyclerView>(R.id.list_items).bindingAdapter?.notifyDataSetChanged()
                }
            }
            // Ends the refresh or load-more state with the page and the record count, which is 0
            // when the value or its records are null.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .doneData(page, it?.records?.size ?: 0)
        }
        //数据初次加载
        getData()
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // Page is reset first so the app_all observer treats the result as a rebuild rather
            // than an append.
            page = 1
            // Clears any no-more-data state left by earlier paging.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            viewModel.banners()
            viewModel.apps()
            viewModel.app_all(page)
        }
        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // Page is advanced before the request, so the observer sees a page above 1 and appends
            // the result.
            page += 1
            viewModel.app_all(page)
        }
        // Load-more is turned off right after its listener is set, so with this setting pulling up
        // does not fire it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from the banner during release is ignored, as in onResume and onStop.
            banner_view?.destroy()
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // Resumes the carousel each time the fragment resumes; onStop stops it again.
            banner_view?.start()
        } catch (e: Exception) {
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            banner_view?.stop()
        } catch (e: Exception) {
        }

    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_playground
    }
}
