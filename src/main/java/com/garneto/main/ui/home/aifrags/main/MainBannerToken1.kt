/*
 * Named subclass of TypeToken that fixes MainBanner as its type argument.
 */
package com.garneto.main.ui.home.aifrags.main

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.MainBanner

class MainBannerToken1 : TypeToken<MainBanner>()
