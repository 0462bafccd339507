package com.garneto.main.data.ktdomain

/**
 * @ClassName : StoreSortItem
 * @PackageName : com.garneto.main.data.ktdomain
 */
data class StoreSortItem(
    val appVoList: List<AppItem>,
    val id: Int,
    val name: String
)
