package com.garneto.main.data.ktdomain

import androidx.annotation.DrawableRes

/**
 * 空数据view 的数据
 */
class EmptyDataView(val msg: String,
                    @DrawableRes var icon: Int)
