package com.braberex.view_data_adapter

/**
 * description ：列表项点击事件
 **/
class ItemClickEvent(val data: Any?, val position: Int = -1)
