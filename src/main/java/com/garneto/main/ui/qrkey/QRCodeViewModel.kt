/*
 * Loads the project list and posts it as a single QRProjectListEvent. getAllProject requests the
 * list, sets each project's firstChar, then passes it with the caller's location to dispatch.
 * dispatch builds the display list and posts it; a failed request or an empty or null result posts
 * an unsuccessful event instead.
 */
package com.garneto.main.ui.qrkey

import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.common.location.LatLong
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.ui.dataandview.NoNearProjectItem
import com.garneto.main.ui.dataandview.Project
import com.garneto.main.ui.dataandview.ProjectTitleItem

import java.util.LinkedList

class QRCodeViewModel : BaseEventViewModel() {

    /**
     * A null location leaves min null, so the list then starts with NoNearProjectItem.
     */
    fun dispatch(list: List<Project>?, latlng: LatLong?) {
        if (list.isNullOrEmpty()) {
            postEvent(QRProjectListEvent(success = false))
        } else {
            val newDataList = LinkedList<Any>()
            var min: Project? = null
            for (project in list) {
                latlng?.let {
                    // Projects are folded pairwise: each step replaces min with minOf's result, so
                    // a null result drops any earlier candidate.
                    min = minOf(min, project, it)
                }
                newDataList.add(project)
            }
            if (newDataList.size > 0) {
                newDataList.addFirst(ProjectTitleItem)
            }
            // Both inserts go to the front, so the order ends as nearest-or-NoNearProjectItem,
            // then ProjectTitleItem, then every project; e.g. [P1, P2] with P2 nearest gives [P2,
            // ProjectTitleItem, P1, P2].
            if (min != null) newDataList.addFirst(min)
            else newDataList.addFirst(NoNearProjectItem)
            postEvent(QRProjectListEvent(newDataList))
        }
    }

    /**
     * Returns whichever of [a] and [b] is strictly closer to [latlng], provided it lies
     * within a distance of 3000; otherwise null.
     */
    private fun minOf(a: Project?, b: Project, latlng: LatLong): Project? {
        if (a == null) {
            if (latlng.distanceTo(LatLong(b.latitude, b.longitude)) < 3000.0) {
                return b
            }
        } else {
            val distance1 = latlng.distanceTo(LatLong(a.latitude, a.longitude))
            val distance2 = latlng.distanceTo(LatLong(b.latitude, b.longitude))
            if (distance1 < distance2 && distance1 < 3000.0) {
                return a
            }
            // Equal distances satisfy neither test and give null.
            if (distance1 > distance2 && distance2 < 3000.0) {
                return b
            }
        }
        return null
    }

    fun getAllProject(latlng: LatLong? = null) {
        doRequest<List<Project>> {
            onCall { TSLAPI.getProjectList() }
            onSuccess { it, _ -> dispatch(it, latlng) }
            onProceedRealData {
                for (project in it) {
                    project.firstChar = StringUtil.toPinyin(project.projectName[0])
                }
                it
            }
            onFail { postEvent(QRProjectListEvent(success = false)) }
        }
    }


}
