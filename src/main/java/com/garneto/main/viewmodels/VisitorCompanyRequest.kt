/*
 * Configures a CallBackManager builder that requests one project's visitor companies and mirrors
 * each outcome into visitor_base_com_company.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VisitorCompany
import com.garneto.main.data.ktdomain.VisitorCompanyParams
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class VisitorCompanyRequest(private val projectId: Int, private val model: VisitorApplyViewModel) : (CallBackManager.Builder<List<VisitorCompany>>) -> Unit{
    override fun invoke(b: CallBackManager.Builder<List<VisitorCompany>>) {
        b.onCall {
            TSLAPI.companyList(VisitorCompanyParams(projectId = projectId.toString()).toJsonBody())
        }

        b.onFail {
            // Posting null on failure replaces any earlier list, so observers read a failure as
            // having no companies.
            model.visitor_base_com_company.postValue(null)
        }

        b.onSuccess{it, _ ->
            model.visitor_base_com_company.postValue(it)
        }
    }

}
