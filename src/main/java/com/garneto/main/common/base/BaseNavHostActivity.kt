/*
 * Activity whose single fragment is a NavHostFragment, created lazily from the subclass's
 * navigation graph id. It can also check for a newer app version and show an update prompt.
 */
package com.garneto.main.common.base

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.data.ktdomain.TVersionUtil
import com.garneto.main.data.local.sharedpreference.ConfigPref

abstract class BaseNavHostActivity : SingleFragmentActivity() {
    abstract fun getNavGraphId(): Int
    private val navHostFragment by lazy { NavHostFragment.create(getNavGraphId()) }
    override fun getFragment(): Fragment? = navHostFragment


    // 版本检测
    fun versionCheck() {
        TVersionUtil.checkVersion {
            if (it != null) {
                val currentVersion = SystemUtil.version(this)
                // If the current version cannot be read, the comparison defaults to 0, so no
                // prompt is shown.
                val compareVersion = currentVersion?.let { cur -> TVersionUtil.compareVersion(cur, it.versionNumber ?: "") } ?: 0
                // A result of zero or more means the installed version is not older than the
                // offered one.
                if (compareVersion >= 0) {
                    return@checkVersion
                }

                // Type 0 is skipped when the stored skip value equals this version number.
                if (it.compulsoryType == 0 && ConfigPref.hasSkipVersion() == it.versionNumber) {
                    return@checkVersion
                }

                // Type 1 is skipped when the stored show value equals today's date string from
                // DateTimeUtil, so it appears at most once per such date.
                if (it.compulsoryType == 1 && ConfigPref.hasShowVersion() == DateTimeUtil.dateToNormal()) {
                    return@checkVersion
                }


                TVersionUtil.showVersionConfirm(this, it)
            }
        }
    }
}
