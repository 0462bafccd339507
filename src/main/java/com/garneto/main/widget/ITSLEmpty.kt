/*
 * Empty-list states: three fixed cases with text, plus a custom resource with a description.
 */
package com.garneto.main.widget

/**
 * 空列表
 */
interface ITSLEmpty {
    fun noData(text: String)

    fun noProject(text: String)

    fun noKey(text: String)

    fun custom(resId: Int, desc: String)
}
