/*
 * Carries one integer id, which stays null until a caller sets it.
 */
package com.garneto.main.data.response

class MessageReadRequest {
    var id:Int?=null
}
