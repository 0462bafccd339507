/*
 * Another named TypeToken subclass with MainCommunity as its type argument.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.MainCommunity

class MainCommunityToken2 : TypeToken<MainCommunity>()
