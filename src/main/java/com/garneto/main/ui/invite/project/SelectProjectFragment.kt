/*
 * Lets the user pick a project and returns it to the calling activity. On start the fragment
 * subscribes to the view model's events and asks for a location. With a location, the project list
 * is requested for those coordinates; without one, the unfiltered list is requested. The view
 * model's result events reach the @TEvent methods: success fills the list, and failure shows the
 * empty view. Tapping an item sets the activity result and closes the activity.
 */
package com.garneto.main.ui.invite.project

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ItemClickEvent
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.location.LatLong
import com.garneto.main.common.location.LocationUtil
import com.garneto.main.ui.dataandview.Project
import com.garneto.main.widget.EmptyView

class SelectProjectFragment : BaseFragment() {

    override fun getLayoutResID(): Int = R.layout.fragment_invite_select_project

    override fun init() {
        // Observation starts before doLocation, so the handler methods are bound when the project
        // request answers.
        optionViewModel.observeEvent(this, viewLifecycleOwner)
        doLocation()
        setStatusBarBg(true)
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<TextView>(R.id.doLocateBtn).setOnClickListener {
            doLocation()
        }
    }

    private fun doLocation() {
        // Both callbacks end in getAllProject, and the locate button repeats this whole request.
        LocationUtil.getLocation(
            5000,
            { location ->
                val latLong = LatLong(location.mLatitude, location.longtitude)
                optionViewModel.getAllProject(latLong)
            },
            {
                optionViewModel.getAllProject()
            }
        )
    }

    @TEvent
    @Keep
    fun showProject(success: OptionEvent.GetProjectListSuccess) {
        // Each result replaces the adapter, so locating again rebuilds the list instead of
        // appending to it.
        requireView().findViewById<RecyclerView>(R.id.projectListView).adapter =
            ViewDataAdapter(success.projectList) {
                select(it)
            }
    }

    @TEvent
    @Keep
    fun getProjectFail(fail: OptionEvent.GetProjectListFail) {
        requireView().findViewById<EmptyView>(R.id.defaultEmptyView)
            .noProject("暂无可分享的项目")
    }

    private fun select(itemClickEvent: ItemClickEvent) {
        requireActivity().apply {
            // The clicked item's data must be a Project or null. It is stored under params_project
            // in the activity's own intent, which becomes the result.
            setResult(Activity.RESULT_OK, intent.putExtra("params_project", itemClickEvent.data as Project?))
            finish()
        }
    }

    private val optionViewModel: InviteOptionViewModel by viewModels()
}
