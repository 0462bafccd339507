/*
 * Another named TypeToken subclass with MainMessage as its type argument.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.MainMessage

class MainMessageToken2 : TypeToken<MainMessage>()
