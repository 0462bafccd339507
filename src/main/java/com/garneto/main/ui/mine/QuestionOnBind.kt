/*
 * Binds questionnaire rows in a BRV BindingAdapter, choosing the branch by item view type, which
 * here is a layout resource id. The option, location and free-text question rows all write the
 * user's answer back into their model and then call fragment.stepQuestion, so the fragment sees
 * the updated answer. The button row moves between questions with stepQuestion(-1) or
 * stepQuestion(1), or submits with postAnswer. The empty row reads no_net and question_info from
 * the fragment's viewModel to choose its message and image. Listeners are set again on every bind,
 * so a recycled view always acts on the model it currently shows.
 */
package com.garneto.main.ui.mine

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.spanColorText
import com.garneto.main.data.ktdomain.QuestionChooseItem
import com.garneto.main.data.ktdomain.QuestionEtItem
import com.garneto.main.data.ktdomain.QuestionItem
import com.garneto.main.data.ktdomain.QuestionPost
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.vote.OptionsView

/**
 * The fragment is the only place answers and navigation requests are sent; its methods must be
 * callable whenever a bound row is clicked or edited.
 */
class QuestionOnBind(val fragment: QuestionFragment) : Function1<BindingViewHolder, Unit> {
    override fun invoke(holder: BindingViewHolder) {
        holder.run {
            when (itemViewType) {
                R.layout.item_question_item ->{
                    val model = getModel<QuestionItem>()
                    val title=findView<TextView>(com.drake.brv.R.id.title)
                    model.sort.let {
                        // A null or zero sort drops the number prefix, and isAnswer 1 adds a
                        // leading "* " through spanColorText; sort 3, content "Age", isAnswer 1
                        // gives "* 3. Age", while sort null, isAnswer 0 gives "Age".
                        if ((it ?: 0)!=0){
                            if (model.isAnswer==1){
                                title.spanColorText("* ${model.sort}. ${model.content}")
                            }else {
                                title.text = "${model.sort}. ${model.content}"
                            }
                        }else{
                            if (model.isAnswer==1){
                                title.spanColorText("* ${model.content}")
                            }else {
                                title.text = "${model.content}"
                            }
                        }
                    }
                    val view = findView<OptionsView>(R.id.options)
                    // The tap callback looks up optionVos by position, so optionVos must be
                    // non-null once options can be tapped.
                    view.initOption(model, action = { _, position ->
                        model.optionVos!![position].let {
                            // The tapped option's own type picks the mode: type 0 is passed to
                            // singleVote, any other type is passed to multipleVote along with the
                            // option. In both cases the checked flag is flipped first.
                            if (it.type==0){
                                it.checked=!it.checked
                                view.singleVote(position)
                            }else{
                                it.checked=!it.checked
                                view.multipleVote(it,position)
                            }
                        }
                        fragment.stepQuestion(notify = true)
                    },done = {
                    })
                }
                R.layout.item_question_choose ->{
                    val model = getModel<QuestionChooseItem>()
                    val title=findView<TextView>(com.drake.brv.R.id.title)
                    model.sort.let {
                        if ((it ?: 0)!=0){
                            if (model.isAnswer==1){
                                title.spanColorText("* ${model.sort}. ${model.content}")
                            }else {
                                title.text = "${model.sort}. ${model.content}"
                            }
                        }else{
                            if (model.isAnswer==1){
                                title.spanColorText("* ${model.content}")
                            }else {
                                title.text = "${model.content}"
                            }
                        }
                    }
                    val choose=findView<TextView>(R.id.choose_text)
                    model.description.let {
                        // A null or blank description falls back to the fixed placeholder hint.
                        if (it.isNullOrBlank()) {
                            choose.hint = "请选择"
                        } else {
                            choose.hint=it
                        }
                    }
                    // A blank answer sets the text to "" explicitly, so a recycled row never shows
                    // the previous row's choice.
                    if (model.textAnswer.isNotBlank()){
                        choose.text=model.textAnswer
                    }else{
                        choose.text=""
                    }
                    choose.setDebounceClickListener {
                        // The dialog result updates the view, the model's text and location
                        // answers, and then the fragment, in that order, so stepQuestion sees the
                        // new values.
                        fragment.showProvinceDialog {text,location->
                            choose.text=text
                            model.textAnswer=text
                            model.locationAnswer=location
                            fragment.stepQuestion()
                        }
                    }
                }
                R.layout.item_question_et_item ->{
                    val model = getModel<QuestionEtItem>()
                    val title=findView<TextView>(com.drake.brv.R.id.title)
                    model.sort.let {
                        if ((it ?: 0)!=0){
                            if (model.isAnswer==1){
                                title.spanColorText("* ${model.sort}. ${model.content}")
                            }else {
                                title.text = "${model.sort}. ${model.content}"
                            }
                        }else{
                            if (model.isAnswer==1){
                                title.spanColorText("* ${model.content}")
                            }else {
                                title.text = "${model.content}"
                            }
                        }
                    }

                    val editText = findView<EditText>(R.id.et_text)
                    // Uses the description as the hint when it is non-null, otherwise a fixed
                    // placeholder.
                    editText.hint = model.description ?: "请输入意见或建议"
                    (editText.getTag(R.id.et_text) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
                    // The saved answer is loaded before the new watcher is attached, so restoring
                    // text on bind does not count as an edit or call stepQuestion.
                    editText.setText(model.textAnswer)
                    // A new watcher is added on each bind; the one added by the previous bind on a
                    // recycled EditText is removed first.
                    editText.addTextChangedListener(object :TextWatcher{
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // The counter only shows the current length against 200, for example
                            // 15 characters gives "15/200"; nothing here limits the input.
                            findView<TextView>(R.id.text_info).text="${s.toString().length}/200"
                            model.textAnswer=s.toString()

                            // Clearing the field to empty still updates the model, but it does not
                            // call stepQuestion.
                            if (model.textAnswer.isNotEmpty()){
                                fragment.stepQuestion()
                            }

                        }

                        override fun afterTextChanged(s: Editable?) {
                        }

                    }.also { editText.setTag(R.id.et_text, it) })
                }
                R.layout.item_bt_gradient ->{
                    val model = getModel<QuestionPost>()
                    val questionBefore=findView<Button>(R.id.question_before)
                    questionBefore.setDebounceClickListener {
                        fragment.stepQuestion(-1)
                    }
                    // Status 0 disables the previous button; any other status enables it.
                    questionBefore.isEnabled = model.status != 0
                    model.run {
                        val questionPost=findView<Button>(R.id.question_post)
                        // Statuses 0 and 1 show the next-question label and step forward by one.
                        // Every other status, for example 2, turns the button into submit, which
                        // calls postAnswer.
                        when(status){
                            0,1 -> {
                                questionPost.setDebounceClickListener {
                                    fragment.stepQuestion(1)
                                }
                                questionPost.text="下一题"
                            }
                            else -> {
                                //提交表单
                                questionPost.setDebounceClickListener {
                                    fragment.postAnswer()
                                }
                                questionPost.text="提交"
                            }

                        }

                    }

                }

                R.layout.empty_view->{
                    val noQuestionEmpty=findView<EmptyView>(R.id.no_question_empty)
                    noQuestionEmpty.noData(
                        text = when(fragment.viewModel.no_net.value) {
                            1->"网络错误"
                            else-> if (fragment.viewModel.question_info.value?.isSuccess == 1) "您已完成过问卷调查" else "暂无数据"
                        },
                        src = when(fragment.viewModel.no_net.value) {
                            1->R.drawable.ic_no_net
                            else-> R.drawable.icon_no_question
                        },
                        noTextDraw = true
                    )
                }
            }
        }
    }
}
