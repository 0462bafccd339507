/*
 * Click handler that opens NoticeActivity with the selected project's appProId. When no project is
 * selected, the click does nothing.
 */
package com.garneto.main.ui.home.project

import android.view.View

class OpenNoticeClick(private val fragment: ProjectFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.selectedRoomProject?.let {
            val id = it.appProId
            NoticeActivity.launch(fragment.requireContext(), id)
        }
    }
}
