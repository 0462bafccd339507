/*
 * Holds an icon, a name and a scheme URI, with name defaulting to 未命名.
 */
package com.garneto.main.data.ktdomain

data class MainFunc(val icon: String,
                    var name: String = "未命名",
                    val schemeUri: String)
