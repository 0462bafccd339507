package com.garneto.main.data.ktdomain

/**
 * 首页Banner
 */
data class MainBanner(val imageUrl: String,
                      val schemeUri: String,
                      val title: String,
                      var id:Int= 0)
