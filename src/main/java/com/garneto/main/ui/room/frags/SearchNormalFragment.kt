/*
 * Lets the user search, within the area code passed in arguments, either villages (searchType 0)
 * or house numbers (searchType 1), and returns the chosen item to the hosting activity. The search
 * key on the input field starts the matching view model search. Two observers flatten the grouped
 * results into one list of header tags and items, writing each item's group positions into its
 * index and level fields. A tap uses those positions to look up the parent groups in the view
 * model's current data. It then sets slash-joined ids and names as the activity result and goes
 * back.
 */
package com.garneto.main.ui.room.frags

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.drake.brv.listener.OnHoverAttachListener
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.taobao.weex.R as WeexR
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.utils.hideInput
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.PlanetSubTag
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.databinding.FragmentSearchNormalBinding
import com.garneto.main.utils.KeyWordUtil
import com.garneto.main.viewmodels.SearchViewModel
import com.garneto.main.widget.EmptyView
import com.blankj.utilcode.util.ColorUtils

class SearchNormalFragment : BaseBindingFragment<FragmentSearchNormalBinding>() {

    private var searchType = 0 //0 小区 1 门牌号
    private val viewModel by viewModels<SearchViewModel>()
    /**
     * Falls back to "0" when the argument is missing and is passed unchanged to both searches.
     */
    private var areaCode = "0"

    override fun getLayoutResID(): Int {
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_search_normal
    }

    override fun init() {
        areaCode = arguments?.getString("areaCode", "0") ?: "0"
        // getInt yields 0 for a missing key, so village search is the default.
        searchType = arguments?.getInt("searchType") ?: 0
        binding.titleView.setOnClickListener { requireActivity().onBackPressed() }
        binding.listSearch.linear().setup {
            addType<Empty> { R.layout.empty_view }
            addType<PlanetTag> { R.layout.item_hover_tag_normal }
            addType<PlanetSubTag> { R.layout.item_hover_tag_sub }
            addType<VillageItem> { R.layout.item_search_line }
            // Gives a hovering view a raised elevation while attached and drops it back to 0 on
            // detach.
            setOnHoverAttachListener(object : OnHoverAttachListener {
                override fun attachHover(hoverView: View) {
                    ViewCompat.setElevation(hoverView, 10f)
                }

                override fun detachHover(hoverView: View) {
                    ViewCompat.setElevation(hoverView, 0f)
                }
            })
            onBind {
                when (itemViewType) {
                    R.layout.empty_view -> {
                        findView<EmptyView>(R.id.empty_view).noData("未搜索到匹配${if (searchType == 0) "小区" else "门牌号"}")
                    }
                    R.layout.item_search_line -> {
                        val item = getModel<VillageItem>()
                        // Highlights the field's text at bind time inside the item name, in the
                        // blue colour.
                        findView<TextView>(WeexR.id.name).text = KeyWordUtil.matcherSearchTitle(
                            ColorUtils.getColor(R.color.tsl_blue_color), item.name, binding.searchEt.text.toString()
                        )
                    }
                }
            }
            onClick(R.id.relative) {
                if (itemViewType == R.layout.item_search_line) {
                    val item = getModel<VillageItem>()
                    if (searchType == 0) {
                        // level holds the position of the village's group, set by the village
                        // observer. For example, a village in the second group has level 1, so
                        // provinceTag becomes "groupId/villageId".
                        val uiItem = viewModel.search_village.value?.get(item.level)
                        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("provinceTag", "${uiItem?.id}/${item.id}")
                            putExtra("provinceName", "${uiItem?.name}/${item.name}")
                        })
                        // The result is already set, and leaving the screen is delayed by 300 ms.
                        binding.searchEt.postDelayed({ activity?.onBackPressed() }, 300)
                    } else {
                        // index is the outer group position and level is the unit position within
                        // it. For example, a house in the first group's third unit gives index 0
                        // and level 2, so provinceTag becomes "groupId/unitId/houseId".
                        val uiItem = viewModel.search_house.value?.get(item.index)
                        val uiItem2 = uiItem?.unitList?.get(item.level)
                        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("provinceTag", "${uiItem?.id}/${uiItem2?.id}/${item.id}")
                            putExtra("provinceName", "${uiItem?.name}/${uiItem2?.name}/${item.name}")
                        })
                        binding.searchEt.postDelayed({ activity?.onBackPressed() }, 300)
                    }
                }
            }
        }
        binding.searchEt.hint = if (searchType == 0) "请输入小区名称" else "请输入完整门牌号"
        binding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchType == 0) {
                    viewModel.search_village(areaCode, binding.searchEt.text.toString())
                } else {
                    viewModel.search_house(areaCode, binding.searchEt.text.toString())
                }
                binding.searchEt.hideInput()
                // Returns false for the search action and true for any other editor action.
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener true
        }
        viewModel.search_village.observe(this) { models ->
            val datas = ArrayList<Any>()
            if (!models.isNullOrEmpty()) {
                models.forEachIndexed { index, item ->
                    datas.add(PlanetTag(item.name ?: "未设置名称"))
                    item.villages?.forEach {
                        // This overwrites the item's level with its group position, which the
                        // click handler depends on.
                        it.level = index
                        datas.add(it)
                    }
                }
            }
            // A header is added for every group, so the Empty row appears only when the result is
            // null or has no groups.
            if (datas.isEmpty()) {
                datas.add(Empty())
            }
            binding.listSearch.setModels(datas)
        }
        viewModel.search_house.observe(this) { models ->
            val datas = ArrayList<Any>()
            if (!models.isNullOrEmpty()) {
                models.forEachIndexed { index, item ->
                    datas.add(PlanetSubTag(item.name ?: "未设置名称"))
                    item.unitList?.forEachIndexed { index2, item2 ->
                        datas.add(PlanetTag(item2.name ?: "未设置名称"))
                        item2.houseList?.forEach {
                            it.index = index
                            // index and level together let the click handler find both parent
                            // groups.
                            it.level = index2
                            datas.add(it)
                        }
                    }
                }
            }
            // As with villages, Empty shows only for a null or groupless result.
            if (datas.isEmpty()) {
                datas.add(Empty())
            }
            binding.listSearch.setModels(datas)
        }
    }
}
