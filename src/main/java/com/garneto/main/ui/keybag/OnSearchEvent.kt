package com.garneto.main.ui.keybag

/**
 * on keybag search changed event
 * @param result search result
 */
data class OnSearchEvent(val result: List<Any>?) {
}
