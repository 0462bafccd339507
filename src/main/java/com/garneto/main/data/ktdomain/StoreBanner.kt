package com.garneto.main.data.ktdomain

/**
 * @ClassName : StoreBanner
 * @PackageName : com.garneto.main.data.ktdomain
 */
data class StoreBanner(
    val id: Int,
    val imageUrl: String,
    val link: String,
    val name: String,
    val title: String
)
