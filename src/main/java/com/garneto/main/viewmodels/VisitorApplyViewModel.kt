/*
 * Loads the data a visitor application needs and sends person or team invitations. Each public
 * method starts one doRequest call, and its callbacks post the result into the MutableLiveData
 * field with the matching name. Callers start a method and observe that field, and postValue lets
 * the callbacks write from any thread. Apart from auth_areas, the inline failure callbacks are
 * empty, so after a failed request the observed field keeps its previous value. Auth areas, base
 * visitor data and visitor companies are handled by separate action or request objects that
 * receive this view model.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.AuthArea
import com.garneto.main.data.ktdomain.HotIndustry
import com.garneto.main.data.ktdomain.PersonVisitor
import com.garneto.main.data.ktdomain.ProjectDictEntity
import com.garneto.main.data.ktdomain.TeamVisitor
import com.garneto.main.data.ktdomain.VisitorCompany
import com.garneto.main.data.ktdomain.VisitorTime
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.data.ktdomain.VisitorTypeData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.ktdomain.ProjectDict
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.net.core.doRequest

class VisitorApplyViewModel : BaseViewModel() {
    /**
     * Holds EntryState.INITIALED once the area list arrives and EntryState.FAIL when the request
     * fails; starting a new request does not reset it.
     */
    val auth_areas_status = MutableLiveData<Int>()
    val auth_areas = MutableLiveData<List<AuthArea>>()
    /**
     * The type 10 areas of auth_areas (AuthAreasSuccessAction).
     */
    val team_auth_areas = MutableLiveData<List<AuthArea>>()
    val visitor_times = MutableLiveData<List<VisitorTime>>()
    /**
     * Receives the whole BaseResponse rather than only its data, so observers can inspect the
     * response wrapper after an invitation.
     */
    val person_invite = MutableLiveData<BaseResponse<Empty>>()
    val team_invite = MutableLiveData<BaseResponse<Empty>>()
    val hot_industry = MutableLiveData<List<HotIndustry>>()
    val visitor_base_data = MutableLiveData<VisitorTypeData>()
    val visitor_base_gender = MutableLiveData<List<VisitorType>>()
    val visitor_base_com_company = MutableLiveData<List<VisitorCompany>>()
    val visitor_base_com_company_type = MutableLiveData<List<VisitorType>>()
    val visitor_base_team_visitor_purpose = MutableLiveData<List<VisitorType>>()
    val visitor_base_purpose = MutableLiveData<List<VisitorType>>()
    val project_dict_industry = MutableLiveData<List<ProjectDictEntity>>()
    val project_dict_cooperation = MutableLiveData<List<ProjectDictEntity>>()
    val project_dict_meeting = MutableLiveData<List<ProjectDictEntity>>()


    fun auth_areas() {
        doRequest<List<AuthArea>> {
            onCall { TSLAPI.authAreaList() }
            onSuccess { it, _ ->
                auth_areas_status.postValue(EntryState.INITIALED)
                AuthAreasSuccessAction(this@VisitorApplyViewModel)(it, false)
            }

            onFail {
                auth_areas_status.postValue(EntryState.FAIL)
            }
        }
    }

    fun visitor_times(date: String, projectId: Int) {
        doRequest<List<VisitorTime>> {
            onCall { TSLAPI.visitorTime(date, projectId) }
            onSuccess { it, _ -> visitor_times.postValue(it) }
            onFail { }
        }
    }

    fun person_invite(visitor: PersonVisitor) {
        doRequest<Empty> {
            onCall { TSLAPI.personInvite(visitor.toJsonBody()) }
            // Posts the raw response and then returns the same object unchanged as the lambda's
            // result.
            onProceedOriginData { person_invite.postValue(it); it }
            onFail { }
        }
    }

    fun team_invite(teamVisitor: TeamVisitor) {
        doRequest<Empty> {
            onCall { TSLAPI.teamInvite(teamVisitor.toJsonBody()) }
            onProceedOriginData { team_invite.postValue(it); it }
            onFail { }
        }
    }

    fun hot_industry(projectId: Int) {
        doRequest<List<HotIndustry>> {
            // The API expects the project id as a string.
            onCall { TSLAPI.hotIndustry(projectId.toString()) }
            onSuccess { it, _ -> hot_industry.postValue(it) }
            onFail { }
        }
    }

    fun visitor_base_data(selectType: String, projectId: Int) {
        // The request setup lives in visitorBaseDataBlock, which receives the selection type, the
        // project id and this view model.
        doRequest(visitorBaseDataBlock(selectType, projectId, this))
    }

    fun visitor_base_com_company(projectId: Int) {
        // Like visitor_base_data, it hands this view model to the request object rather than
        // posting inline.
        doRequest(VisitorCompanyRequest(projectId, this))
    }

    fun project_dict(projectId: Int, code: String) {
        doRequest<List<ProjectDictEntity>> {
            onCall { TSLAPI.projectDict(ProjectDict(projectId, code).toJsonBody()) }
            onSuccess { it, _ ->
                when (code) {
                    DictCode.INDUSTRY -> project_dict_industry
                    DictCode.COOPERATION -> project_dict_cooperation
                    DictCode.MEETING -> project_dict_meeting
                    else -> null
                }?.postValue(it)
            }
            onFail { }
        }
    }
}
