/*
 * Runs a picker screen for one of four hierarchies, chosen by the selectType argument: province,
 * city and district (0 or any unknown value), project and village (1), building, unit and house
 * (2), or province alone (3). The view model's LiveData lists are observed in init and each is
 * shown in one of three RecyclerViews through setupList. A tap checks one item, sets mLevel, asks
 * the view model for the next level, then calls updateSelect, updateVillage or updateVillageLevel.
 * Those methods join the checked items' codes and names with "/" and, once deep enough, set the
 * activity result and go back after 300 ms. mLevel and use_location are shared by the observers,
 * the click handler and the location callback.
 */
package com.garneto.main.ui.home.aifrags

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.location.LocationUtil
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.databinding.FragmentSelectBinding
import com.garneto.main.ui.room.frags.SearchNormalFragment
import com.garneto.main.viewmodels.KeyBindViewModel

class SelectFragment : BaseBindingFragment<FragmentSelectBinding>() {
    /**
     * Scoped to this fragment. Every list shown here comes from its LiveData, and the update
     * methods read the checked flags back from the same values.
     */
    private val viewModel: KeyBindViewModel by viewModels()

    /**
     * 1 picks a project and village, 2 a building, unit and house, 3 a province only, and anything
     * else the province, city and district. If the argument is missing, the default 0 gives the
     * city picker with location lookup.
     */
    private var selectType = 0

    override fun getLayoutResID(): Int {
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_select
    }

