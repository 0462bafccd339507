/*
 * Handles a tap on a row of the province and city picker, keeping at most one entry of the
 * fragment's addrDatas checked. While chooseType is not 1, a tap sets the province label, and
 * checking a province switches to city mode and loads that province's cities. In city mode,
 * checking a city fills the city label, reports "province city" names and "code,code" codes
 * through action, then dismisses the dialog.
 */
package com.garneto.main.ui.mine

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.getBindingAdapter
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.utils.AnimUtils
import com.garneto.main.utils.BaseDialog

class ProvinceItemClick(
    private val questionFragment: QuestionFragment,
    private val city: TextView,
    private val action: (String, String) -> Unit,
    private val dialog: BaseDialog,
    private val province: TextView
) : (

    BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(
        holder: BindingAdapter.BindingViewHolder,
        position: Int
    ) {
        val model = holder.model as ProvinceData
        // Tapping the checked row clears every flag; tapping another row clears every flag and
        // then checks that row, so at most one item stays checked.
        if (model.checked) {
            questionFragment.addrDatas.forEach { (it as ProvinceData).checked = false }
        } else {
            questionFragment.addrDatas.forEach { (it as ProvinceData).checked = false }
            model.checked = !model.checked
        }
        if (questionFragment.chooseType == 1) {
            // A checked "市辖区" entry does not finish the choice: it loads a further city list for
            // its code, which must parse as an Int or toInt throws.
            if (model.checked && model.areaName == "市辖区") {
                AnimUtils.transitionSingle(questionFragment.list_address!!, true)
                model.areaCode?.let { questionFragment.viewModel.cities(it.toInt()) }
            } else {
                city.isSelected = model.checked
                if (model.checked) {
                    city.text = model.areaName
                } else {
                    city.text = "城市"
                }
                if (model.checked) {
                    try {
                        // first throws when no province is checked; the catch then reports two
                        // empty strings, and the dialog still closes.
                        val p =
                            (questionFragment.viewModel.provinces.value as List<ProvinceData>?)?.first { (it as ProvinceData).checked }
                        action.invoke("${p?.areaName} ${model.areaName}", "${p?.areaCode},${model.areaCode}")
                    } catch (e: Exception) {
                        action.invoke("", "")
                    }
                    dialog.dismiss()
                }
            }

        } else {
            if (model.checked) { //当选择不一致时 清空城市选项
                if (model.areaName != province.text.toString()) {
                    city.isSelected = false
                    city.text = "城市"
                }
                // With chooseType set to 1, the next tap on this list is handled as a city choice.
                questionFragment.chooseType = 1
                AnimUtils.transitionSingle(questionFragment.list_address!!, true)
                model.areaCode?.let { questionFragment.viewModel.cities(it.toInt()) }
            }
            province.isSelected = model.checked
            if (model.checked) {
                province.text = model.areaName
            } else {
                province.text = "省份/地区"
            }
        }
        // Every row is redrawn because the checked flags of any item may have changed.
        questionFragment.list_address?.getBindingAdapter()?.notifyDataSetChanged()
    }
}
