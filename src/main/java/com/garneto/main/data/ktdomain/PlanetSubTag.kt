/*
 * Holds a sub-tag name and an edit flag, and implements BRV's ItemHover with itemHover defaulting
 * to true.
 */
package com.garneto.main.data.ktdomain

import com.drake.brv.item.ItemHover

data class PlanetSubTag(
    var name: String,
    var edit: Boolean = false,
    override var itemHover: Boolean = true,
) : ItemHover
