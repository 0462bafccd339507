/*
 * Request that needs both a non-null id and a project id at construction.
 */
package com.garneto.main.data.response

class EstateDetailRequest(var id: String,var projectId: String) {

}
