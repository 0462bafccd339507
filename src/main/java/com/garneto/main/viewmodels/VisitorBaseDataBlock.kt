/*
 * Produces a builder configuration that fetches visitor base data for one selectType and project,
 * then posts the outcome to a view model field chosen by that selectType. Four literal type
 * strings each have their own field. Every other type goes to the shared visitor_base_data field,
 * wrapped together with its type. On failure, null is posted to the same field the success branch
 * would use.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Visitor
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.data.ktdomain.VisitorTypeData
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

/**
 * Returns a lambda with a Builder receiver. Nothing is requested until a caller applies it to a
 * CallBackManager builder.
 */
fun visitorBaseDataBlock(selectType: String, projectId: Int, viewModel: VisitorApplyViewModel) =

    fun CallBackManager.Builder<List<VisitorType>>.() {

        onCall {
            TSLAPI.visitorBaseData(
                Visitor(selectType, projectId).toJsonBody()
            )
        }
        onSuccess { it, _ ->
            when (selectType) {
                "团体访客类型" -> {
                    viewModel.visitor_base_team_visitor_purpose.postValue(it)
                }
                "个人访客类型" -> {
                    viewModel.visitor_base_purpose.postValue(it)
                }
                "性别" ->{
                    // Null or empty results are posted unchanged, without filtering.
                    if (it == null || it.isEmpty()) {
                        viewModel.visitor_base_gender.postValue(it)
                    } else {
                        viewModel.visitor_base_gender.postValue(it.run {
                            val temp = ArrayList<VisitorType>()
                            for (i in it){
                                // Entries whose name is exactly "未知" are dropped. For example,
                                // three entries with one such name post a two-item list.
                                if (i.name != "未知"){
                                    temp.add(i)
                                }
                            }
                            temp
                        })
                    }
                }
                "团体类型" ->{
                    viewModel.visitor_base_com_company_type.postValue(it)
                }
                else ->{
                    viewModel.visitor_base_data.postValue(VisitorTypeData(selectType, it))
                }
            }
        }
        onFail {
            when (selectType) {
                "团体访客类型" -> {
                    viewModel.visitor_base_team_visitor_purpose.postValue(null)
                }
                "个人访客类型" -> {
                    viewModel.visitor_base_purpose.postValue(null)
                }
                "性别" ->{
                    viewModel.visitor_base_gender.postValue(null)
                }
                "团体类型" ->{
                    viewModel.visitor_base_com_company_type.postValue(null)
                }
                else -> {
                    // The selectType is still attached, so an observer of the shared field can
                    // tell which type failed.
                    viewModel.visitor_base_data.postValue(VisitorTypeData(selectType, null))
                }
            }
        }
    }
