package com.garneto.main.ui.store.frags

/**
 * One rich-text (HTML) block of a detail page, rendered through item_fu_txt.
 */
data class StoreDetail(val content: String)
