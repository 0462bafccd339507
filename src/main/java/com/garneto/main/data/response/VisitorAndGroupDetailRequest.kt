/*
 * Immutable data class of non-null id and project id; it has no defaults.
 */
package com.garneto.main.data.response

data class VisitorAndGroupDetailRequest(val id:String, val projectId:String)
