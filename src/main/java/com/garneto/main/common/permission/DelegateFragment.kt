/*
 * Runs runtime permission requests from a UI-less fragment kept in the activity under one tag.
 * getOrInject reuses or adds that fragment. requestPermission then asks with a fresh request code
 * and stores the callbacks under it, and onRequestPermissionsResult routes the result back to
 * them. Requests made before the fragment is attached are queued and replayed from onAttach.
 * permission and launcher form a separate path: it replaces the tagged fragment with one that
 * holds its own permissions and callbacks and requests them through activity result launchers.
 */
package com.garneto.main.common.permission

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.SparseArray
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
------------------------------------------------------------
| Description: 权限拦截管理fragment
------------------------------------------------------------
 */
class DelegateFragment : Fragment {
    /**
     * Set only by the three-argument constructor. launcher reads them, so it needs an instance
     * built that way.
     */
    private lateinit var permissions: Array<String>
    private lateinit var onGranted: () -> Unit
    private lateinit var onDenied: (Array<String>) -> Unit
    /** 请求多个权限 */
    private var multiplePermission: ActivityResultLauncher<Array<String>>? = null
    /** 请求单个权限 */
    private var singlePermission: ActivityResultLauncher<String>? = null

    constructor(
        permissions: Array<String>,
        onGranted: () -> Unit,
        onDenied: (Array<String>) -> Unit
    ) {
        this.permissions = permissions
        this.onGranted = onGranted
        this.onDenied = onDenied
    }

    /**
     * Used by getOrInject, and by the system when it recreates the fragment.
     */
    constructor()

    private fun requestMultiplePermission() {
        // Does nothing until launcher has registered the launcher.
        multiplePermission?.launch(permissions)
    }

    private fun requestSinglePermission() {
        singlePermission?.launch(permissions.first())
    }

    /**
     * 静态函数替代伴生对象提供外部使用，不改变对象调用习惯
     */
    companion object {
        private const val delegateFragmentTag = "tsl.permission.delegate"

        @JvmStatic
        fun getOrInject(
            activity: FragmentActivity
        ): DelegateFragment {
            val fragmentManager = activity.supportFragmentManager
            val findFragmentByTag = fragmentManager.findFragmentByTag(delegateFragmentTag)
            // A fragment already under the tag is reused, so its request code counter and stored
            // callbacks carry across calls.
            return if (findFragmentByTag is DelegateFragment) findFragmentByTag
            else DelegateFragment().apply {
                try {
                    // executePendingTransactions attaches the fragment before it is returned. If
                    // the add throws, the exception is dropped and the fragment stays detached, so
                    // requestPermission queues the request instead.
                    fragmentManager.beginTransaction().add(this, delegateFragmentTag).commit()
                    fragmentManager.executePendingTransactions()
                } catch (e: Exception) {

                }
            }
        }

        fun permission(
            activity: FragmentActivity,
            permissions: Array<String>,
            onGranted: () -> Unit,
            onDenied: (Array<String>) -> Unit
        ): DelegateFragment {
            val fragmentManager = activity.supportFragmentManager
            val findFragmentByTag = fragmentManager.findFragmentByTag(delegateFragmentTag)
            (findFragmentByTag as? DelegateFragment)
                ?.also { fragmentManager.beginTransaction().remove(it).commit() }
            // The remove above is only committed. executePendingTransactions below runs it and
            // then this add, in that order.
            return DelegateFragment(permissions, onGranted, onDenied)
                .apply {
                    try {
                        fragmentManager.beginTransaction().add(this, delegateFragmentTag).commit()
                        fragmentManager.executePendingTransactions()
                    } catch (e: Exception) {

                    }
                }
        }
    }

    /**
     * registerForActivityResult is allowed only before the fragment reaches the CREATED state, so
     * this must be called early in its lifecycle.
     */
    fun launcher() {
        singlePermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it)
                    onGranted()
                else
                    onDenied(permissions)
            }
        multiplePermission =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // With results {CAMERA=true, RECORD_AUDIO=false}, onDenied gets [RECORD_AUDIO],
                // listed in the order of permissions.
                val denied = it.filter { !it.value }
                if (denied.isEmpty()) onGranted()
                else onDenied(permissions.filter { p -> it[p] == false }.toTypedArray())
            }
        // 直接一次申请多个权限
        requestMultiplePermission()
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each task is removed before it runs. After super.onAttach the activity is set, so
        // requestPermission sends the request instead of queueing it again.
        val pr = pendingRequest.iterator()
        while (pr.hasNext()) {
            val task = pr.next()
            pr.remove()
            requestPermission(
                perms = task.first,
                onGranted = task.second,
                onDenied = task.third
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val pendingRequest: ArrayList<Triple<Array<String>, () -> Unit, (Array<String>) -> Unit>> by lazy { arrayListOf() }
    /** < requestCode,  onGranted, onDenied > */
    private val callBackMap: SparseArray<Pair<() -> Unit, (Array<String>) -> Unit>> by lazy { SparseArray() }

    /**
     * Starts at 1109 and grows by one per request, so each request's callbacks get their own key.
     */
    private var requestCode = 1109

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results under a code with no stored callbacks are ignored.
        val (onGranted, onDenied) = callBackMap[requestCode] ?: return
        val denied = mutableListOf<String>()
        // An empty grantResults array, as on a cancelled dialog, comes with empty permissions and
        // counts as denied.
        grantResults.forEachIndexed { i, ret ->
            if (ret != PackageManager.PERMISSION_GRANTED) {
                // Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] gives
                // onDenied([RECORD_AUDIO]).
                denied.add(permissions[i])
            }
        }
        if (denied.isEmpty() && grantResults.isNotEmpty())
            onGranted()
        else
            onDenied(denied.toTypedArray())
    }

    fun requestPermission(
        perms: Array<String>,
        onGranted: () -> Unit,
        onDenied: (Array<String>) -> Unit
    ) {
        // Null while the fragment is not attached to its host.
        if (activity != null) {
            this.requestPermissions(perms, requestCode)
            callBackMap.put(requestCode, onGranted to onDenied)
            requestCode++
        } else {
            // provide delay output
            pendingRequest.add(Triple(perms, onGranted, onDenied))
        }
        // 这个地方返回的Unit在Kt里面默认可省略不写
    }
}
