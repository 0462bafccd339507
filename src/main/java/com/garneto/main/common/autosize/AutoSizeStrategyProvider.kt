/*
 * Lets an activity or fragment supply its own AutoSizeConfig, or null to use the default.
 */
package com.garneto.main.common.autosize

interface AutoSizeStrategyProvider {
    fun getAutoSizeConfig(): AutoSizeConfig?
}
