/*
 * Hosts the bottom-navigation screen and keeps ReHomeViewModel in step with the Bluetooth adapter
 * and with push messages. launch() starts the activity and can attach a stored notification
 * payload. init() reads that payload back and hands it to TSLPushManager. init() creates the view
 * model before registering the Bluetooth receiver and the push listener, because both callbacks
 * use it. The receiver is registered in init() and unregistered when the lifecycle reaches
 * onDestroy.
 */
package com.garneto.main

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garneto.bluetooth.BleStateDispatcher
import com.garneto.bluetooth.TSLBleManager
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.push.TSLPushManager
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.StatusBarUtil

class MainNavActivity : BaseActivity() {
    /**
     * Assigned at the start of init(); any callback that runs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReHomeViewModel

    val bleStateDispatcher: BleStateDispatcher by lazy { TSLBleManager.getStateDispatcher(this) }

    /**
     * Lazy, so the same receiver instance is both registered and later unregistered.
     */
    val bleStateReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent!!.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // The default 0 matches neither branch, so a missing extra and the
                        // turning-on/turning-off states do nothing.
                        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            BluetoothAdapter.STATE_ON -> {
                                viewModel.initBle()
                                // Resets the key list to empty; postValue lets this run off the
                                // main thread.
                                viewModel.ai_keys.postValue(listOf())
                            }
                            BluetoothAdapter.STATE_OFF -> {
                                // The key list is cleared only if actionWithBleChecked runs the
                                // first lambda.
                                actionWithBleChecked({
                                    viewModel.ai_keys.postValue(listOf())
                                })
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutResID(): Int = R.layout.activity_main_nav

    companion object {
        /**
         * When given, flag replaces all of the intent's flags instead of adding to them.
         */
        fun launch(context: Context, flag: Int? = null) {
            val intent = Intent(context, MainNavActivity::class.java)
            // Stored JSON from UserPref is parsed with Moshi into an Extra and attached under
            // "extra"; nothing is attached when the preference is null.
            UserPref.notificationExtra?.let {
                intent.putExtra(
                    "extra",
                    MoshiUtil.MOSHI.adapter<MessageResponse.Extra>(
                        object : TypeToken<MessageResponse.Extra>() {}.type
                    ).fromJson(it)
                )
            }
            flag?.let { intent.flags = it }
            context.startActivity(intent)
        }
    }


    @SuppressLint("CheckResult")
    override fun init() {
        viewModel = ViewModelProvider(this).get(ReHomeViewModel::class.java)

        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        val navController: NavController =
            findNavController(R.id.nav_host_fragment_activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.setupWithNavController(navController)

        // Reads the payload that launch() attached and passes it to the push manager once the
        // navigation is set up.
        if (intent.hasExtra("extra")) intent.getParcelableExtra<MessageResponse.Extra?>("extra")
            ?.let {
                TSLPushManager.dealNotify(applicationContext, it)
            }

        // Must follow the view model assignment, since the receiver calls into it.
        addBroadcastReceiver()

        // 注册全局消息监听
        TSLPushManager.addListener(this, {
            // On each push message, re-initialises BLE through the Bluetooth check and then
            // reloads the project list.
            actionWithBleChecked(afterAction = { viewModel.initBle() })
            viewModel.getProjectList_2()
        })
    }


    /** 注册蓝牙状态的广播接收器 */
    private fun addBroadcastReceiver() {
        IntentFilter().also { filter ->
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            registerReceiver(bleStateReceiver, filter)
        }
        // Unregisters on destroy to pair with registerReceiver above and avoid leaking the
        // receiver.
        lifecycle.addObserver(object : SimpleLifecycleEventObserver() {
            override fun onDestroy() {
                super.onDestroy()
                unregisterReceiver(bleStateReceiver)
            }
        })
    }
}
