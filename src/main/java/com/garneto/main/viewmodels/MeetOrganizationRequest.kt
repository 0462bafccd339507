/*
 * Configures a CallBackManager builder that requests one project's meet organizations and
 * publishes the outcome to meet_organization.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.MeetOrganization
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

fun RoomViewModel.getMeetOrganizationRequest(projectId:Int) : CallBackManager.Builder<List<MeetOrganization>>.() -> Unit  = {
    this.onCall {
        TSLAPI.meetOrganization(jsonBodyOf("projectId" to projectId))
    }
    this.onSuccess { data, _ ->
        if (data.isNullOrEmpty()) {
            // A null or empty list is posted unchanged.
            meet_organization.postValue(data);
        }
        else{
            // Each item's children become its staff followed by its old children, so 2 staff and 1
            // child give 3 entries with staff first.
            for (item in data)
            {
                val temp=ArrayList<MeetOrganization>()
                if (!item.staff.isNullOrEmpty()) {
                    temp.addAll(item.staff!!)
                }
                if (!item.children.isNullOrEmpty()) {
                    temp.addAll(item.children!!)
                }
                item.children = temp
            }
            val temp=ArrayList<MeetOrganization>()
            // A leading entry labelled 全部, with every other field null, goes before the fetched
            // items.
            temp.add(MeetOrganization(null, null, "全部", null, null, null, null, null, null, null, null, null))
            temp.addAll(data);
            meet_organization.postValue(temp);
        }
    }
    this.onFail {
        // Failure posts null, so observers cannot tell it apart from a null success payload.
        meet_organization.postValue(null);
    }
}
