/*
 * Connects RoomProject items to a list option popup. A click checks the chosen project, shows it
 * in the header, saves it on the logged-in user and reposts the list.
 */
package com.garneto.main.ui.home.aifrags.main

import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.widget.dialog.ListOptionPopWindow

class ProjectOptionClick(private val fragment: MainFragment) :
    ListOptionPopWindow.OnItemClick<RoomProject> {
    override fun getCode(tag: RoomProject) = tag.appProId.toString()

    override fun getName(tag: RoomProject) = tag.appProName

    override fun isChecked(tag: RoomProject) = tag.checked


    override fun onClick(tag: RoomProject) {
        // Leaves exactly the project matching appProId checked. A null list skips this step.
        fragment.viewModel.projectList.value?.let { list ->
            list.forEach { temp ->
                temp.checked = temp.appProId == tag.appProId
            }
        }
        fragment.view!!.findViewById<TextView>(R.id.project_name).apply {
            this.text = tag.appProName
            this.tag = tag.appProId
        }

        LoginCommon.user?.let {
            it.projectId = tag.appProId
            LoginCommon.updateUser(it)
        }
        // Reposts the same list so its observers redraw the check marks.
        fragment.viewModel.projectList.postValue(fragment.viewModel.projectList.value)
    }
}
