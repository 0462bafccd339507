/*
 * Shows one visitor's details and lets the user withdraw the invite. About 300 ms after each
 * resume, it registers for view-model events, reads the visitor id and asks VisitorListViewModel
 * for the detail. showDetail stores that detail, fills the adapter and sets the cancel button's
 * visibility. Confirming the dialog sends the stored detail to cancelVisitor, and onCancel closes
 * the host activity.
 */
package com.garneto.main.ui.mine.myvisitors.details

import android.app.Activity
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.ui.dataandview.VisitorDetail
import com.garneto.main.ui.mine.myvisitors.CancelVisitor
import com.garneto.main.ui.mine.myvisitors.GetVisitorDetail
import com.garneto.main.ui.mine.myvisitors.VisitorListViewModel
import com.garneto.main.widget.SimpleHeaderView
import com.garneto.main.widget.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_my_visitor_detail.view.*

class VisitorDetailFragment : BaseFragment() {
    private val mAdapter by lazy { ViewDataAdapter() }
    var visitorId = 0
    var visitorDetail: VisitorDetail? = null
    val visitorListViewModel: VisitorListViewModel by viewModels()
    // Kept in a field so that onPause removes this same instance before it runs.
    private val detailInitRunnable = Runnable { detailInit() }
    override fun getLayoutResID(): Int {
            StatusBarUtil.setTransparent(requireActivity())
            setStatusBarBg(true)
            return R.layout.fragment_my_visitor_detail
        }

    override fun init() {
        requireView().headerView.handleFinish(this)
    }

    override fun onResume() {
        super.onResume()
        // onPause drops the pending run, so setup happens only after the screen stays resumed for
        // 300 ms. It runs again on every later resume.
        requireView().headerView.postDelayed(detailInitRunnable, 300)
    }

    override fun onPause() {
        view?.headerView?.removeCallbacks(detailInitRunnable)
        super.onPause()
    }

    private fun detailInit() {
        visitorListViewModel.observeEvent(this, this)
        requireView().headerView.setTitle("访客详情")
        // The bundle must hold an Int under this key, or the cast throws.
        visitorId = arguments?.get("params_string") as Int
        visitorListViewModel.getVisitorDetail(visitorId.toString())
        requireView().visitorDetailList.adapter = mAdapter
        requireView().cancelInviteBtn.setDebounceClickListener {
            requireActivity().setResult(Activity.RESULT_OK)
            showConfirmDialog("是否确定撤销分享?") {
                // visitorDetail stays null until showDetail runs, so confirming before that sends
                // nothing.
                visitorDetail?.let { visitorListViewModel.cancelVisitor(it) }
            }
        }
    }


    @Keep
    @TEvent
    fun showDetail(getDetail: GetVisitorDetail) {
        this.visitorDetail = getDetail.visitorDetail
        mAdapter.setData(getDetail.visitorDetail.toVisitorDetailList())
        getDetail.visitorDetail.inviteStatus?.toInt()?.let {
            // A status of 0 or 1 shows the button and 2 hides it. A null status leaves the
            // visibility unchanged.
            requireView().cancelInviteBtn.isVisible = it <= 1
        }
    }

    @Keep
    @TEvent
    fun onCancel(cancelEvent: CancelVisitor) {
        ToastUtil.toast("撤销成功")
        (context as Activity).finish()
    }

}
