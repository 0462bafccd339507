/*
 * Runs a questionnaire that shows one top-level question at a time in a RecyclerView, followed by
 * the sub-questions of its checked options and a navigation row. init requests the questionnaire.
 * Each time question_info arrives or viewModel.currentQuestion moves, getData rebuilds the shared
 * questions list from question_info. stepQuestion writes the answers given on the rows back into
 * question_info, checks required questions and moves the index; notifyProgress and postAnswer then
 * read the answers from there. showProvinceDialog is a bottom dialog for picking a province and
 * then a city, or the located one, and passes the chosen names and codes to a callback.
 */
package com.garneto.main.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.location.LocationUtil
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.AnswerItem
import com.garneto.main.data.ktdomain.AnswerQuestion
import com.garneto.main.data.ktdomain.OptionItem
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.ktdomain.QuestionChooseItem
import com.garneto.main.data.ktdomain.QuestionEtItem
import com.garneto.main.data.ktdomain.QuestionItem
import com.garneto.main.data.ktdomain.QuestionPost
import com.garneto.main.data.ktdomain.QuestionVo
import com.garneto.main.utils.AnimUtils
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.QuestionViewModel

class QuestionFragment : BaseFragment() {
    val viewModel by viewModels<QuestionViewModel>()
    /**
     * Rows currently shown: an Empty placeholder, or one question item, the sub-question items of
     * its checked options and a closing QuestionPost. getData clears and refills this same
     * instance, which the adapter is bound to.
     */
    private val questions = arrayListOf<Any>()
    /**
     * Backing list of the dialog's address list. It holds all provinces while chooseType is 0, or
     * the cities of the checked province while it is 1.
     */
    val addrDatas = arrayListOf<ProvinceData>()

    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_question
    }

    /**
     * Address list of the most recently opened dialog, set in handle and used by the level label
     * clicks and scrollToCheckPosition.
     */
    var list_address: RecyclerView? = null
    /**
     * 0 while the dialog lists provinces and 1 while it lists cities; row clicks use it to decide
     * which level a click belongs to.
     */
    var chooseType = 0
    override fun init() {
        // The index must be 0 before question_info arrives, because getData reads it to pick the
        // question and stepQuestion adds to it; a null value would stay null after plus.
        viewModel.currentQuestion.value = 0
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }
        // Placeholder row so the list has content while the request runs; getData replaces it.
        questions.add(Empty())
        showLoading()
        requireView().findViewById<TextView>(R.id.title_text).text = "用户问卷调研"
        viewModel.question_info()
        val questionRecyclerView = requireView().findViewById<RecyclerView>(R.id.question_list)
        questionRecyclerView.linear().setup {
            addType<Empty>(R.layout.empty_view)
            addType<QuestionItem>(R.layout.item_question_item)
            addType<QuestionEtItem>(R.layout.item_question_et_item)
            addType<QuestionChooseItem>(R.layout.item_question_choose)
            addType<QuestionPost>(R.layout.item_bt_gradient)
            onBind {
                when (val item = _data as? Any) {
                    is Empty -> {
                        itemView.findViewById<TextView>(R.id.no_data_text).text = "暂无数据"
                    }

                    is QuestionChooseItem -> {
                        itemView.findViewById<TextView>(R.id.name).text = item.content
                        // The nested option list is unfrozen before each bind so it takes the new
                        // models.
                        itemView.findViewById<RecyclerView>(R.id.question_option_list).isLayoutFrozen =
                            false
                        itemView.findViewById<RecyclerView>(R.id.question_option_list).linear()
                            .setup {
                                addType<OptionItem>(R.layout.item_question_option_item)
                                onClick(R.id.rb_option_input) {
                                    val currentItem =
                                        getModel<OptionItem>() ?: return@onClick
                                    // Single choice: the clicked option becomes the only checked
                                    // one, e.g. clicking the third of four options leaves only
                                    // index 2 checked.
                                    item.optionVos?.forEachIndexed { index, optionItem ->
                                        optionItem.checked = index == modelPosition
                                    }
                                    notifyDataSetChanged()
                                    //写入每一个问题答案 辅助步进
                                    stepQuestion(0)
                                    // 选项带有子问题时步进并刷新
                                    if (currentItem.relationVo?.isNotEmpty() == true) {
                                        // stepQuestion(0) above records the answer and refreshes
                                        // progress in place. An option with sub-questions then
                                        // moves currentQuestion forward by one and rebuilds the
                                        // rows, unless a required answer is missing, in which case
                                        // only the tip shows.
                                        stepQuestion(1, true)
                                    }
                                }
                            }.setModels(item.optionVos)
                    }

                    is QuestionEtItem -> {
                        itemView.findViewById<TextView>(R.id.name).text = item.content
                        // Each edit stores the text on the row and calls stepQuestion with its
                        // defaults, so answers and progress update on every keystroke without
                        // rebuilding the rows.
                        itemView.findViewById<EditText>(R.id.et_text).doOnTextChanged { charSequence, _, _, _ ->
                            item.textAnswer = charSequence?.toString() ?: ""
                            stepQuestion()
                        }
                    }

                    is QuestionItem -> {
                        itemView.findViewById<TextView>(R.id.name).text = item.content
                        itemView.findViewById<RecyclerView>(R.id.question_option_list).linear()
                            .setup {
                                addType<OptionItem>(R.layout.item_question_option_item)
                                onClick(R.id.rb_option_input) {
                                    getModel<OptionItem>()?.run {
                                        // Multiple choice: a click toggles only this option and
                                        // redraws its row.
                                        checked = !checked
                                        notifyItemChanged(modelPosition)
                                        //写入每一个问题答案 辅助步进
                                        stepQuestion(0)
                                        // 选项带有子问题时步进并刷新
                                        if (relationVo?.isNotEmpty() == true) {
                                            stepQuestion(1, true)
                                        }
                                    }
                                }
                            }.setModels(item.optionVos)
                    }

                    is QuestionPost -> {
                        // Buttons depend on adapter position. At position 0 the whole container is
                        // hidden; at the last position only submit shows, stretched by weight 1;
                        // elsewhere only next shows.
                        if (modelPosition == 0) {
                            itemView.findViewById<LinearLayout>(R.id.bt_container).visibility = View.GONE
                        } else if (modelPosition == questions.size - 1) {
                            itemView.findViewById<LinearLayout>(R.id.bt_container).visibility = View.VISIBLE
                            itemView.findViewById<CardView>(R.id.choose_address).visibility = View.GONE
                            itemView.findViewById<Button>(R.id.next_step).visibility = View.INVISIBLE
                            itemView.findViewById<Button>(R.id.post)
                                .layoutParams.let { layoutParams ->
                                    if (layoutParams is LinearLayout.LayoutParams) {
                                        layoutParams.weight = 1.0f
                                        itemView.findViewById<Button>(R.id.post)
                                            .setLayoutParams(layoutParams)
                                    }
                                }
                            itemView.findViewById<Button>(R.id.post).visibility = View.VISIBLE
                            itemView.findViewById<Button>(R.id.post).setOnClickListener {
                                postAnswer()
                            }
                        } else {
                            itemView.findViewById<LinearLayout>(R.id.bt_container).visibility = View.VISIBLE
                            itemView.findViewById<CardView>(R.id.choose_address).visibility = View.INVISIBLE
                            itemView.findViewById<Button>(R.id.next_step)
                                .layoutParams.let { layoutParams ->
                                    if (layoutParams is LinearLayout.LayoutParams) {
                                        layoutParams.weight = 1.0f
                                        itemView.findViewById<Button>(R.id.next_step)
                                            .setLayoutParams(layoutParams)
                                    }
                                }
                            itemView.findViewById<Button>(R.id.next_step).setOnClickListener {
                                // Next calls stepQuestion with index 0 and notify set, so answers
                                // are recorded and rows rebuilt while currentQuestion stays where
                                // it is.
                                stepQuestion(0, true)
                            }
                            itemView.findViewById<Button>(R.id.post).visibility = View.INVISIBLE
                        }
                        // Opens the address dialog with its default no-op action, so a pick made
                        // there does not change this row.
                        itemView.findViewById<CardView>(R.id.choose_address).setOnClickListener {
                            showProvinceDialog()
                        }
                    }
                }
            }
            // The rows are bound by the fuller QuestionOnBind (option names, the province/city
            // answer, previous/next/submit); it takes the place of the partial binder above.
            onBind(QuestionOnBind(this@QuestionFragment))
        }.setModels(questions)
        // Hides the progress widgets when the questionnaire has no questions, then rebuilds the
        // rows. getData also resets the progress text to 0 out of the question count.
        viewModel.question_info.observe(this) {
            requireView().findViewById<TextView>(R.id.title_text).text = it?.name ?: "用户问卷调研"
            val questions = it?.questionVoList
            if (questions.isNullOrEmpty()) {
                requireView().findViewById<ProgressBar>(R.id.process).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.process_text).visibility = View.GONE
            } else {
                requireView().findViewById<ProgressBar>(R.id.process).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.process_text).visibility = View.VISIBLE
            }
            hideLoading()
            getData()
        }
        // On a network failure the rows are rebuilt from whatever question_info holds, which shows
        // the Empty placeholder when nothing loaded.
        viewModel.no_net.observe(this) {
            getData()
        }
        // Loads provinces up front; the dialog reads viewModel.provinces.value when it opens and
        // when the province label is clicked.
        viewModel.provinces()
        // A non-null result ends the screen with RESULT_OK and the returned score in the "score"
        // extra; a null result only hides the loading indicator.
        viewModel.answer_question.observe(this) {
            hideLoading()
            if (it != null) {
                tip("提交成功")
                requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("score", it.score)
                })
                requireActivity().finishAfterTransition()
            }
        }
    }

    /**
     * Views of the open dialog, set in handle. use_location's tag carries the located province
     * name, and location_info's tag carries the "provinceCode,cityCode" codes.
     */
    private var location_info: TextView? = null

    //获取定位地址
    private fun locationBase() {
        // onGet parses adCode as an Int, requests that city through city_info and keeps the
        // province name for observeLocation. Any exception is swallowed and onFail does nothing,
        // so location_info stays empty and a tap on use_location tries again.
        LocationUtil.getLocation(
            10000,
            onGet = {
                try {
                    viewModel.city_info(it.adCode.toInt())
                    use_location?.tag = it.province
                } catch (_: Exception) {
                }
            }, onFail = {}
        )
    }

    private var use_location: TextView? = null
    /**
     * Observers from the last dialog opening, kept so the next opening can remove them.
     */
    private var observe: Observer<List<ProvinceData>>? = null
    private var observeLocation: Observer<ProvinceData?>? = null
    /**
     * action receives the display text "province city" and the codes "provinceCode,cityCode". The
     * dialog stores its views in fragment fields, so later callbacks update the most recently
     * opened dialog.
     */
    fun showProvinceDialog(action: (String, String) -> Unit = { _, _ -> }) {
        val dialog = BaseDialog.getInstance()
        val bundle = Bundle()
        bundle.putInt("gravity", Gravity.BOTTOM)
        dialog.arguments = bundle
        dialog.setResourceLayoutId(R.layout.dialog_province)
        dialog.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {
                view.findViewById<ImageView>(R.id.close_img).setOnClickListener {
                    dialog.dismiss()
                }
                view.findViewById<ConstraintLayout>(R.id.location_info_container)
                location_info = view.findViewById<TextView?>(R.id.location_info)
                use_location = view.findViewById<TextView?>(R.id.use_location)
                val province = view.findViewById<TextView>(R.id.province)
                province.setOnClickListener {
                    // The list transition runs only when switching away from the city level; the
                    // list is then refilled with all provinces.
                    if (chooseType != 0) {
                        AnimUtils.transitionSingle(list_address as View, false)
                    }
                    chooseType = 0
                    addrDatas.clear()
                    viewModel.provinces.value?.run { addrDatas.addAll(this) }
                    list_address?.bindingAdapter?.notifyDataSetChanged()
                    scrollToCheckPosition()
                }
                val city = view.findViewById<TextView>(R.id.city)
                city.setOnClickListener {
                    // Same as the province label but for cities: the transition runs only when
                    // coming from provinces, and the list is refilled from viewModel.cities.
                    if (chooseType != 1) {
                        AnimUtils.transitionSingle(list_address as View, true)
                    }
                    chooseType = 1
                    addrDatas.clear()
                    viewModel.cities.value?.run { addrDatas.addAll(this) }
                    list_address?.bindingAdapter?.notifyDataSetChanged()
                    scrollToCheckPosition()
                }
                list_address = view.findViewById(R.id.list_address)
                use_location?.setOnClickListener {
                    // Empty location text means no location result yet, so a tap retries locating.
                    // Otherwise the label text and its code tag go to action.
                    if (location_info?.text.isNullOrEmpty()) {
                        //重新定位
                        locationBase()
                    } else {
                        action("${location_info?.text}", "${location_info?.tag}")
                        dialog.dismiss()
                    }
                }
                //已选择省份与城市
                val provinceValue = viewModel.provinces.value?.filter { it.checked }
                if (!provinceValue.isNullOrEmpty()) {
                    AnimUtils.transitionSingle(list_address as View, true)
                    chooseType = 1
                    province.isSelected = true
                    province.text = provinceValue[0].areaName
                } else {
                    AnimUtils.transitionSingle(list_address as View, false)
                    chooseType = 0
                    province.isSelected = false
                    province.text = "省份/地区"
                    city.visibility = View.INVISIBLE
                }
                val cityValue = viewModel.cities.value?.filter { it.checked }
                if (!cityValue.isNullOrEmpty()) {
                    city.text = cityValue[0].areaName
                    city.isSelected = true
                } else {
                    city.text = "城市"
                    city.isSelected = false
                }
                //罗列数据
                addrDatas.clear()
                // The list content follows the same rule: cities of the checked province, or all
                // provinces.
                if (!provinceValue.isNullOrEmpty()) {
                    // addrDatas is cleared above before it is filled here.
                    viewModel.cities.value?.run { addrDatas.addAll(this) }
                } else {
                    viewModel.provinces.value?.run { addrDatas.addAll(this) }
                }
                list_address?.run {
                    linear().divider(R.drawable.line_divider_lr_15).setup {
                        ProvinceDialogSetup(this, it) // rows of item_province: the area name, a check when chosen
                    }.models = addrDatas
                    // A click on a row's arrow toggles the checked flag on the shared ProvinceData
                    // object, then acts by level.
                    bindingAdapter.onClick(R.id.arrow) {
                        val itemData = getModel<ProvinceData>()
                        itemData.run { checked = !checked }
                        if (itemData.checked) {
                            if (chooseType == 0) {
                                city.isSelected = true
                                province.isSelected = false
                                AnimUtils.transitionSingle(list_address as View, true)
                                //显示子级
                                province.text = itemData.areaName
                                //设置当前选择
                                viewModel.provinces.value?.forEach { it.checked = false }
                                // Only the clicked province stays checked. modelPosition can index
                                // viewModel.provinces directly because addrDatas was filled from
                                // that list in the same order. The requested cities arrive through
                                // the cities observer below, which refills addrDatas.
                                viewModel.provinces.value?.get(modelPosition)?.checked =
                                    true
                                //请求子级
                                viewModel.cities(itemData.areaCode ?: 0)
                                city.text = "城市"
                                city.visibility = View.VISIBLE
                                chooseType = 1
                            } else {
                                AnimUtils.transitionSingle(list_address as View, true)
                                city.isSelected = true
                                // 设置地址
                                province.text = viewModel.provinces.value?.firstNotNullOfOrNull {
                                    if (it.checked) it.areaName else null
                                }
                                city.text = itemData.areaName
                                // Only the clicked city stays checked. A province with code 5 and
                                // a city with code 12 are then reported as "5,12" with the text
                                // "province city", and the dialog closes.
                                viewModel.cities.value?.forEach { it.checked = false }
                                viewModel.cities.value?.get(modelPosition)?.checked =
                                    true

                                action(
                                    "${province.text} ${itemData.areaName}",
                                    "${viewModel.provinces.value?.find { it.checked }?.areaCode},${itemData.areaCode}"
                                )
                                dialog.dismiss()
                            }
                            bindingAdapter?.notifyDataSetChanged()
                        } else {
                            // Unchecking resets the label of the current level; at the city level
                            // the city text goes back to its placeholder.
                            if (chooseType == 0) {
                                province.isSelected = false
                            } else {
                                city.isSelected = false
                                city.text = "城市"
                            }
                            bindingAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                scrollToCheckPosition()
                locationBase()
                // Each opening adds observers tied to the fragment's lifecycle, so the previous
                // ones are removed first. Otherwise older observers would keep writing into
                // earlier dialogs' views and into addrDatas.
                if (observeLocation != null) {
                    viewModel.city_info.removeObserver(observeLocation!!)
                }
                observeLocation = Observer {
                    it?.run {
                        location_info?.text = "${use_location?.tag} ${it.areaName}"
                        // The located province name is matched against the loaded provinces by
                        // equality or by containment in either direction. The tag becomes
                        // "provinceCode,cityCode", or ",cityCode" when no province matched.
                        val provinceValue =
                            viewModel.provinces.value?.filter {
                                (it.areaName == use_location?.tag) || "${it.areaName}".contains(
                                    use_location?.tag.toString()
                                ) || "${use_location?.tag}".contains("${it.areaName}")
                            }
                        location_info?.tag =
                            "${if (provinceValue.isNullOrEmpty()) "" else provinceValue.first().areaCode},${it.areaCode}"
                    }
                }
                viewModel.city_info.observe(this@QuestionFragment, observeLocation!!)
                if (observe != null) {
                    viewModel.cities.removeObserver(observe!!)
                }
                // When cities arrive the list switches to them and the city label is shown,
                // whichever level is active.
                observe = Observer {
                    it?.let {
                        city.visibility = View.VISIBLE
                        addrDatas.clear()
                        addrDatas.addAll(it)
                        list_address?.bindingAdapter?.notifyDataSetChanged()
                    }
                }
                viewModel.cities.observe(this@QuestionFragment, observe!!)
            }
        })
        dialog.show(parentFragmentManager, "dialog")
    }

    /**
     * Scrolls to the first checked entry of addrDatas after a posted 300 ms delay; nothing happens
     * when no entry is checked.
     */
    private fun scrollToCheckPosition() {
        for (i in addrDatas.indices) {
            if (addrDatas[i].checked) {
                list_address?.postDelayed(
                    {
                        list_address?.scrollToPosition(
                            i
                        )
                    }, 300
                )
                break
            }
        }
    }

    //填充答案
    private fun fillAnswer(arys: ArrayList<AnswerItem>, data: QuestionVo) {
        fun fillAnswerLabel(optionItem: OptionItem) = optionItem.name
        val textAnswer = data.textAnswer
        // A missing id is sent as 0.
        val sort = data.id ?: 0
        // Type 3 answers come from locationAnswer. Other types join the names of the checked
        // options with the default ", " separator, and a null result becomes an empty string.
        val answer = if (data.type == 3) {
            data.locationAnswer
        } else {
            // Sub-questions of a checked option are filled inside the filter, so their AnswerItems
            // land in arys before the parent's. For example, checked options A (with one
            // sub-question) and C add the sub-question's item first and then code "A, C".
            data.optionVos?.filter {
                if (it.checked) {
                    it.relationVo?.forEach { relationVo -> fillAnswer(arys, relationVo) }
                }
                it.checked
            }?.joinToString(transform = { optionItem -> fillAnswerLabel(optionItem) })
        } ?: ""
        arys.add(AnswerItem(textAnswer = textAnswer, id = sort, code = answer))
    }

    //提交表单
    fun postAnswer() {
        // Answers are collected depth first from question_info, where stepQuestion has written the
        // rows' answers; the server result comes back through the answer_question observer.
        val answerArys = arrayListOf<AnswerItem>()
        viewModel.question_info.value?.run {
            this.questionVoList?.forEach { question ->
                fillAnswer(answerArys, question)
            }
        }
        showLoading()
        viewModel.answer_question(AnswerQuestion(answerArys))
    }

    //检查必填项是否未填写
    private fun checkFill(data: QuestionVo): Boolean {
        // Returns true when a required question (isAnswer other than 0) lacks an answer, also
        // looking through the sub-questions of checked options.
        var checkFill = false
        if (data.isAnswer == 0) {
            //非必填项
            return false
        } else {
            // Types 2 and 3 are judged only by textAnswer.
            if (data.type == 2 || data.type == 3) {
                if (data.textAnswer.isNullOrBlank()) {
                    checkFill = true
                }
            } else {
                //检查是否属于选择来源与选中数据
                if (data.optionVos?.none { it.checked } == true) {
                    //必填项未填
                    checkFill = true
                }
                // A choice question with null optionVos is not flagged, because the none check is
                // compared to true. Sub-questions are checked only when the question itself has a
                // checked option.
                if (!checkFill) {
                    //获取需要检测的剩余数据
                    data.optionVos?.filter { it.checked }
                        ?.forEach { optionItem ->
                            optionItem.relationVo?.forEach { questionDataItem ->
                                if (checkFill(questionDataItem)) {
                                    checkFill = true
                                    // This return only ends the current sub-question's lambda;
                                    // checkFill is already true and stays true.
                                    return@forEach
                                }
                            }
                        }
                }
            }
        }
        return checkFill
    }

    /**
     * Copies the answer fields of data onto every question with the same id anywhere in the tree,
     * then descends through each option's relationVo. A matching id found at several depths is
     * updated at each one.
     */
    private fun updateData(data: QuestionVo, datas: List<QuestionVo>) {
        datas.forEach {
            if (it.id == data.id) {
                //更新同 id 题目的数据
                it.optionVos = data.optionVos
                it.textAnswer = data.textAnswer
                it.locationAnswer = data.locationAnswer
            }
            if (!it.optionVos.isNullOrEmpty()) {
                it.optionVos?.forEach { item ->
                    item.relationVo?.run {
                        if (this.isNotEmpty()) {
                            updateData(data, this)
                        }
                    }
                }
            }
        }
    }

    //步进问题 校验必填项后跳转
    fun stepQuestion(index: Int = 0, notify: Boolean = false) {
        // The JSON round trip turns each shown row into a QuestionVo, so checkFill and updateData
        // can work on it. A row that fails to parse, or a missing questionVoList, is skipped.
        var checkFill = false
        questions.forEach { item ->
            if (item is QuestionEtItem || item is QuestionItem || item is QuestionChooseItem) {
                val questionVo = MoshiUtil.moshiFromJson<QuestionVo>(toJson(item)) ?: return@forEach
                // The required check covers all shown rows but only blocks a forward step; with
                // index 0 the answers are still recorded.
                checkFill = checkFill(questionVo) || checkFill
                //写入原始数据
                viewModel.question_info.value?.questionVoList?.run {
                    updateData(questionVo, this)
                } ?: return@forEach
            }
        }
        // On a blocked step neither the index nor the progress changes.
        if (checkFill && index > 0) {
            tip("含有必填项未填写")
            return
        } else {
            viewModel.currentQuestion.value =
                viewModel.currentQuestion.value?.plus(index)
            // Rows are rebuilt only when the index moved or notify asks for it, so typing does not
            // rebind the edit field.
            if (index != 0 || notify) {
                getData()
            }
        }
        notifyProgress()
    }

    private fun notifyProgress() {
        // Counts answered top-level questions only; sub-questions do not count. For example, 5
        // questions with 2 answered show "2/5" and progress 2, with max set to 5 by getData.
        val questionSum =
            viewModel.question_info.value?.questionVoList?.count { question ->
                when (question.type) {
                    2 -> !question.textAnswer.isNullOrBlank()
                    3 -> !question.textAnswer.isNullOrBlank()
                    else -> !question.optionVos.isNullOrEmpty() && question.optionVos?.any { option -> option.checked } == true
                }
            } ?: 0
        requireView().findViewById<TextView>(R.id.process_text).text =
            "${questionSum}/${viewModel.question_info.value?.questionVoList?.size ?: 0}"
        // Animated setProgress exists from API 24 (N) on; older versions set progress directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) requireView().findViewById<ProgressBar>(
            R.id.process
        ).setProgress(questionSum, true)
        else requireView().findViewById<ProgressBar>(R.id.process).progress = questionSum
    }

    private fun getData(): List<Any> {
        // Rebuilds the rows for question currentQuestion (0 when null) from question_info,
        // notifies the list and returns the same questions list.
        questions.clear()
        viewModel.question_info.value?.run {
            var data: QuestionVo? = if (questionVoList != null && questionVoList!!.isNotEmpty()) {
                questionVoList!![viewModel.currentQuestion.value ?: 0]
            } else {
                null
            }
            val dataVo = data ?: return@run
            val dataItem = when (dataVo.type) {
                2 -> MoshiUtil.moshiFromJson<QuestionEtItem>(toJson(dataVo))

                3 -> {
                    MoshiUtil.moshiFromJson<QuestionChooseItem>(toJson(dataVo))
                }

                else -> {
                    MoshiUtil.moshiFromJson<QuestionItem>(toJson(dataVo))
                }
            }
            dataItem?.apply { questions.add(dataItem) }
            // The sub-questions of checked options follow the main question; sort is set to 0 on
            // each original object in question_info.
            if (dataVo.optionVos?.any { it.checked } == true) {
                //添加选中选项的子问题
                data.optionVos?.filter { it.checked }
                    ?.forEach { optionItem ->
                        optionItem.relationVo?.forEach { questionDataItem ->
                            questionDataItem.sort = 0
                            val dataItem = when (questionDataItem.type) {
                                2 -> MoshiUtil.moshiFromJson<QuestionEtItem>(toJson(questionDataItem))

                                3 -> {
                                    MoshiUtil.moshiFromJson<QuestionChooseItem>(toJson(questionDataItem))
                                }

                                else -> {
                                    MoshiUtil.moshiFromJson<QuestionItem>(toJson(questionDataItem))
                                }
                            }
                            dataItem?.run { questions.add(this) }
                        }
                    }
            }
            // Navigation row kind: 0 on the first question, 2 on the last and 1 in between. With a
            // single question the first branch wins, giving 0.
            when (viewModel.currentQuestion.value) {
                0 -> {
                    questions.add(QuestionPost(0))
                }

                (if (questionVoList == null || questionVoList!!.isEmpty()) -1 else questionVoList!!.size - 1) -> {
                    questions.add(QuestionPost(2))
                }

                else -> {
                    questions.add(QuestionPost(1))
                }
            }
        }
        // Without question_info, or with no questions, the Empty placeholder is shown.
        if (questions.isEmpty()) {
            questions.add(Empty())
        }
        // The text is reset to 0 out of the total here; notifyProgress, run from stepQuestion,
        // sets the real count.
        if (viewModel.question_info.value?.questionVoList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.process_text).text = "0/0"
        } else {
            //设置进度条
            requireView().findViewById<ProgressBar>(R.id.process)
                .setMax(viewModel.question_info.value!!.questionVoList!!.size)
            requireView().findViewById<TextView>(R.id.process_text).text =
                "${0}/${viewModel.question_info.value?.questionVoList?.size ?: 0}"
        }
        requireView().findViewById<RecyclerView>(R.id.question_list).bindingAdapter.notifyDataSetChanged()
        return questions
    }
}
