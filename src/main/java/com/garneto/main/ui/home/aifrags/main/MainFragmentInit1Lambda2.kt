/*
 * Fills a BRV BindingViewHolder's views according to its item view type, reading the row's model
 * with getModel and writing into views found by id. Meeting, news and empty rows only set text,
 * images and visibility. The two banner rows and the key header row also store their Banner,
 * LottieAnimationView and door TextView on fields of the MainFragment passed in. Every click
 * handler in the key header row first checks the same Bluetooth gate (LocalData.privacyStatus
 * being 0 or -1, or TSLBleManager reporting BLE off) and shows a toast instead of acting when it
 * holds. A key-search tap posts a MainFragment.LeScanRunnable on the fragment's handler after
 * SCAN_PERIOD, so it relies on that handler and the mLeScanRunnable field being shared with the
 * fragment.
 */
package com.garneto.main.ui.home.aifrags.main

import android.Manifest
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.garneto.bluetooth.TSLBleManager
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.Banners
import com.garneto.main.data.ktdomain.HomeHeader
import com.garneto.main.data.ktdomain.MainBanner
import com.garneto.main.data.ktdomain.MainMessage
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.ktdomain.MainNews
import com.garneto.main.data.ktdomain.WuYe
import com.garneto.main.data.local.LocalData
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.button.TrangleIndicator
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds the fragment so that row bindings can write view references and scan state onto it and use
 * its context, handler and gotoActivity.
 */
