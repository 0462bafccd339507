/*
 * Describes one key binding row: name, default setting text, action name, and a drawable logo that
 * falls back to icon_bind_thumb.
 */
package com.garneto.main.data.ktdomain

import androidx.annotation.DrawableRes
import com.garneto.main.R

data class KeyBindItemType(
    //设置名称
    val name: String,

    //默认配置
    val subTxt:String,

    //操作
    val actionName: String,
    //logo
    @DrawableRes var logo: Int = R.drawable.icon_bind_thumb
)
