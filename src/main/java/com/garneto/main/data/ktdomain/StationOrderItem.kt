/*
 * Names one resource in an order, tied to its project id.
 */
package com.garneto.main.data.ktdomain

data class StationOrderItem(
        val id: String,
        val name: String,
        val projectId: String  //项目id
)
