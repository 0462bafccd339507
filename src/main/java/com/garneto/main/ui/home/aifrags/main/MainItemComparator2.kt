/*
 * Compares MainItem by type rank. Types other than 4, 3 and 1, such as 2 and 7, all share the last
 * rank and compare equal.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.data.ktdomain.MainItem

class MainItemComparator2 : Comparator<MainItem> {
    override fun compare(a: MainItem, b: MainItem): Int {
        // Type 4 first, then 3, then 1, everything else last
        return compareValues(if (a.type == 4) 1 else if (a.type == 3) 2 else if (a.type == 1) 3 else 4,
            if (b.type == 4) 1 else if (b.type == 3) 2 else if (b.type == 1) 3 else 4,)
    }
}
