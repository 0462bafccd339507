package com.garneto.main.data.ktdomain

/**
 * A visitor dictionary list (visitorBaseData) together with the selectType it was asked for.
 */
data class VisitorTypeData(
    var selectType: String,
    var datas: List<VisitorType>?
)
