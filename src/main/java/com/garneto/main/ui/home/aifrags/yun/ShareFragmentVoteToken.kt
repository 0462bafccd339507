/*
 * An empty subclass that fixes TypeToken's type argument to Vote.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.Vote

class ShareFragmentVoteToken : TypeToken<Vote>()
