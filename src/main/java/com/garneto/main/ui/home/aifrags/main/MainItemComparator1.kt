/*
 * Maps each MainItem type to a rank (4 to 1, 3 to 2, 1 to 3, any other to 4) and compares the
 * ranks. Sorting types [1, 7, 4, 3] gives [4, 3, 1, 7].
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.data.ktdomain.MainItem

class MainItemComparator1 : Comparator<MainItem> {
    override fun compare(a: MainItem, b: MainItem): Int {
        a.name + "  " + a.type
        b.name + "  " + b.type
        // Type 4 first, then 3, then 1, everything else last
        return compareValues(if (a.type == 4) 1 else if (a.type == 3) 2 else if (a.type == 1) 3 else 4,
            if (b.type == 4) 1 else if (b.type == 3) 2 else if (b.type == 1) 3 else 4,)
    }
}
