/*
 * Another named TypeToken subclass with MainBanner as its type argument.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.MainBanner

class MainBannerToken2 : TypeToken<MainBanner>()
