/*
 * Shows a loading dialog built from a caller-supplied layout whose tvLoadingMsg shows loadingText.
 * An optional "gravity" argument read in onCreate positions the window, which onCreateDialog sizes
 * to full width and wrapped height. showLoading replaces any dialog already up under the tag
 * loading_dialog. hideLoading dismisses only an attached instance, so either can be called
 * repeatedly.
 */
package com.garneto.main.utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garneto.main.R

//加载提示框
class LoadingDialog(
    private val resourceLayoutId:Int = 0,
    var loadingText:String= "加载中..." // loadingText 参数赋值默认值
) : DialogFragment() {
    /**
     * Defaults to center; onCreate overwrites it from arguments before onCreateDialog reads it.
     */
    private var gravity: Int = Gravity.CENTER

    fun hideLoading() {
        if (isAdded) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gravity = it.getInt("gravity", Gravity.CENTER)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.LoadingDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.run {
            //消除左右padding
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                this.gravity = this@LoadingDialog.gravity
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.run {
                // Assigning the params back lets the window apply the new gravity and size.
                attributes = this
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view:View?=null
        // A failed inflate, such as with the default layout id 0, returns a null view instead of
        // throwing.
        try {
            view = inflater.inflate(resourceLayoutId, container, false)
            view?.findViewById<TextView>(R.id.tvLoadingMsg)?.text=loadingText
        } catch (e: Exception) {
            view = null
        }finally {
            return view
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            parentFragmentManager?.beginTransaction()?.remove(this)
            childFragmentManager?.beginTransaction()?.remove(this)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            view.findViewById<TextView>(R.id.tvLoadingMsg)?.text = loadingText
        } catch (e: Exception) {
        }
    }

    fun showLoading(fragmentManager: FragmentManager,msg:String?) {
        // A show still pending (several loads started in one onCreate) counts as added.
        fragmentManager.executePendingTransactions()
        // Dismissing this instance first avoids showing a fragment that is already added, which
        // the manager rejects.
        if (isVisible) {
            dismiss()
        }
        if (isAdded) {
            dismiss()
        }
        (fragmentManager.findFragmentByTag("loading_dialog") as? DialogFragment)?.let {
            // Also closes a different instance under the same tag, so only one loading dialog
            // stays up.
            if (it !== this && it.isAdded) it.dismiss()
        }
        msg?.let {
            loadingText=msg
        }
        // Updates an existing view at once; a new view gets loadingText in onCreateView.
        view?.findViewById<TextView>(R.id.tvLoadingMsg)?.text = loadingText
        show(fragmentManager, "loading_dialog")
    }
}
