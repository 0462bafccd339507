// Stand-in for BRV (com.drake.brv): a model that may be dragged (ItemTouchHelper direction flags).
package com.drake.brv.item

interface ItemDrag {
    var itemOrientationDrag: Int
}
