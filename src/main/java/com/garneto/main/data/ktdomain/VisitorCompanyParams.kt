package com.garneto.main.data.ktdomain

/**
 * companyList parameters: the project whose companies are listed.
 */
data class VisitorCompanyParams(
    val projectId: String
)
