// Stand-in for BRV (com.drake.brv): nullable adapter lookup.
package com.drake.brv.utils

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun RecyclerView.getBindingAdapter(): BindingAdapter? = adapter as? BindingAdapter
