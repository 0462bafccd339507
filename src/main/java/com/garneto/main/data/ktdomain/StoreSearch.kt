package com.garneto.main.data.ktdomain

/**
 * @ClassName : StoreSearch
 * @PackageName : com.garneto.main.data.ktdomain
 */
data class StoreSearch(
    val current: Int,
    val pages: Int,
    val records: List<AppItemOne>,
    val size: Int,
    val total: Int
)
