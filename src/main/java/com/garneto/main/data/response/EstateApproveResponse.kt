/*
 * Serializable work order record whose state code maps to a label through stateMap. Every other
 * field is nullable and starts unset.
 */
package com.garneto.main.data.response

import java.io.Serializable

class EstateApproveResponse : Serializable {
    // Work order state code to display label
    var stateMap: Map<String, String> = mapOf("dispatch" to "未接单", "accept" to "已接单", "deal" to "已处理", "done" to "处理完成")

    var addr: String? = null
    var cdate: String? = null
    var company: String? = null
    var description: String? = null
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    /**
     * Looked up in stateMap; null or any code other than the four keys finds no label.
     */
    var state: String? = null
    var type: String? = null
    var urging: Boolean? = null

}
