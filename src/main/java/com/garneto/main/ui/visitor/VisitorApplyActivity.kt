/*
 * Shows the visitor invitation screen: a two-page pager holding a normal and a team application
 * fragment, switched only through a radio tab group. It fetches authorised areas, and once an area
 * status other than null or 0 arrives, it requests company data and four base-data categories for
 * that status. A shared counter of outstanding requests decides when the loading indicator is
 * hidden, so each observer runs the same check-then-decrement step.
 */
package com.garneto.main.ui.visitor

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.ui.visitor.frags.NormalApplyFragment
import com.garneto.main.ui.visitor.frags.TeamApplyFragment
import com.garneto.main.utils.ViewPager2FragmentStateAdapter
import com.garneto.main.viewmodels.VisitorApplyViewModel
import com.garneto.main.widget.StatusBarUtil
import com.garneto.main.widget.layout.RadioGroupAll

class VisitorApplyActivity : BaseActivity() {
    private lateinit var applyViewModel: VisitorApplyViewModel

    companion object {
        /**
         * A null context makes this a no-op.
         */
        fun launch(context: Context?) {
            context?.startActivity(Intent(context, VisitorApplyActivity::class.java))
        }
    }

    override fun getLayoutResID(): Int {
        // Status bar styling is applied here as a side effect of supplying the layout id.
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_visitor_apply
    }

    // Number of outstanding responses; loading is hidden once it drops to zero
    private var need_hideLoading = 0

    override fun init() {
        findViewById<TextView>(R.id.title_text).text = "访客邀请"
        showLoading()
        applyViewModel = ViewModelProvider(this).get(VisitorApplyViewModel::class.java)
        // Every observer below checks the counter before decrementing it; for example, if
        // auth_areas arrives first the counter drops to -1, a later status adds 5 to make 4, and
        // the fifth response then sees 0 and hides loading.
        applyViewModel.auth_areas.observe(this) {
            if (need_hideLoading <= 0) {
                hideLoading()
            }
            need_hideLoading--
        }
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            onBackPressed()
        }
        val list = ArrayList<Fragment>()
        list.add(NormalApplyFragment())
        list.add(TeamApplyFragment())
        findViewById<ViewPager2>(R.id.view_pager).adapter =
            ViewPager2FragmentStateAdapter(this, list)
        findViewById<RadioGroupAll>(R.id.tabs).setOnCheckedChangeListener(object :
            RadioGroupAll.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroupAll?, checkedId: Int) {
                // The team tab selects page 1; any other checked id falls back to page 0.
                if (checkedId == findViewById<RadioButton>(R.id.team_visitor).id) {
                    findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
                } else {
                    findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0, false)
                }
            }
        })
        // Swiping is disabled so the page can change only through the tabs above.
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // This request is sent after its observer is registered.
        applyViewModel.auth_areas()
        applyViewModel.visitor_base_gender.observe(this) {
            if (need_hideLoading <= 0) {
                hideLoading()
            }
            need_hideLoading--
        }
        applyViewModel.visitor_base_purpose.observe(this) {
            if (need_hideLoading <= 0) {
                hideLoading()
            }
            need_hideLoading--
        }
        applyViewModel.visitor_base_team_visitor_purpose.observe(this) {
            if (need_hideLoading <= 0) {
                hideLoading()
            }
            need_hideLoading--
        }
        applyViewModel.visitor_base_com_company_type.observe(this) {
            if (need_hideLoading <= 0) {
                hideLoading()
            }
            need_hideLoading--
        }
        applyViewModel.visitor_base_com_company.observe(this) {
            if (need_hideLoading <= 0) {
                hideLoading()
            }
            need_hideLoading--
        }
        applyViewModel.auth_areas_status.observe(this) {
            // Null and 0 statuses trigger no requests and leave the counter unchanged.
            if (it != null && it != 0) {
                showLoading()

                applyViewModel.visitor_base_com_company(it)
                // Each request issued here adds one to the counter: one for the company list and
                // one per category below, five in total.
                need_hideLoading++

                listOf<String>(
                    "性别",
                    "个人访客类型",
                    "团体访客类型",
                    "团体类型"
                ).forEach { companyName ->
                    applyViewModel.visitor_base_data(companyName, it)
                    need_hideLoading++
                }
            }
        }
    }
}
