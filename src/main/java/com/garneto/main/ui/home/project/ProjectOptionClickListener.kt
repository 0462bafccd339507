/*
 * Adapts RoomProject for ListOptionPopWindow and handles a pick. On click it stores the choice on
 * the fragment and marks the matching projects checked. It then writes the name and id into
 * tvProject, saves the id on the current user, and posts the list again.
 */
package com.garneto.main.ui.home.project

import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.widget.dialog.ListOptionPopWindow

class ProjectOptionClickListener(private val fragment: ProjectFragment) :
    ListOptionPopWindow.OnItemClick<RoomProject> {
    /**
     * The option code is the project id as text.
     */
    override fun getCode(tag: RoomProject): String = tag.appProId.toString()

    override fun getName(tag: RoomProject): String = tag.appProName

    override fun isChecked(tag: RoomProject): Boolean = tag.checked

    override fun onClick(tag: RoomProject) {
        fragment.selectedRoomProject = tag
        // The check compares ids, so every entry with the chosen id becomes checked and all others
        // become unchecked.
        fragment.viewModel.projectList.value?.forEach {
            it.checked = it.appProId == tag.appProId
        }
        // This requires the fragment's view to exist. The view's tag keeps the id next to the
        // displayed name.
        fragment.view!!.findViewById<TextView>(R.id.tvProject).text = tag.appProName
        fragment.view!!.findViewById<TextView>(R.id.tvProject).tag = tag.appProId
        // Skipped when LoginCommon.user is null.
        LoginCommon.user?.let {
            it.projectId = tag.appProId
            LoginCommon.updateUser(it)
        }
        // Re-post the same list so observers redraw the checked state
        fragment.viewModel.projectList.postValue(fragment.viewModel.projectList.value)
    }
}
