/*
 * Stores app-level settings in the tsl.config preference file: which one-time alerts and guides
 * were seen, the privacy and app versions agreed, skipped or downloaded, and the selected
 * environment. Every write uses apply, so it persists asynchronously. When a key is missing, reads
 * return false, an empty string or null.
 */
package com.garneto.main.data.local.sharedpreference

import com.garneto.main.common.utils.DateTimeUtil

object ConfigPref:BaseSharedPreference {

    const val HAS_KEY_BAGS_ALERT = "has.bags.alert"
    const val HAS_KEY_BIND_ALERT = "has.bind.alert"
    const val HAS_VISITOR_ALERT = "has.visitor.alert"
    const val HAS_VISITOR_ORDER_ALERT = "has.order.alert"
    const val HAS_SHOW_START = "has.show.start"
    const val HAS_SHOW_VERSION = "has.show.version"
    const val HAS_SPLASH_GUIDE = "has.splash.guide"
    const val CURRENT_ENV = "env.current.ip"
    const val HAS_PRIVACY_VERSION = "has.privacy.version"
    const val HAS_SKIP_VERSION = "has.skip.version"
    const val HAS_DOWN_VERSION = "has.down.version"

    fun agreedAlert(alert:String) = putBoolean(alert,true)

    fun agreedPrivacyVersion(version:String) = putString(HAS_PRIVACY_VERSION,version)

    fun showPrivacyVersion() = getString(HAS_PRIVACY_VERSION,null)

    /**
     * Any key other than the visitor, key-bags or visitor-order alerts reads the bind alert flag,
     * including an unknown string; for example, showAlert(HAS_SHOW_START) returns the bind flag,
     * not the start flag.
     */
    fun showAlert(alert:String):Boolean{
        return when(alert){
            HAS_VISITOR_ALERT ->{
                getBoolean(HAS_VISITOR_ALERT,false)
            }
            HAS_KEY_BAGS_ALERT ->{
                getBoolean(HAS_KEY_BAGS_ALERT,false)
            }
            HAS_VISITOR_ORDER_ALERT ->{
                getBoolean(HAS_VISITOR_ORDER_ALERT,false)
            }
            else -> getBoolean(HAS_KEY_BIND_ALERT,false)
        }
    }

    /**
     * The elvis operator turns a null stored value into an empty string, so callers never receive
     * null.
     */
    fun hasShowVersion():String = getString(HAS_SHOW_VERSION,"") ?: ""

    fun hasShowStartAnim():Boolean = getBoolean(HAS_SHOW_START,false)

    fun hasVersion() = putString(HAS_SHOW_VERSION,DateTimeUtil.dateToNormal())

    fun hasShown() = putBoolean(HAS_SHOW_START,true)

    fun hasSkip(version:String) = putString(HAS_SKIP_VERSION,version)

    fun hasSkipVersion():String = getString(HAS_SKIP_VERSION,"") ?: ""

    fun downloadVersion(version:String) = putString(HAS_DOWN_VERSION,version)

    fun downloadVersion():String = getString(HAS_DOWN_VERSION,"") ?: ""

    /**
     * Calling guided(false) resets the flag, so showGuide reads false again.
     */
    fun guided(show:Boolean = true) = putBoolean(HAS_SPLASH_GUIDE,show)

    fun showGuide():Boolean = getBoolean(HAS_SPLASH_GUIDE,false)

    fun env(ip:String) = putString(CURRENT_ENV,ip)

    fun env():String? = getString(CURRENT_ENV,null)

    override val sharedpreferenceName: String
        get() = "tsl.config"

}
