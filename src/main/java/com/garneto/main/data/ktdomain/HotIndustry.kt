/*
 * Groups HotIndustryItem children under one entry that has its own code and name.
 */
package com.garneto.main.data.ktdomain

data class HotIndustry(
    val child: List<HotIndustryItem>,
    val code: String,
    val name: String
)
