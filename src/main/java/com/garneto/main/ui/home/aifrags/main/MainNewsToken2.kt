/*
 * Another named TypeToken subclass with MainNews as its type argument.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.MainNews

class MainNewsToken2 : TypeToken<MainNews>()
