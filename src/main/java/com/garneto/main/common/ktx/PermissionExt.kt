/*
 * Gives FragmentActivity and BaseFragment matching shortcuts for permission checks and toasts,
 * each forwarding straight to PermissionTools or ToastUtil. The permission calls hand the receiver
 * over as host; the single-name form takes a Boolean callback, while the array form takes one
 * receiving a Map<String, Boolean>. Every callback defaults to an empty lambda, so callers supply
 * only the ones they need. The toast calls never touch the receiver and pass only the message on.
 */
package com.garneto.main.common.ktx

import androidx.fragment.app.FragmentActivity

import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.utils.PermissionTools

// <editor-fold desc="Permission">
/**
 * 判断是否拥有权限 [permission]，目标权限名称
 */
fun FragmentActivity.wPermission(
    permission: String,
    showUIAction: () -> Unit = {},
    granted: (Boolean) -> Unit = {}
) = PermissionTools.checkPermission(this, permission, showUIAction, granted)

/**
 * 判断是否拥有权限 [permission]，目标权限名称可为多个
 */
fun FragmentActivity.wPermission(
    permission: Array<String>,
    allGranted: () -> Unit = {},
    granted: (Map<String, Boolean>) -> Unit = {}
) = PermissionTools.checkPermissions(this, permission, allGranted, granted)
// </editor-fold>

// <editor-fold desc="Permission">
/**
 * 判断是否拥有权限 [permission]，目标权限名称
 */
fun BaseFragment.wPermission(
    permission: String,
    showUIAction: () -> Unit = {},
    granted: (Boolean) -> Unit = {}
) = PermissionTools.checkPermission(this, permission, showUIAction, granted)

/**
 * 判断是否拥有权限 [permission]，目标权限名称可为多个
 */
fun BaseFragment.wPermission(
    permission: Array<String>,
    allGranted: () -> Unit = {},
    granted: (Map<String, Boolean>) -> Unit = {}
) = PermissionTools.checkPermissions(this, permission, allGranted, granted)
// </editor-fold>


// <editor-fold desc="ToastUtils">
fun BaseFragment.tip(msg: String) = ToastUtil.toast(msg)
fun FragmentActivity.tip(msg: String) = ToastUtil.toast(msg)

/**
 * Same as tip, but routed through ToastUtil.longToast.
 */
fun BaseFragment.longTip(msg: String) = ToastUtil.longToast(msg)
fun FragmentActivity.longTip(msg: String) = ToastUtil.longToast(msg)

fun BaseFragment.centerTip(msg: String) = ToastUtil.centerToast(msg)
fun FragmentActivity.centerTip(msg: String) = ToastUtil.centerToast(msg)
// </editor-fold>
