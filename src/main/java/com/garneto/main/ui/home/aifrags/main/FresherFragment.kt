/*
 * Shows a full-screen, non-cancellable dialog about the user's trial ("experience mode") status,
 * with a different title, image and buttons for each of four states. Callers build it through
 * `success` or `with`, which put a `status` (and maybe `rest_day`) into the arguments Bundle.
 * `onCreate` reads those values, and then `onViewCreated` calls `init` to fill the layout and wire
 * the buttons. The primary button either runs the caller's `action`, opens a contact sheet, or
 * moves to the experience screen, whose callback reopens this dialog in the success state with the
 * same `action`.
 */
package com.garneto.main.ui.home.aifrags.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jakewharton.rxbinding.view.RxView
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.FresherInfo
import com.garneto.main.ui.home.experience.ExperienceFragment
import com.garneto.main.utils.BaseDialog
import com.garneto.main.widget.dialog.ActionSheet
import java.util.concurrent.TimeUnit

/**
 * The `action` callback lives only in the constructor property and is not stored in the arguments
 * Bundle.
 */
@SuppressLint("ValidFragment")
class FresherFragment(val action: () -> Unit = { }) : DialogFragment() {

    // Both fields are overwritten from arguments in `onCreate` before `init` reads them.
    private var status = FRESHER_NOT_JOIN
    private var rest_day = 7

