/*
 * Collects a name, gender, company, post and phone for experience mode and passes them to
 * ExperienceViewModel.create once none of the text fields is empty. The fragment observes the view
 * model's create result: a response with code 200 sets RESULT_OK on the host activity and finishes
 * it, and anything else shows a failure toast. The back button finishes the activity only after
 * the user confirms the dialog.
 */
package com.garneto.main.ui.home.experience

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.ToastUtil

class ExperienceFragment : BaseFragment() {

    private val experienceViewModel: ExperienceViewModel by viewModels()

    override fun getLayoutResID(): Int {
        // This runs as a side effect each time the base class requests the layout id.
        setStatusBarBg(true)
        return R.layout.activity_experience
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            showConfirmDialog(
                "放弃体验模式可能会影响您的使用",
                "确认放弃使用体验模式？",
                cancel = {}
            ) {
                requireActivity().finish()
            }
        }
        requireView().findViewById<TextView>(R.id.tvMiddle).text = "体验模式"
        experienceViewModel.create.observe(this) {
            // A null response counts as a failure, the same as any code other than 200.
            if (it != null && it.code == 200) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finishAfterTransition()
            } else {
                ToastUtil.toast("新增体验失败")
            }
        }
        requireView().findViewById<Button>(R.id.btnStart).setOnClickListener {
            // 1 = male, 2 = female
            val sex = if (requireView().findViewById<RadioGroup>(R.id.rvGender).checkedRadioButtonId != R.id.rbFemale) {
                1
            } else {
                2
            }
            // When validation fails, no request is sent, and the toast from checkParams is the
            // only feedback.
            if (checkParams()) experienceViewModel.create(
                requireView().findViewById<EditText>(R.id.etInputName).text.toString(),
                sex,
                requireView().findViewById<EditText>(R.id.etInputCompany).text.toString(),
                requireView().findViewById<EditText>(R.id.etInputPost).text.toString(),
                requireView().findViewById<EditText>(R.id.etInputPhone).text.toString()
            )
        }
    }

    /**
     * The fields are checked in the order name, company, post, phone, and only the first empty one
     * gets a toast. Whitespace-only text is not empty, so it passes.
     */
    private fun checkParams(): Boolean {
        if (requireView().findViewById<EditText>(R.id.etInputName).text.toString().isEmpty()) {
            ToastUtil.toast("请输入名称")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.etInputCompany).text.toString().isEmpty()) {
            ToastUtil.toast("请输入企业名称")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.etInputPost).text.toString().isEmpty()) {
            ToastUtil.toast("请输入企业职务")
            return false
        }
        if (requireView().findViewById<EditText>(R.id.etInputPhone).text.toString().isEmpty()) {
            ToastUtil.toast("请输入电话")
            return false
        }
        return true
    }
}