    override fun init() {
        selectType = arguments?.getInt("selectType") ?: 0
        binding.header.apply {
            findViewById<TextView>(R.id.header_title).text = when (selectType) {
                1 -> {
                    "选择小区"
                }

                2 -> {
                    "选择门牌号"

                }

                3 -> {
                    "选择籍贯"

                }

                else -> {
                    "选择城市"

                }
            }
            // Goes back without setting a result itself, so any result set by an earlier selection
            // stays in place.
            findViewById<ImageView>(R.id.header_return).setOnClickListener { requireActivity().onBackPressed() }
        }
        when (selectType) {
            1 -> {
                binding.list3.visibility = View.GONE
                binding.searchInput.text = "请输入小区名称"
                binding.searchInput.visibility = View.VISIBLE
                binding.arrow.visibility = View.GONE
                binding.resultText.visibility = View.GONE
                // A width of 0dp in a ConstraintLayout makes list1 and list2 fill their
                // constraints, which gives two stretched columns while list3 stays hidden.
                ConstraintProperties(binding.list1).constrainWidth(0.dp).apply()
                ConstraintProperties(binding.list2).constrainWidth(0.dp).apply()
                // getString with a default hands on "" when the key is absent. Only a null
                // arguments bundle skips the request.
                arguments?.getString("areaCode", "")?.apply {
                    viewModel.area_projects(this)
                }
                viewModel.area_projects.observe(this) {
                    // An empty result shows the empty text and hides the content, but the list is
                    // still bound with an empty list.
                    if (it.isNullOrEmpty()) {
                        binding.emptyText.text = "该区域暂未设置小区"
                        binding.emptyText.visibility = View.VISIBLE
                        binding.contentView.visibility = View.GONE
                    }
                    setupList(binding.list1, it ?: emptyList())
                }
                viewModel.villages.observe(this) {
                    // Marks villages as level 1 so the click handler treats them as the second
                    // column and finishes through updateVillage.
                    it?.forEach { provinceData ->
                        provinceData.level = 1
                    }
                    setupList(binding.list2, it ?: emptyList())
                }
            }

            2 -> {
                binding.resultText.text = arguments?.getString("areaName").toString()
                binding.arrow.visibility = View.GONE
                binding.searchInput.apply {
                    visibility = View.VISIBLE
                    text = "请输入完整门牌号"
                }
                // Three columns here: list1 holds buildings, list2 units (level 1) and list3
                // houses (level 2).
                ConstraintProperties(binding.list1).constrainWidth(120.dp).apply()
                ConstraintProperties(binding.list2).constrainWidth(120.dp).apply()
                arguments?.getString("areaCode", "")?.apply {
                    // Requests with level 2. The results arrive through the buildings observer
                    // below, and later clicks fill units and houses.
                    viewModel.village_level(this, 2)
                }
                viewModel.buildings.observe(this) {
                    if (it.isNullOrEmpty()) {
                        binding.emptyText.text = "该小区暂无门牌号数据"
                        binding.emptyText.visibility = View.VISIBLE
                        binding.contentView.visibility = View.GONE
                    }
                    setupList(binding.list1, it ?: emptyList())
                }
                viewModel.units.observe(this) {
                    it?.forEach { provinceData ->
                        provinceData.level = 1
                    }
                    setupList(binding.list2, it ?: emptyList())
                }
                viewModel.houses.observe(this) {
                    it?.forEach { provinceData ->
                        provinceData.level = 2
                    }
                    setupList(binding.list3, it ?: emptyList())
                }
            }

            3 -> {
                viewModel.provinces()
                ConstraintProperties(binding.list1).constrainWidth(0.dp).apply()
                binding.arrow.visibility = View.GONE
                binding.resultText.visibility = View.GONE
                binding.searchInput.visibility = View.GONE
                binding.list2.visibility = View.GONE
                binding.list3.visibility = View.GONE
                viewModel.provinces.observe(this) {
                    if (!it.isNullOrEmpty()) {
                        // -1 means no province matched, and dataScrollTop ignores it.
                        var tag = -1
                        for ((index, it) in it.withIndex()) {
                            it.level = 0
                            // Pre-checks the province whose name equals the location label.
                            // Location lookup only starts when selectType is 0, so in this mode
                            // the label holds whatever the layout gave it.
                            it.checked = it.areaName == binding.locationName.text
                            if (it.checked) {
                                tag = index
                            }
                        }
                        setupList(binding.list1, it)
                        // The 300 ms delay gives the freshly bound list time to lay out before the
                        // scroll.
                        binding.list1.postDelayed({ dataScrollTop(binding.list1, tag) }, 300)
                    }
                }
            }

            else -> {
                viewModel.provinces()
                binding.hintView.visibility = View.VISIBLE
                binding.searchInput.visibility = View.GONE
                ConstraintProperties(binding.list1).constrainWidth(120.dp).apply()
                ConstraintProperties(binding.list2).constrainWidth(120.dp).apply()
                // Matches on the first "/" segment of the location label. A match checks the
                // province, sets mLevel 0 and loads its cities, so the second column fills without
                // a tap.
                viewModel.provinces.observe(this) {
                    if (!it.isNullOrEmpty()) {
                        var tag = -1
                        for ((index, it) in it.withIndex()) {
                            it.level = 0
                            try {
                                it.checked =
                                    it.areaName == binding.locationName.text.toString()
                                        .split("/").first()
                            } catch (_: Exception) {
                            }
                            if (it.checked) {
                                tag = index
                                mLevel = 0
                                updateSelect()
                                // areaCode is parsed to Int for the cities request. This sits
                                // outside the try, so a non-numeric code is not caught here.
                                it.areaCode?.let { it1 -> viewModel.cities(it1.toInt()) }
                            }
                        }
                        setupList(binding.list1, it)
                        binding.list1.postDelayed(
                            { dataScrollTop(binding.list1, tag) },
                            300
                        )
                        updateSelect()
                    }
                }
                // Cities that arrive while use_location is false keep their own checked flags, so
                // a plain open or a manual tap never auto-selects a city.
                viewModel.cities.observe(this) {
                    it?.forEach { provinceData ->
                        provinceData.level = 1
                        try {
                            if (use_location) {
                                // Compares with the second segment of the label's tag, for example
                                // "A/B/C" gives "B". If the tag has fewer parts, or was never set
                                // and reads "null", the index throws, the error is swallowed and
                                // the flag stays as it was.
                                provinceData.checked =
                                    provinceData.areaName == binding.locationName.tag.toString()
                                        .split("/")[1]
                                if (provinceData.checked) {
                                    mLevel = 1
                                    updateSelect()
                                    // A checked city moves to level 1 and loads its districts. A
                                    // null code requests areas(0).
                                    viewModel.areas(provinceData.areaCode?.toInt() ?: 0)
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                    // A null value leaves list2 bound to its previous models.
                    if (it != null) {
                        setupList(binding.list2, it)
                    }
                }
                viewModel.areas.observe(this) {
                    it?.forEach { provinceData ->
                        provinceData.level = 2
                        try {
                            if (use_location) {
                                provinceData.checked =
                                    provinceData.areaName == binding.locationName.tag.toString()
                                        .split("/")[2]
                                if (provinceData.checked) {
                                    mLevel = 2
                                    updateSelect()
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                    if (it != null) {
                        setupList(binding.list3, it)
                    }
                }
            }
        }
        // Sets use_location before the lookup, so the city and district loads that follow are
        // auto-checked from the located path.
        binding.updateLocation.setDebounceClickListener {
            use_location = true
            locationAction()
        }
        // Only the city picker starts a location lookup on open. use_location stays false on that
        // path, so only the province gets pre-checked.
        if (selectType == 0) {
            permissionLocation()
        }
        // Opens a search screen for the same areaCode. searchType 1 is added only in house-number
        // mode.
        binding.searchInput.setOnClickListener {
            val areaCode = arguments?.getString("areaCode", "") ?: ""
            toFragment(SearchNormalFragment::class.java, Bundle().apply {
                putString("areaCode", areaCode)
                if (selectType == 2) {
                    putInt("searchType", 1)
                }
            }) { data ->
                if (data != null) {
                    requireActivity().setResult(
                        Activity.RESULT_OK, Intent()
                            .putExtra("provinceTag", data.getStringExtra("provinceTag"))
                            .putExtra("provinceName", data.getStringExtra("provinceName"))
                    )
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Skips the -1 sentinel. The cast holds because setupList always installs a linear layout
     * manager through linear().
     */
    private fun dataScrollTop(rv: RecyclerView, position: Int) {
        if (position != -1) {
            (rv.layoutManager as LinearLayoutManager).smoothScrollToPosition(
                rv,
                RecyclerView.State(),
                position
            )
        }
    }

    private fun locationAction() {
        // The first lambda handles a found location and the second handles failure.
        LocationUtil.getLocation(5000, {
            // The callback may fire after the fragment is detached. Returning early keeps binding
            // and requireContext from being touched then.
            if (!isAdded || view == null) return@getLocation
            // When province and city are equal, the middle segment becomes a fixed label. For
            // example, province "X", city "X" and district "D" give "X/<label>/D".
            binding.locationName.text =
                "${it.province}/${if (it.province == it.city) "市辖区" else it.city}/${it.district}"
            binding.locationName.setTextColor(requireContext().getColor(R.color.black_28))
            var tag = -1
            // Works only if provinces have already loaded. Otherwise nothing is checked, the tag
            // is left unchanged and no cities are requested.
            viewModel.provinces.value?.forEachIndexed { index, provinceData ->
                provinceData.level = 0
                try {
                    provinceData.checked =
                        provinceData.areaName == binding.locationName.text.toString()
                            .split("/").first()
                } catch (_: Exception) {
                }
                if (provinceData.checked) {
                    // A province whose name equals the city gets the fixed middle label. The tag
                    // written here is what the city and district observers split.
                    if (it.city == provinceData.areaName) {
                        binding.locationName.tag = "${it.province}/市辖区/${it.district}"
                        binding.locationName.text = "${it.province}/市辖区/${it.district}"
                    } else {
                        binding.locationName.tag = "${it.province}/${it.city}/${it.district}"
                        binding.locationName.text = "${it.province}/${it.city}/${it.district}"
                    }
                    tag = index
                    // Loads the matched province's cities. With use_location set, those observers
                    // then check the tag's city and district in turn.
                    provinceData.areaCode?.let { it1 -> viewModel.cities(it1.toInt()) }
                }
            }
            // Scrolls right away, because list1 was already bound when provinces loaded.
            if (tag != -1) {
                dataScrollTop(binding.list1, tag)
            }
        }, {
            if (!isAdded || view == null) return@getLocation
            // Failure shows a prompt in red, and no province gets checked.
            binding.locationName.text = "请选择城市"
            binding.locationName.setTextColor(requireContext().getColor(R.color.red_e4))
        })
    }

    /**
     * Starts the lookup directly and makes no permission request of its own.
     */
    private fun permissionLocation() {
        locationAction()
    }

    /**
     * Depth of the last selection: 0 for the first column, 1 for the second and 2 for the third.
     * The update methods use it to decide how many path segments to join and whether to finish.
     */
    private var mLevel: Int = 0
    /**
     * True only between a tap on the location button and the next item tap. While set, the city
     * and district observers check items from the located path.
     */
    private var use_location = false
    /**
     * Binds a new two-type adapter each time. The checked state lives in the model objects that
     * are shared with the view model's LiveData values, which is why the update methods can find
     * the selection by filtering those values.
     */
    private fun setupList(type: RecyclerView, datas: List<Any>) {
        type.linear().setup {
            addType<ProvinceData> { R.layout.item_list_1 }
            addType<VillageItem> { R.layout.item_list_2 }
            onBind {
                when (itemViewType) {
                    R.layout.item_list_1 -> {
                        // A checked item in the first column gets a gray background, and one in
                        // the other columns gets white. Together with blue text, this sets it
                        // apart from the transparent unchecked rows.
                        if ((getModel<ProvinceData>()).checked) {
                            findView<ConstraintLayout>(R.id.item).setBackgroundColor(
                                requireContext().getColor(
                                    if (type == binding.list1) R.color.gray_f3 else R.color.white
                                )
                            )
                            findView<TextView>(R.id.name).setTextColor(requireContext().getColor(R.color.tsl_blue_color))
                        } else {
                            findView<ConstraintLayout>(R.id.item).setBackgroundColor(
                                requireContext().getColor(
                                    R.color.transparent
                                )
                            )
                            findView<TextView>(R.id.name).setTextColor(
                                requireContext().getColor(
                                    R.color.black_28
                                )
                            )
                        }
                    }

                    R.layout.item_list_2 -> {
                        if ((getModel<VillageItem>()).checked) {
                            findView<ConstraintLayout>(R.id.item).setBackgroundColor(
                                requireContext().getColor(
                                    if (type == binding.list1) R.color.gray_f3 else R.color.white
                                )
                            )
                            findView<TextView>(R.id.name).setTextColor(requireContext().getColor(R.color.tsl_blue_color))
                        } else {
                            findView<ConstraintLayout>(R.id.item).setBackgroundColor(
                                requireContext().getColor(
                                    R.color.transparent
                                )
                            )
                            findView<TextView>(R.id.name).setTextColor(
                                requireContext().getColor(
                                    R.color.black_28
                                )
                            )
                        }
                    }
                }
            }
            R.id.item.onClick {
                // Any manual tap stops later loads from being auto-checked against the located
                // path.
                use_location = false
                when (itemViewType) {
                    R.layout.item_list_1 -> {
                        val model = getModel<ProvinceData>()
                        // Single choice per column: every ProvinceData in this list is unchecked
                        // before the tapped one is checked.
                        datas.forEach {
                            if (it is ProvinceData) {
                                it.checked = false
                            }
                        }
                        model.checked = true
                        type.bindingAdapter.notifyDataSetChanged()
                        mLevel = model.level
                        // Level 0 loads cities and level 1 loads districts. A district at level 2
                        // loads nothing, and updateSelect then finishes.
                        if (model.level == 0) {
                            model.areaCode?.let { it1 ->
                                viewModel.cities(it1.toInt())
                            }
                        } else if (model.level == 1) {
                            model.areaCode?.let { it1 ->
                                viewModel.areas(it1.toInt())
                            }
                        }
                        // Runs before the requested list arrives, so it uses the currently held
                        // lists. For a level 0 tap this only shows the province name.
                        updateSelect()
                    }

                    R.layout.item_list_2 -> {
                        val model = getModel<VillageItem>()
                        datas.forEach {
                            if (it is VillageItem) {
                                it.checked = false
                            }
                        }
                        model.checked = true
                        mLevel = model.level
                        // Village mode: a project at level 0 loads its villages through
                        // village_level with only the id. A village at level 1 finishes through
                        // updateVillage. A null id is sent as "0".
                        if (selectType == 1) {
                            if (model.level == 0) {
                                viewModel.village_level(model.id ?: "0")
                            } else if (model.level == 1) {
                                updateVillage()
                            }
                        } else {
                            // House mode: a building (0) requests level 3 units and a unit (1)
                            // requests level 4 houses. A house (2) requests nothing, and
                            // updateVillageLevel finishes.
                            if (model.level == 0) {
                                viewModel.village_level(model.id ?: "0", 3)
                            }
                            if (model.level == 1) {
                                viewModel.village_level(model.id ?: "0", 4)
                            }
                            updateVillageLevel()
                        }
                        // Redraws after the state change so the new check is shown in this column.
                        type.bindingAdapter.notifyDataSetChanged()
                    }
                }
            }
        }.setModels(datas)
    }

    /**
     * Builds parallel code and name paths. For example, with province 11 "A" and city 1101 "B"
     * checked and mLevel 1, the tag is "11/1101" and the name is "A/B". Adding a district at
     * mLevel 2 also sets the result and leaves after 300 ms.
     */
    private fun updateSelect() {
        if (mLevel == 0) {
            // Going back to a province clears the district column. childCount counts the attached
            // views, so a list3 that is already empty is left alone.
            if (binding.list3.childCount != 0) {
                binding.list3.setModels(emptyList())
            }
        }
        var provinceLocalName = ""
        var provinceLocal = ""
        viewModel.provinces.value?.let { list ->
            if (mLevel >= 0) {
                val provinceFilter = list.filter { it.checked }
                if (provinceFilter.isNotEmpty()) {
                    provinceLocal += provinceFilter.first().areaCode.toString()
                    provinceLocalName += (provinceFilter.first().areaName ?: "")
                }
            }
        }
        // The province-only picker finishes with one segment and skips the result label. In this
        // mode only a tap reaches here.
        if (selectType == 3) {
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("provinceTag", provinceLocal)
                    .putExtra("provinceName", provinceLocalName)
            )
            binding.resultText.postDelayed({
                activity?.onBackPressed()
            }, 300)
            return
        }
        // The city segment counts only from level 1 up, taken from whichever city list is
        // currently loaded.
        viewModel.cities.value?.let { list ->
            if (mLevel >= 1) {
                val cityFilter = list.filter { it.checked }
                if (cityFilter.isNotEmpty()) {
                    provinceLocal += "/${cityFilter.first().areaCode.toString()}"
                    provinceLocalName += "/${cityFilter.first().areaName.toString()}"
                }
            }
        }
        // Only a district selection ends the city picker, with the full three-segment path as the
        // result.
        if (mLevel >= 2) {
            viewModel.areas.value?.let { list ->
                val areaFilter = list.filter { it.checked }
                if (areaFilter.isNotEmpty()) {
                    provinceLocal += "/${areaFilter.first().areaCode.toString()}"
                    provinceLocalName += "/${areaFilter.first().areaName.toString()}"
                }
            }
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("provinceTag", provinceLocal)
                    .putExtra("provinceName", provinceLocalName)
            )
            binding.resultText.postDelayed({
                activity?.onBackPressed()
            }, 300)
        }
        // Shows the partial name path as the running selection and keeps the code path in the tag.
        binding.resultText.text = provinceLocalName
        binding.resultText.tag = provinceLocal
    }

    /**
     * Joins the checked project and village ids and names. A village at level 1 sets the result
     * and leaves. resultText is not touched because it is hidden in this mode.
     */
    private fun updateVillage() {
        var provinceLocalName = ""
        var provinceLocal = ""
        viewModel.area_projects.value?.let { list ->
            if (mLevel >= 0) {
                val provinceFilter = list.filter { it.checked }
                if (provinceFilter.isNotEmpty()) {
                    provinceLocal += provinceFilter.first().id.toString()
                    provinceLocalName += (provinceFilter.first().name ?: "")
                }
            }
        }
        if (mLevel >= 1) {
            viewModel.villages.value?.let { list ->
                val cityFilter = list.filter { it.checked }
                if (cityFilter.isNotEmpty()) {
                    provinceLocal += "/${cityFilter.first().id.toString()}"
                    provinceLocalName += "/${cityFilter.first().name.toString()}"
                }
            }
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("provinceTag", provinceLocal)
                    .putExtra("provinceName", provinceLocalName)
            )
            binding.resultText.postDelayed({
                activity?.onBackPressed()
            }, 300)
        }
    }

    /**
     * Joins the checked building, unit and house, prefixed on screen by the areaName argument. For
     * example, "P" with building "B1" and unit "U2" shows "P/B1/U2". A house at level 2 sets the
     * result and leaves.
     */
    private fun updateVillageLevel() {
        if (mLevel == 0) {
            // Tapping a building again clears the house column of the previous unit.
            if (binding.list3.childCount != 0) {
                binding.list3.setModels(emptyList())
            }
        }
        var provinceLocalName = ""
        var provinceLocal = ""
        viewModel.buildings.value?.let { list ->
            if (mLevel >= 0) {
                val provinceFilter = list.filter { it.checked }
                if (provinceFilter.isNotEmpty()) {
                    provinceLocal += provinceFilter.first().id.toString()
                    provinceLocalName += (provinceFilter.first().name ?: "")
                }
            }
        }
        viewModel.units.value?.let { list ->
            if (mLevel >= 1) {
                val cityFilter = list.filter { it.checked }
                if (cityFilter.isNotEmpty()) {
                    provinceLocal += "/${cityFilter.first().id.toString()}"
                    provinceLocalName += "/${cityFilter.first().name.toString()}"
                }
            }
        }
        if (mLevel >= 2) {
            viewModel.houses.value?.let { list ->
                val areaFilter = list.filter { it.checked }
                if (areaFilter.isNotEmpty()) {
                    provinceLocal += "/${areaFilter.first().id.toString()}"
                    provinceLocalName += "/${areaFilter.first().name.toString()}"
                }
            }
            // The result carries ids and names without the areaName prefix that the label shows.
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("provinceTag", provinceLocal)
                    .putExtra("provinceName", provinceLocalName)
            )
            binding.resultText.postDelayed({
                activity?.onBackPressed()
            }, 300)
        }
        binding.resultText.text = "${arguments?.getString("areaName")}/$provinceLocalName"
        binding.resultText.tag = provinceLocal
    }
}
