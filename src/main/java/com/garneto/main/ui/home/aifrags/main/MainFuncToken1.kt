/*
 * Named subclass of TypeToken that fixes MainFunc as its type argument.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.MainFunc

class MainFuncToken1 : TypeToken<MainFunc>()
