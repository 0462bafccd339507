/*
 * Gives a child count for each group and the item at a (group, child) position.
 */
package com.garneto.main.common.base

interface ChildItem<T> {
    fun count(groupPosition: Int): Int

    fun item(groupPosition: Int, childPosition: Int): T
}
