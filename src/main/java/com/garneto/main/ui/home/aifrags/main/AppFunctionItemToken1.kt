/*
 * Named subclass of TypeToken that fixes AppFunctionItem as its type argument.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.AppFunctionItem

class AppFunctionItemToken1 : TypeToken<AppFunctionItem>()
