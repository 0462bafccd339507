/*
 * Maps invitation status codes 0 to 3 to a color resource and a label, both built lazily on first
 * read and keyed alike.
 */
@file:JvmName("VisitorListItemKt")

package com.garneto.main.ui.dataandview

import com.garneto.main.R

/**
 * Codes outside 0 to 3 look up to null.
 */
val stateColor: Map<Int, Int> by lazy {
    mapOf(
        0 to R.color.color_key_state_unused,
        1 to R.color.color_key_state_using,
        2 to R.color.color_key_state_invalid,
        3 to R.color.color_key_state_inactive
    )
}

val stateDesc: Map<Int, String> by lazy {
    mapOf(
        0 to "未生效",
        1 to "使用中",
        2 to "已撤销",
        3 to "已失效"
    )
}
