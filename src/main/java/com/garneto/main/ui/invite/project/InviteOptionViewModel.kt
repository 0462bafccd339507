/*
 * Fetches the project list and a project's key list from the server and turns each reply into an
 * event for the screen. For projects, each name gets a pinyin first character, then dispatch
 * builds the display list: the nearest project within 3000 metres (or a no-near marker), a title
 * item, then every project. Key replies are wrapped as select items. A failed request, or an empty
 * or null project list, posts a fail event.
 */
package com.garneto.main.ui.invite.project

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.common.location.LatLong
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.dataandview.NoNearProjectItem
import com.garneto.main.ui.dataandview.Project
import com.garneto.main.ui.dataandview.ProjectTitleItem
import com.garneto.main.ui.dataandview.SelectKeyItem
import java.util.LinkedList

class InviteOptionViewModel : BaseEventViewModel() {

    // 分发处理项目列表数据
    fun dispatch(data: List<Project>?,mLatLng:LatLong?) {
        if (data.isNullOrEmpty()) {
            postEvent(OptionEvent.GetProjectListFail)
        } else {
            // A LinkedList is used so the header items can be put in front with addFirst after the
            // loop.
            val list = LinkedList<Any>()

            //离用户最近的地址
            var mProject:Project? = null
            for (info in data) {
                //计算这个地址与当前手机坐标的距离
                if(mLatLng != null){
                    // Keeps a running nearest project; with no location, none is picked and the
                    // marker item is shown.
                    mProject = minOf(mProject,info,mLatLng)
                }
                list.add(info)
            }
            // The title is added first, then the nearest item is placed ahead of it, giving
            // nearest or marker, title, then all projects, so the nearest project appears twice.
            if(list.size > 0) list.addFirst(ProjectTitleItem)
            if(mProject != null){
                list.addFirst(mProject)
            }else{
                list.addFirst(NoNearProjectItem)
            }
            postEvent(OptionEvent.GetProjectListSuccess(list))
        }
    }


    //找出较近的位置，并且中心点小于3000米，
    private fun minOf(min:Project?,b:Project,latLng: LatLong) : Project?{
        if(min == null){
            //假如b点小于3000米，那么就返回b
            return if(latLng.distanceTo(LatLong(b.latitude,b.longitude)) < 3000 ) return b else return null

        }
        //得出两个地点的距离
        val min2 = latLng.distanceTo(LatLong(min.latitude,min.longitude))
        val b2 = latLng.distanceTo(LatLong(b.latitude,b.longitude))

        // Ties keep the earlier project. For example, min at 2500 m and b at 1800 m returns b,
        // while min at 3200 m and b at 4000 m returns null.
        if(min2 <= b2 && min2 < 3000){
            return min
        }else if(min2 > b2 && b2 < 3000){
            return b
        }else{
            return null
        }
    }


    fun getAllProject(mLatLng:LatLong? = null) {
        doRequest<List<Project>> {

            onCall { TSLAPI.getProjectList() }

            onSuccess { data, _ ->
                dispatch(data,mLatLng)
            }

            onFail {
                postEvent(OptionEvent.GetProjectListFail)
            }

            onProceedRealData {
                // Sets firstChar on each project from the first character of its name and hands
                // the same list on.
                it.forEach { d->
                    d.firstChar = StringUtil.toPinyin(d.projectName[0])
                }
                it
            }
        }
    }

    fun getKeyList(projectId: Int?){
        doRequest<List<KeyBean>> {

            onCall {
                val params = jsonBodyOf(
                    "projectId" to projectId,
                    "mobile" to LoginCommon.getUser()?.mobile,
                    "userType" to 2
                )
                TSLAPI.getKeyList(params)
            }

            onSuccess { data, _ ->
                val list = ArrayList<SelectKeyItem>()
                // A null reply still posts an empty key list.
                data?.forEach {
                    list.add(SelectKeyItem(it))
                }
                postEvent(OptionEvent.ShowKeyList(list))
            }
            onFail {
                postEvent(OptionEvent.GetKeyFail)
            }
        }
    }

}
