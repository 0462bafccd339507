/*
 * Registers one dictionary lookup on a callback builder, which invokes this object as a function.
 * The call sends the project id and code as a JSON body. Success and failure both post to the view
 * model field chosen by the code.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProjectDict
import com.garneto.main.data.ktdomain.ProjectDictEntity
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

internal class ProjectDictRequest(
    private val projectId: Int,
    private val code: String,
    private val model:VisitorApplyViewModel
) : (CallBackManager.Builder<List<ProjectDictEntity>>) -> Unit {

    override fun invoke(callBackMgr: CallBackManager.Builder<List<ProjectDictEntity>>) {
        callBackMgr.onCall {
            TSLAPI.projectDict(ProjectDict(projectId,code).toJsonBody())
        }
        // Codes other than the three listed still send the request, but the result is dropped.
        callBackMgr.onSuccess { data, _ ->
            when(code){
                "industry_nature" -> model.project_dict_industry.postValue(data)
                "cooperation_intention" -> model.project_dict_cooperation.postValue(data)
                "group_meeting_room_device" -> model.project_dict_meeting.postValue(data)
            }
        }
        callBackMgr.onFail {
            // Failure posts null, so the matching field does not keep its previous list.
            when(code){
                "industry_nature" -> model.project_dict_industry.postValue(null)
                "cooperation_intention" -> model.project_dict_cooperation.postValue(null)
                "group_meeting_room_device" -> model.project_dict_meeting.postValue(null)
            }
        }
    }
}
