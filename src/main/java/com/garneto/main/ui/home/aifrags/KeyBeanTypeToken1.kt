/*
 * Subclass of TypeToken with KeyBean bound as its type argument.
 */
package com.garneto.main.ui.home.aifrags

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.utils.TypeToken

class KeyBeanTypeToken1: TypeToken<KeyBean>()
