/*
 * Each flag is true only for SDK levels strictly above the named one.
 */
package com.garneto.main.common.ktx

import android.os.Build

val isAndroidQ =
    Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

val isAndroidO =
    Build.VERSION.SDK_INT > Build.VERSION_CODES.O

val isAndroidM = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
