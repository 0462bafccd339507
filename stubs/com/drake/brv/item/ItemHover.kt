// Stand-in for BRV (com.drake.brv): a model that may hover (stick) at the top of the list.
package com.drake.brv.item

interface ItemHover {
    var itemHover: Boolean
}