    // Builds a confirm dialog from `BaseDialog`; `action` runs only after the confirm button
    // dismisses the dialog.
    private fun showConfirmDialog(content: String, title: String = "温馨提示", action: () -> Unit) {
        val dialog = BaseDialog.getInstance()
        dialog.setResourceLayoutId(R.layout.dialog_confirm)
        dialog.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {
                view.findViewById<TextView>(R.id.alert_title).text = title
                view.findViewById<TextView>(R.id.alert_content).text = content
                // `throttleFirst` ignores taps within one second of the first, so a double tap
                // runs `action` once.
                RxView.clicks(view.findViewById<View>(R.id.confirm)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    dialog.dismiss()
                    action()
                }
                RxView.clicks(view.findViewById<View>(R.id.cancel)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                    dialog.dismiss()
                }
            }
        })
        // With cancelling disabled, only the confirm or cancel button can close this dialog.
        dialog.isCancelable = false
        dialog.show(parentFragmentManager, "confirm_sub")
    }

    // Offers two entries that both carry `phone` as their code; the click handler picks the
    // behaviour by position, not by label.
    private fun showContact(phone: String = "400-000-0000") {
        val dialog = ActionSheet.getInstance()
        val bundle = Bundle()
        bundle.putParcelableArrayList("items", arrayListOf(
            ActionSheet.ActionItem("复制电话", phone),
            ActionSheet.ActionItem("拨打电话", phone)
        ))
        dialog.arguments = bundle
        dialog.setListener(object : ActionSheet.OnItemClickListener {
            override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
                // Position 0 is the copy entry and copies the number to the clipboard; any other
                // position dials it.
                if (position == 0) {
                    SystemUtil.clip(requireContext(), item.code)
                    ToastUtil.toast("复制成功")
                } else {
                    SystemUtil.call(requireContext(), item.code)
                }
            }
        }).show(parentFragmentManager, "call_dialog")
    }

    // Needs the inflated view (`requireView` throws otherwise), so it must run after
    // `onCreateView`, which is why `onViewCreated` calls it.
    fun init() {
        isCancelable = false

        // A status that matches no branch, such as 0, leaves the layout's own texts unchanged.
        if (status == FRESHER_NOT_JOIN) {
            requireView().findViewById<TextView>(R.id.fresher_title).text = "您暂未加入任何项目，可使用体验模式"
            requireView().findViewById<TextView>(R.id.fresher_subtitle).text = "部分功能可能无法在体验模式中使用"
            requireView().findViewById<Button>(R.id.fresher_bt).text = "体验模式"
            requireView().findViewById<TextView>(R.id.fresher_bt2).text = "暂时不用"
            requireView().findViewById<ImageView>(R.id.fresher_img).setImageResource(R.drawable.icon_fresher_normal)
        } else if (status == FRESHER_JOINED_LIMIT) {
            requireView().findViewById<TextView>(R.id.fresher_title).text = "您的体验模式还有 $rest_day 天结束"
            requireView().findViewById<TextView>(R.id.fresher_subtitle).text = "您可以联系管理员加入项目或者延长体验期"
            requireView().findViewById<Button>(R.id.fresher_bt).text = "联系管理员"
            requireView().findViewById<TextView>(R.id.fresher_bt2).text = "暂时不用"
            requireView().findViewById<ImageView>(R.id.fresher_img).setImageResource(R.drawable.icon_fresher_joined)
        } else if (status == FRESHER_JOINED_SUCCESS) {
            requireView().findViewById<TextView>(R.id.fresher_title).text = "恭喜您！已进入体验模式"
            requireView().findViewById<Button>(R.id.fresher_bt).text = "去体验"
            requireView().findViewById<TextView>(R.id.fresher_bt2).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.fresher_subtitle).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.fresher_img).setImageResource(R.drawable.icon_fresher_success)
        } else if (status == FRESHER_LIMIT_OVER) {
            requireView().findViewById<TextView>(R.id.fresher_title).text = "您的体验模式试用已结束"
            requireView().findViewById<TextView>(R.id.fresher_subtitle).text = "您可以联系管理员加入项目或者延长体验期"
            requireView().findViewById<Button>(R.id.fresher_bt).text = "联系管理员"
            requireView().findViewById<TextView>(R.id.fresher_bt2).text = "暂时不用"
            requireView().findViewById<ImageView>(R.id.fresher_img).setImageResource(R.drawable.icon_fresher_over)
        }

        // Each status has its own click path here. Success runs the caller's `action` after
        // dismissing. Limit or over opens the contact sheet. Any other status, including
        // not-joined, goes to the experience screen.
        requireView().findViewById<Button>(R.id.fresher_bt).setDebounceClickListener {
            if (status == FRESHER_JOINED_SUCCESS) {
                dismiss()
                action()
            } else if (status == FRESHER_JOINED_LIMIT || status == FRESHER_LIMIT_OVER) {
                showContact()
            } else {
                // 体验模式
                (requireActivity() as BaseActivity).toFragment(ExperienceFragment::class.java) {
                    dismiss()
                    success(action).show(parentFragmentManager, "fresher")
                }
            }
        }

        // The secondary button only dismisses and never runs `action`.
        requireView().findViewById<TextView>(R.id.fresher_bt2).setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // `getInt` returns 0 for a missing key, so the `?:` fallbacks apply only when arguments is
        // null. For example, `success()` gives `rest_day` 0.
        status = arguments?.getInt("status") ?: FRESHER_NOT_JOIN
        rest_day = arguments?.getInt("rest_day") ?: 7
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a plain `Dialog` with a custom style, so the window can be reshaped before it is
        // returned.
        val dialog = Dialog(requireActivity(), R.style.ActionSheetDialogStyle)
        // 去掉弹窗标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 去掉decorView默认内边距，使弹窗铺满屏幕
        val window = dialog.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        // 由窗口自行绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Gravity BOTTOM with MATCH_PARENT width and height makes the dialog cover the whole
        // screen.
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // 修改完后重新设置窗口属性
        window.attributes = layoutParams
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 设置浅色状态栏，图标为黑色
        StatusBarUtils.setLightStatusBar(requireActivity(), true)
        // Inflated with `attachToRoot` false, because the dialog attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_fresher, container, false)
    }

    // Asks the fragment manager to remove this fragment after it is dismissed; any exception from
    // that is ignored.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            parentFragmentManager?.beginTransaction()?.remove(this)
        } catch (e: Exception) {

        }
    }

    companion object {
        /**
         * These values are compared against the `status` argument; a status of 0 matches none of
         * them.
         */
        val FRESHER_NOT_JOIN: Int = 1
        val FRESHER_JOINED_LIMIT: Int = 2
        val FRESHER_JOINED_SUCCESS: Int = 3
        val FRESHER_LIMIT_OVER: Int = 4

        /**
         * Builds the success-state dialog shown after the experience screen completes.
         */
        fun success(action: () -> Unit = { }): FresherFragment {
            val fragment = FresherFragment(action)
            val bundle = Bundle()
            bundle.putInt("status", FRESHER_JOINED_SUCCESS)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Maps `fresherInfo.state` to a status: 0 gives limited with `rest_day`, 1 gives over, 2
         * gives not-joined. For example, state 0 with day 3 shows "您的体验模式还有 3 天结束". Any other
         * state writes no status, so `onCreate` reads 0.
         */
        fun with(fresherInfo: FresherInfo, action: () -> Unit = { }): FresherFragment {
            val fragment = FresherFragment(action)
            val bundle = Bundle()
            if (fresherInfo.state == 0) {
                bundle.putInt("status", FRESHER_JOINED_LIMIT)
                bundle.putInt("rest_day", fresherInfo.day)
            } else if (fresherInfo.state == 1) {
                bundle.putInt("status", FRESHER_LIMIT_OVER)
            } else if (fresherInfo.state == 2) {
                bundle.putInt("status", FRESHER_NOT_JOIN)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
