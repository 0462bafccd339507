/*
 * Wraps a list of resolution items as one grid entry.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.common.ktx.GridModel

/**
 * 描述：解决banner
 */
data class ResolutionBanner (

	val resolutions: List<ResolutionItem>
): GridModel() {
	/**
	 * Always reports a fixed span size of 20.
	 */
	override fun getSpanSize(): Int
		= 20

}