class MainFragmentInit1Lambda2(private val mainFragment: MainFragment) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(it: BindingAdapter.BindingViewHolder) {
        // The branches compare itemViewType with layout resource ids, so each branch matches one
        // row layout; any other type leaves the holder untouched.
        when (it.itemViewType) {
            R.layout.item_apply -> {
                // The title is set before the try block, so it still shows when the time handling
                // below throws.
                it.findView<TextView>(R.id.title)?.text = it.getModel<MeetMsg>().title
                try {
                    // Takes characters 11 to 15 of each time string. A string shorter than 16
                    // characters throws, which skips every field after this one.
                    it.findView<TextView>(R.id.time_slot)?.text =
                        it.getModel<MeetMsg>().beginTime?.substring(11, 16) + "-" + it.getModel<MeetMsg>().endTime?.substring(
                            11,
                            16
                        )
                    val time =
                        DateTimeUtil.stringToSimpleDate(it.getModel<MeetMsg>().beginTime)
                    it.findView<TextView>(R.id.day)?.text = DateTimeUtil.dateToString(
                        time ?: Date(),
                        SimpleDateFormat("dd")
                    ).toString()

                    it.findView<TextView>(R.id.address)?.text = it.getModel<MeetMsg>().room.name

                    it.findView<TextView>(R.id.month)?.text =
                        DateTimeUtil.dateToString(
                            time ?: Date(),
                            SimpleDateFormat("MM")
                        ) + "月"
                } catch (e: Exception) {
                    // malformed meeting times leave the remaining fields unset
                }
            }
            R.layout.item_banner -> {
                // The banner is saved on the fragment and tied to the fragment's lifecycle.
                mainFragment.banner_view = it.findView<Banner>(R.id.banner_view)
                mainFragment.banner_view?.addBannerLifecycleObserver(mainFragment)
                val imgs = it.getModel<Banners>().imgs
                // A new adapter is built on every bind, and each page loads its MainBanner's
                // imgUrl into the holder's image.
                mainFragment.banner_view?.setAdapter(
                    object :
                        BannerImageAdapter<MainBanner>(imgs) {
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: MainBanner,
                            position: Int,
                            size: Int
                        ) {
                            holder.imageView.setImageUrl(data.imgUrl)
                        }
                    })
                mainFragment.banner_view?.setIndicator(
                    TrangleIndicator(mainFragment.requireActivity()))
            }
            R.layout.empty_view -> {
                val emptyView = it.findView<EmptyView>(R.id.empty_view)
                // Passes the empty-state text, which asks the user to pull down to refresh.
                emptyView.noData("暂无项目数据,下拉刷新一下")
            }
            R.layout.item_main_planet -> {
                val data = it.getModel<HomeHeader>()

                it.findView<LottieAnimationView>(R.id.search_btn).also {
                    // The button is stored as keySearch first, so the click handler below reads
                    // this same view through the fragment.
                    mainFragment.keySearch = it
                    // Setup runs whenever o() is not true, which includes a null keySearch, since
                    // the comparison is against true.
                    if (mainFragment.keySearch?.o() != true) {
                        it.setAnimation(R.raw.key_search)
                        // Under the Bluetooth gate the animation is reset to progress 0; otherwise
                        // it is given repeatCount 9 and q() is called.
                        if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1 || !TSLBleManager.isBleEnable()) {
                            it.progress = 0f
                            it.g()
                        } else {
                            it.repeatCount = 9
                            it.q()
                        }
                        it.setDebounceClickListener {
                            // A tap under the Bluetooth gate only shows the enable-Bluetooth
                            // toast.
                            if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1 || !TSLBleManager.isBleEnable()) {
                                Toast.makeText(mainFragment.requireContext(), "请打开蓝牙", Toast.LENGTH_SHORT).show()
                                return@setDebounceClickListener
                            }
                            // This is checked again at tap time. The !! throws if keySearch has
                            // been set to null by then.
                            if (!mainFragment.keySearch?.o()!!) {
                                mainFragment.mLeScanRunnable = MainFragment.LeScanRunnable(mainFragment)
                                if (mainFragment.isLeScan && mainFragment.mLeScanRunnable != null) {
                                    mainFragment.handler.removeCallbacks(mainFragment.mLeScanRunnable!!)
                                }
                                mainFragment.keySearch?.q()
                                // signalNum is reset to 0 before the runnable is posted, so it
                                // holds 0 when the runnable starts SCAN_PERIOD milliseconds later,
                                // unless other code changes it first.
                                mainFragment.signalNum = 0
                                mainFragment.handler.postDelayed(
                                    mainFragment.mLeScanRunnable!!,
                                    mainFragment.SCAN_PERIOD
                                )
                                mainFragment.showSearchAnimation()
                            }
                        }
                    }
                }

                it.findView<TextView>(R.id.door).also { door ->
                    mainFragment.mDoor = door
                    if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1 || !TSLBleManager.isBleEnable()) {
                        door.text = "请打开蓝牙"
                    } else {
                        if (data.key != null) {
                            // Falls back to the unnamed-key label when any link of
                            // key.detail.key.deviceName is null.
                            door.text = data.key?.detail?.key?.deviceName ?: "未命名的钥匙"
                            it.findView<LottieAnimationView>(R.id.search_btn).p()
                            it.findView<LottieAnimationView>(R.id.search_btn).progress =
                                0f
                        } else {
                            it.findView<LottieAnimationView>(R.id.search_btn)
                                .e(mainFragment)

                            // With fine location granted the label reads as searching; otherwise
                            // it prompts the user to enable Bluetooth scanning.
                            if (ContextCompat.checkSelfPermission(
                                    mainFragment.requireActivity(),
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                door.text = "搜索中..."
                            } else {
                                door.text = "开启蓝牙扫描"
                            }
                        }
                    }
                }
                it.findView<ImageView>(R.id.door_more).setDebounceClickListener {
                    // On each tap this opens the right-hand drawer and reloads its list from
                    // LocalData.keyList. The empty placeholder is shown only when that list is
                    // empty.
                    if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1 || !TSLBleManager.isBleEnable()) {
                        Toast.makeText(mainFragment.requireContext(), "请打开蓝牙", Toast.LENGTH_SHORT).show()
                        return@setDebounceClickListener
                    }
                    mainFragment.requireActivity().findViewById<DrawerLayout>(R.id.drawer).openDrawer(
                        Gravity.RIGHT
                    )
                    mainFragment.requireActivity().findViewById<RecyclerView>(R.id.keys_list).models = LocalData.keyList
                    mainFragment.keyDrawerAdapter?.notifyDataSetChanged()
                    if (LocalData.keyList.isNotEmpty()) {
                        mainFragment.requireActivity().findViewById<View>(R.id.empty).visibility = View.GONE
                    } else {
                        mainFragment.requireActivity().findViewById<View>(R.id.empty).visibility = View.VISIBLE
                    }
                }

                it.findView<ImageView>(R.id.bar_code)
                    .setDebounceClickListener {
                        if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1 || !TSLBleManager.isBleEnable()) {
                            Toast.makeText(mainFragment.requireContext(), "请打开蓝牙", Toast.LENGTH_SHORT).show()
                            return@setDebounceClickListener
                        }
                        // Navigation goes by route string through the fragment's gotoActivity.
                        mainFragment.gotoActivity("/main/aidl/BarCodeActivity")
                    }

                it.findView<TextView>(R.id.key_bag)
                    .setDebounceClickListener {
                        if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1 || !TSLBleManager.isBleEnable()) {
                            Toast.makeText(mainFragment.requireContext(), "请打开蓝牙", Toast.LENGTH_SHORT).show()
                            return@setDebounceClickListener
                        }
                        mainFragment.gotoActivity("/main/aidl/KeyManagerActivity")
                    }

                it.findView<TextView>(R.id.inviter)
                    .setDebounceClickListener {
                        if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1 || !TSLBleManager.isBleEnable()) {
                            Toast.makeText(mainFragment.requireContext(), "请打开蓝牙", Toast.LENGTH_SHORT).show()
                            return@setDebounceClickListener
                        }
                        // Opens the same right-hand drawer as door_more but does not reload its
                        // list or empty view.
                        mainFragment.requireActivity().findViewById<DrawerLayout>(R.id.drawer).openDrawer(
                            Gravity.RIGHT
                        )
                    }
            }
            R.layout.item_message_banner -> {
                // This row stores its Banner in message_banner_view, separate from item_banner,
                // although both layouts use the banner_view id.
                mainFragment.message_banner_view = it.findView<Banner>(R.id.banner_view)
                mainFragment.message_banner_view?.addBannerLifecycleObserver(mainFragment)
                val messages =
                    it.getModel<WuYe>().messages

                mainFragment.message_banner_view?.setAdapter(
                    object :
                        BannerImageAdapter<MainMessage>(messages) {
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: MainMessage,
                            position: Int,
                            size: Int
                        ) {
                            // Click targets are reassigned on every bind, so a recycled page opens
                            // the alerts tab for its current message: type 1 passes current=1, and
                            // every other type passes current=2.
                            if (data.type == 1) {
                                holder.itemView.setDebounceClickListener {
                                    mainFragment.gotoActivity("/mine/ui/main/activity/AlertsActivity?current=1")
                                }
                            } else {
                                holder.itemView.setDebounceClickListener {
                                    mainFragment.gotoActivity("/mine/ui/main/activity/AlertsActivity?current=2")
                                }
                            }
                        }
                    })
                mainFragment.message_banner_view?.setIndicator(
                    TrangleIndicator(mainFragment.requireActivity()))
            }
            R.layout.item_news-> {
                val news = it.getModel<MainNews>()
                it.findView<ImageView>(R.id.image).setImageUrl(news.imgUrl)
                it.findView<TextView>(R.id.title).text = news.title
                it.findView<TextView>(R.id.content).text = news.subTitle

                // At most two entries from news.data are shown. A null or empty list hides both
                // slots, a single entry hides the second slot, and entries past the second are
                // ignored.
                if (!news.data.isNullOrEmpty()){
                    // Visibility is set in every branch because a recycled holder keeps whatever
                    // visibility its previous binding left.
                    it.findView<ConstraintLayout>(R.id.news_one).visibility = View.VISIBLE
                    it.findView<TextView>(R.id.title1).text = news.data[0].title
                    it.findView<TextView>(R.id.new1_trans).text = news.data[0].transhipment
                    it.findView<TextView>(R.id.news1_time).text = news.data[0].dateTime
                    it.findView<ImageView>(R.id.image1).setImageUrl(news.data[0].imgUrl)
                    if (news.data.size >= 2){
                        it.findView<ConstraintLayout>(R.id.news_two).visibility = View.VISIBLE
                        it.findView<TextView>(R.id.title2).text = news.data[1].title
                        it.findView<TextView>(R.id.new2_trans).text = news.data[1].transhipment
                        it.findView<TextView>(R.id.news2_time).text = news.data[1].dateTime
                        it.findView<ImageView>(R.id.image2).setImageUrl(news.data[1].imgUrl)
                    }else {
                        it.findView<ConstraintLayout>(R.id.news_two).visibility = View.GONE
                    }
                }else {
                    it.findView<ConstraintLayout>(R.id.news_one).visibility = View.GONE
                    it.findView<ConstraintLayout>(R.id.news_two).visibility = View.GONE
                }

            }
        }
    }
}
