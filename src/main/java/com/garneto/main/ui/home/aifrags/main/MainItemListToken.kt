/*
 * Subclass of TypeToken that carries the type List<MainItem> as a token.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.MainItem

class MainItemListToken : TypeToken<List<MainItem>>()
