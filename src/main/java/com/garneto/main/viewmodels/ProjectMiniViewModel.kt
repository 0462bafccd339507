/*
 * Requests a project's mini info by id and exposes the result, or null on a first failure, through
 * project_mini_info; a missing network instead posts 1 to the inherited no_net LiveData.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData

import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.ProjectMiniData
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf

class ProjectMiniViewModel : BaseViewModel() {

  val project_mini_info = MutableLiveData<ProjectMiniData?>()

    fun project_mini_info(appId: String){
        doRequest<ProjectMiniData> {
            onCall {
                TSLAPI.projectMiniInfo(
                    jsonBodyOf(
                        "id" to appId
                    )
                )
            }
            onSuccess { data, isEmpty ->
                project_mini_info.postValue(data)
            }
            // With data already present the failure only toasts, using a fallback text when the
            // message is null, and keeps the old data.
            onFail {
                if (project_mini_info.value != null){
                    ToastUtil.toast(it.message ?: "请求失败")
                } else {
                    project_mini_info.postValue(null)
                }
            }
            onNoNet {
                no_net.postValue(1)
            }
        }
    }

}
