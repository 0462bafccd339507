/*
 * On any view click, opens CollectFragment through the given fragment, passing the item's uuid
 * under the "uuid" key.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.view.View
import com.garneto.main.data.ktdomain.YunItem

class CollectClickAction(val fragment: CommentDtlFragment, val data: YunItem) :
    (View) -> Unit {
    override fun invoke(view: View) {
        var args: Bundle = Bundle()
        args.putString("uuid", data.uuid)
        fragment.toFragment(CollectFragment::class.java, args)
    }
}
