/*
 * Registers the item_province row layout for ProvinceData items with a BRV binding adapter,
 * choosing the registration route by whether ProvinceData is an interface.
 */
package com.garneto.main.ui.mine

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.ProvinceData

import java.lang.reflect.Modifier

object ProvinceDialogSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(
        setup: BindingAdapter,
        it: RecyclerView
    ) {
        // Interface types go through addInterfaceType, while a concrete class is put straight into
        // typePool; both routes resolve to the same layout.
        if (Modifier.isInterface(ProvinceData::class.java.modifiers)) {
            setup.addInterfaceType(ProvinceData::class.java, ProvinceInterfaceLayout(R.layout.item_province))
        } else {
            setup.typePool.put(ProvinceData::class.java, ProvinceTypeLayout(R.layout.item_province))
        }
    }
}
