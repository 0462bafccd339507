/*
 * Bundles three nullable key lists with a page marker, and the size helpers count a null list as
 * zero.
 */
package com.garneto.main.ui.keybag

import com.garneto.main.ui.dataandview.GateKeyListItem
import com.garneto.main.ui.dataandview.GuardKeyItem
import com.garneto.main.ui.dataandview.HomeKeyListItem

class PagerKeyWrapper(
    val homeKeyList: List<HomeKeyListItem>?,
    val guardKeyList: List<GuardKeyItem>?,
    val gateKeyList: List<GateKeyListItem>?,
    val page: Int = HOME
) {

    companion object {
        const val HOME = 0
        const val KEY_BAG = 1
        const val VISITOR = 2
    }

    /**
     * Three guard keys, two gate keys and a null home list give a pubSize of 5 and a totalSize of
     * 5.
     */
    fun pubSize() = (guardKeyList?.size ?: 0) + (gateKeyList?.size ?: 0)

    fun totalSize() :Int = (homeKeyList?.size ?: 0) + (guardKeyList?.size ?: 0) + (gateKeyList?.size ?: 0)

    override fun toString(): String {
        // Prints only list sizes, never the items.
        return "PagerKeyWrapper(homeKeyList=${homeKeyList?.size}, guardKeyList=${guardKeyList?.size}, gateKeyList=${gateKeyList?.size}, page=$page)"
    }
}
