/*
 * Checks and requests runtime permissions: single ones through PermissionUtils, several through an
 * Activity Result launcher. The Fragment overloads only resolve their host activity with
 * requireActivity and then delegate to the FragmentActivity versions. For a single permission, the
 * result comes through granted, except when a rationale is due; then only showUIAction runs.
 */
package com.garneto.main.utils

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils

object PermissionTools {


/**
 * 检查权限。
 *
 * 此函数用于检查指定的权限是否已被授予。如果权限未被授予， 且在Android M及以上版本中需要请求权限，
 * 则会调用 `showUIAction` 回调来提示用户权限的必要性。
 * 否则，此函数会触发权限请求流程，并根据结果调用 `granted` 回调。
 *
 * @param fragment 检查current和请求访问的Fragment实例。
 * @param permission 需要请求的权限。
 * @param showUIAction 在需要向用户解释权限必要性时，用于显示UI的回调。默认为没有具体实现。
 * @param granted 权限请求结果的回调，参数为布尔值，表示权限是否被授予。
 */
fun checkPermission(
    fragment: Fragment,
    permission: String,
    showUIAction: () -> Unit = {},
    granted: (Boolean) -> Unit = {}
) {
    // requireActivity throws IllegalStateException if the fragment is not attached to an activity.
    val activity: FragmentActivity = fragment.requireActivity()
    checkPermission(activity, permission, showUIAction, granted)
}

fun checkPermissions(
    fagment: Fragment,
    permissions: Array<String>,
    allGranted: () -> Unit = {},
    granted: (Map<String, Boolean>) -> Unit = {},
) {
    val activity: FragmentActivity = fagment.requireActivity()
    checkPermissions(activity, permissions, allGranted, granted)
}

/**
 * 检查权限。
 *
 * 此函数用于检查指定的权限是否已被授予。如果权限未被授予， 且在Android M及以上版本中需要请求权限，
 * 则会调用 `showUIAction` 回调来提示用户权限的必要性。
 * 否则，此函数会触发权限请求流程，并根据结果调用 `granted` 回调。
 *
 * @param activity 检查current和请求访问的Activity实例。
 * @param permission 需要请求的权限。
 * @param showUIAction 在需要向用户解释权限必要性时，用于显示UI的回调。默认为没有具体实现。
 * @param granted 权限请求结果的回调，参数为布尔值，表示权限是否被授予。
 */
fun checkPermission(
    activity: FragmentActivity,
    permission: String,
    showUIAction: () -> Unit = {},
    granted: (Boolean) -> Unit = {}
) {
    // 检查权限
    val permissionCheck: Int = ContextCompat.checkSelfPermission(activity, permission)
    val isAlreadyHasPermission: Boolean = permissionCheck == PackageManager.PERMISSION_GRANTED

    if (isAlreadyHasPermission) {
        log("权限检测------>")
        granted(true)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        activity.shouldShowRequestPermissionRationale(permission)
    ) {
        log("提示用户权限的必要性")
        // granted is never called on this branch, and no request is made.
        showUIAction()
    } else {
        // This branch runs when the permission is not granted and no rationale is due: a first
        // request, below M, or after the user chose not to be asked again. PermissionUtils reports
        // the result through onDenied or onGranted.
        PermissionUtils.permission(permission).callback(object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                granted(false)
            }

            override fun onGranted()  { granted(true) }
        }).request()
    }
}

/**
 * Each call registers a new launcher. AndroidX allows registration only before the activity
 * reaches STARTED, so this must run early, for example in onCreate.
 */
fun checkPermissions(
    activity: FragmentActivity,
    permissions: Array<String>,
    allGranted: () -> Unit = {},
    granted: (Map<String, Boolean>) -> Unit = {}
) {
    // 检查所有权限
    activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        val permissionsNotGranted =
            it.filter { permission -> !permission.value } // 获取未被允许的权限

        // If any permission was denied, granted receives the full result map, including the
        // granted entries. allGranted runs only when every value is true.
        if (permissionsNotGranted.isNotEmpty()) {
            granted(it)
        } else {
            allGranted()
        }
    }.launch(permissions)
}

private fun log(msg: String) {
}

}
