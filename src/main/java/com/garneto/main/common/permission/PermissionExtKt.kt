/*
 * Lets an activity request permissions with callbacks. If every permission is already granted,
 * onGranted runs at once; otherwise the whole array goes to the shared DelegateFragment.
 */
@file:JvmName("PermissionExtKt")

package com.garneto.main.common.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 模版：
 * - 如果全部允许，则跳转之前的页面或者执行之前的操作，比如购买会员成功，修改数据，等按钮啊等等。
 * - 如果存在拒绝，则不能向当前的页面跳转，它会停留，咱们应该在专门的集中地方引导跳转
 * 权限适配方案。这里记录一下防止记不住
 */
fun FragmentActivity.reqPermissions(
    perm: Array<String>,
    onGranted: () -> Unit,
    onDenied:(Array<String>) -> Unit = { }
) {
    // 检查权限
    val grantAll = perm.all {w->
        ContextCompat.checkSelfPermission(this, w) == PackageManager.PERMISSION_GRANTED
    }
    // An empty array counts as all granted, so onGranted runs without any request.
    if (grantAll) {
        // 都允许了，回调函数执行正常逻辑
        onGranted()
    } else {
        DelegateFragment.getOrInject(this).requestPermission(perm, onGranted, onDenied)
    }
}
