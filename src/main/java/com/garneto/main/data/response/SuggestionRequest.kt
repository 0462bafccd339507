/*
 * Unlike the other requests, all three fields are non-null, defaulting to zero or empty.
 */
package com.garneto.main.data.response

class SuggestionRequest {
    var region:Int = 0
    var content:String = ""
    var image:String = ""
}
