/*
 * Serializable data class with a nullable list of Child, plus code and name.
 */
package com.garneto.main.data.response

import java.io.Serializable

data class TargetBusinessObject(var child:List<Child>?, var code:String?, var name:String?):Serializable {
}
