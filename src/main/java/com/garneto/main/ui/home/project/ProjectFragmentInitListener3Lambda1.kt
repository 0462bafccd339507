/*
 * Binds each row of the project home list by switching on its layout resource and filling that
 * layout from the row model. Banner rows store their banner view on the fragment and attach a
 * lifecycle observer and adapter. Other rows set text, visibility, images and debounced clicks
 * that call back into the fragment. Each layout must be paired with the model type it casts to.
 */
package com.garneto.main.ui.home.project

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tintDrawable
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.Banners
import com.garneto.main.data.ktdomain.ExampleBanner
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.data.ktdomain.ResolutionBanner
import com.garneto.main.data.project.AppVo
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.button.TrangleIndicator
import kotlin.jvm.internal.Lambda

class ProjectFragmentInitListener3Lambda1 (val fragment:ProjectFragment) : Lambda<Unit>(1),
    (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(onBind: BindingAdapter.BindingViewHolder) {
        // itemViewType 就是添加类型时指定的布局 R.layout.xxx
        when (onBind.itemViewType) {
            R.layout.item_example_banner -> {
                // The cast throws ClassCastException if a row with this layout carries a different
                // model.
                val model = onBind.model as ExampleBanner
                fragment.banner_view_exp = onBind.itemView.findViewById(R.id.banner)
                // A layout without R.id.banner leaves the field null and skips adapter setup; the
                // field always holds the most recently bound view.
                if (fragment.banner_view_exp == null) return
                fragment.banner_view_exp!!.addBannerLifecycleObserver(fragment).setAdapter(
                    ExampleBannerAdapter(
                        fragment,
                        model.examples
                    )
                )
            }

            // Shows the no-data state with the no-network icon; this row reads no model.
            R.layout.empty_view -> {
                onBind.itemView.findViewById<EmptyView>(R.id.empty_view).noData(
                    "网络错误，暂无数据",
                    R.drawable.ic_no_net
                )
            }
            R.layout.item_resolution_banner -> {
                val model = onBind.model as ResolutionBanner
                fragment.banner_view_reso = onBind.itemView.findViewById(R.id.banner)
                if (fragment.banner_view_reso == null) return
                fragment.banner_view_reso!!.addBannerLifecycleObserver(fragment)
                    .setAdapter(ResolutionBannerAdapter(fragment, model.resolutions))
            }
            R.layout.item_project_banner -> {
                val model = onBind.model as Banners
                val tag = onBind.itemView.findViewById<TextView>(R.id.fresher_hint)
                val fresher_info = fragment.viewModel.fresher_check.value
                // The tag is hidden when there is no fresher check result, its state is 2, or the
                // room project is missing or not on probation; the text is still set.
                if (fresher_info == null || fresher_info.state == 2 || fragment.selectedRoomProject?.isProbation != 1) {
                    tag.visibility = View.GONE
                    tag.text = "您还没有项目，进入体验模式体验一下!"
                } else {
                    tag.visibility = View.VISIBLE
                    // State 0 shows the remaining days, e.g. day 3 gives "3 天"; any other visible
                    // state shows the ended message.
                    if (fresher_info.state == 0) {
                        tag.text = "当前为体验项目，您的体验项目还剩 ${fresher_info.day} 天结束"
                        tag.tintDrawable(
                            colorResId = R.color.tsl_blue_color,
                            drawableResId = R.drawable.arrow_right_fill
                        )
                        tag.setBackgroundResource(R.drawable.shape_fresher_limit)
                    } else {
                        tag.text = "当前为体验项目，您的体验项目试用已结束"
                        tag.tintDrawable(
                            colorResId = R.color.tsl_semantic_color2d,
                            drawableResId = R.drawable.arrow_right_fill
                        )
                        tag.setBackgroundResource(R.drawable.shape_fresher_limit_over)
                    }
                    // The listener is attached only in the visible branch.
                    tag.setDebounceClickListener {
                        fragment.getFresherVip()
                    }
                }
                val imgNotice = onBind.itemView.findViewById<TextView>(R.id.tvImageNotice)
                imgNotice.setDebounceClickListener {
                    // Without a selected project, or for a tourist, the notice opens
                    // FullMessageActivity; otherwise it runs imageCrawler with the room project's
                    // orgId, or an empty id when none is selected.
                    if (fragment.selectedProject == null || fragment.isTourist()) {
                        Intent(fragment.mContext(), FullMessageActivity::class.java).run {
                            fragment.startActivity(this)
                        }
                    } else {
                        imageCrawler(
                            fragment.requireActivity(),
                            fragment.selectedRoomProject?.orgId ?: ""
                        ) {
                            // Replaces the image list in place, so a null or empty result leaves
                            // it empty rather than keeping old images.
                            fragment.bannerImages1.apply {
                                clear()
                                if (it.imgs != null && it.imgs.isNotEmpty()) addAll(it.imgs)
                            }
                            // Does nothing if no banner view is bound; otherwise reloads it and
                            // redraws its adapter.
                            fragment.banner_view?.setDatas(fragment.bannerImages1)
                                ?.adapter?.notifyDataSetChanged()
                        }
                    }
                }
                // The callback above reads this field at click time, so it uses whichever project
                // banner was bound last.
                fragment.banner_view = onBind.itemView.findViewById(R.id.banner)
                if (fragment.banner_view == null) return
                // Only this banner also gets a TrangleIndicator, built on the hosting activity.
                fragment.banner_view!!.addBannerLifecycleObserver(fragment)
                    .setAdapter(ViewpagerBannerAdapter(fragment, model.imgs))
                    .setIndicator(TrangleIndicator(fragment.requireActivity()))
            }
            R.layout.item_application_header -> {
                val appHeader = onBind.model as PlanetTag
                onBind.itemView.findViewById<TextView>(R.id.tvHeaderName).text =
                    appHeader.name
                val tvEdit = onBind.itemView.findViewById<TextView>(R.id.tvEdit)
                // The edit link appears only when the header's edit flag is true, and a gone view
                // takes no clicks.
                if (appHeader.edit) {
                    tvEdit.visibility = View.VISIBLE
                } else {
                    tvEdit.visibility = View.GONE
                }
                tvEdit.setDebounceClickListener {
                    fragment.setEditSorting()
                }
            }

            R.layout.item_application -> {
                val app = onBind.model as AppVo
                onBind.itemView.findViewById<TextView>(R.id.tvAppName).text = app.name
                val ivApp = onBind.itemView.findViewById<ImageView>(R.id.ivApp)
                // icon_home_more is passed for both drawable arguments.
                ivApp.setImageUrl(
                    app.iconUrl, R.drawable.icon_home_more,
                    R.drawable.icon_home_more
                )
            }
        }

    }
}
