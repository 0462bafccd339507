/*
 * Hosts a screen with two pager pages, a key list and a QR code page, under a swipe-to-refresh
 * layout and a bottom sheet whose size is worked out after layout. Pull-to-refresh, the start
 * button, push messages and the Bluetooth adapter turning on all ask the view model to initialise
 * Bluetooth. Results arrive through the view model's two lists, and either list ends the refresh
 * spinner. The shared state dispatcher is started in onResume and stopped in onPause and onStop,
 * and the buttons can also start or stop it by hand.
 */
package com.garneto.main.ui.home

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import app.ble.core.search.KeySearchManager
import com.garneto.bluetooth.BleStateDispatcher
import com.garneto.bluetooth.TSLBleManager
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.logd
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.home.aifrags.AiKeyFragment
import com.garneto.main.ui.home.aifrags.QRcodeFragment
import com.garneto.main.utils.ViewPagerFragmentPageAdapter
import com.garneto.main.viewmodels.AiEntranceViewModel
import com.garneto.main.widget.ScreenUtils
import com.garneto.main.widget.StatusBarUtil
import com.garneto.main.widget.VPBSBehavior
import kotlinx.android.synthetic.main.activity_ai_entrance.*

class AiEntranceActivity : BaseActivity() {

    // Assigned in init() before the observers and the receiver are set up, because both of them
    // call into it.
    lateinit var viewModel: AiEntranceViewModel
    // The lazy delegate creates one dispatcher for this activity, so the lifecycle callbacks and
    // the buttons all drive the same instance.
    private val bleStateDispatcher: BleStateDispatcher by lazy {
        TSLBleManager.getStateDispatcher(this)
    }
    // Exposes the same cached dispatcher read-only, and reading it creates the dispatcher if it
    // does not exist yet.
    val ble: BleStateDispatcher
        get() {
            return bleStateDispatcher
        }

    // Lazy keeps one receiver instance, so the object that is unregistered in onDestroy is the one
    // that was registered.
    val bleStateReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only ACTION_STATE_CHANGED is handled, and the !! throws if a null intent is
                // delivered.
                when (intent!!.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> { //蓝牙打开状态监听
                        // A missing extra defaults to 0, which matches neither STATE_OFF nor
                        // STATE_ON, so it is ignored like the turning-on and turning-off states.
                        val blueState =
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                        when (blueState) {
                            BluetoothAdapter.STATE_OFF -> {
                                actionWithBleChecked({
                                    // An empty list clears the keys, and the ai_keys observer then
                                    // stops the spinner.
                                    viewModel.ai_keys.postValue(emptyList())
                                })
                            }

                            BluetoothAdapter.STATE_ON -> {
                                // When the adapter comes back on, Bluetooth is initialised again.
                                viewModel.initBle()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED) // 蓝牙开关状态广播
        registerReceiver(bleStateReceiver, intentFilter)
        // Unregistering in onDestroy ties the registration to the activity's lifetime.
        lifecycle.addObserver(object : SimpleLifecycleEventObserver() {
            override fun onDestroy() {
                super.onDestroy()
                unregisterReceiver(bleStateReceiver)
            }
        })
    }

    // Reads the system navigation_bar_height dimension in pixels, which is subtracted from the
    // bottom sheet's peek height.
    private fun getNavigationBarHeight():Int {
        var barHeight = 0
        val resourceType = "dimen"
        val resourceId = resources.getIdentifier("navigation_bar_height", resourceType, "android")
        barHeight = resources.getDimensionPixelSize(resourceId)
        "height:$barHeight".logd()
        return barHeight
    }


    companion object {
        /**
         * A null context does nothing. The flag picks the starting pager page, with 0 for the key
         * page and 1 for the QR code page.
         */
        fun launch(context: Context?, flag: Int = 0) {
            context?.also {
                val intent = Intent(it, AiEntranceActivity::class.java)
                intent.putExtra("flag", flag)
                it.startActivity(intent)
            }
        }
    }

    // Makes the status bar transparent as a side effect each time the layout id is requested.
    override fun getLayoutResID(): Int {
        StatusBarUtil.setTransparent(this)
        return R.layout.activity_ai_entrance
    }

    override fun init() {
        refreshLayout.setProgressViewEndTarget(false, 120.dp)
        // The view model is scoped to this activity, so it survives configuration changes.
        viewModel = ViewModelProvider(this).get(AiEntranceViewModel::class.java)
        icon_back.setOnClickListener {
            onBackPressed()
        }
        val framentList = arrayListOf<BaseFragment>()
        framentList.add(AiKeyFragment())
        framentList.add(QRcodeFragment())
        // With this behaviour, only the visible page reaches RESUMED.
        view_pager.adapter =
            ViewPagerFragmentPageAdapter(framentList, supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Posted so the indicator binds after the pager and its adapter are attached.
        view_pager.post {
            indicator.setViewPager(view_pager)
        }
        // Either list arriving ends a refresh that was started by a pull or by the initial load.
        viewModel.ai_keys.observe(this){
            "ai_keys=$it".logd()
            refreshLayout.isRefreshing = false
            if (it.isNullOrEmpty()){
            }
        }
        viewModel.keyList.observe(this){
            refreshLayout.isRefreshing = false
            "keyList=$it".logd()
            if (it.isNullOrEmpty()){
            }
        }
        // 初始化监听
        actionWithBleChecked {
            // The spinner is shown before initialisation, and one of the list observers clears it.
            refreshLayout.isRefreshing = true
            viewModel.initBle()
        }

        addBroadcastReceiver()
        indicator.post {
            // The !! throws if no fragment with the id bottomList is in the layout.
            val behavior = VPBSBehavior.from(supportFragmentManager.findFragmentById(R.id.bottomList)!!.requireView())
            "width=${ScreenUtils.getRawScreenSize(this@AiEntranceActivity)[0]}".logd()
            "height=${ScreenUtils.getRawScreenSize(this@AiEntranceActivity)[1]}".logd()
            "width=${ScreenUtils.getScreenSize(this@AiEntranceActivity)[0]}".logd()
            "height=${ScreenUtils.getScreenSize(this@AiEntranceActivity)[1]}".logd()
            val location = IntArray(2)
            indicator.getLocationOnScreen(location)
            "location[0]=${location[0]}}".logd()
            "location[1]=${location[1]}}".logd()
            "top=${location[1]-20.dp}}".logd()
            "height=${(ScreenUtils.getRawScreenSize(this@AiEntranceActivity)[1]-location[1])}".logd()
            "ratio=${5f/12f}".logd()
            "ratio=${(location[1]-20.dp).toFloat()/(ScreenUtils.getRawScreenSize(this@AiEntranceActivity)[1]).toFloat()}".logd()
            // The sheet reaches from 20dp above the indicator down to the navigation bar. For
            // example, 2400 − 900 − 60 − 144 = 1296 px at density 3.
            val peekHeight = ScreenUtils.getRawScreenSize(this@AiEntranceActivity)[1]-location[1]-20.dp-getNavigationBarHeight()
            behavior.setPeekHeight(peekHeight)
            behavior.setExpandedOffset( 80.dp)
            behavior.setFitToContents(false)
            // With fitToContents false, 1296 / 2400 = 0.54, so the half-expanded height equals the
            // peek height.
            behavior.setHalfExpandedRatio( peekHeight.toFloat() / ScreenUtils.getRawScreenSize(this@AiEntranceActivity)[1]
            )
            behavior.setHideable(false)
            behavior.setState(VPBSBehavior.STATE_COLLAPSED)
            behavior.addBottomSheetCallback(object : VPBSBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    newState.toString().logd()
                    when (newState) {
                        // Refresh is disabled while the sheet is expanded so a pull does not start
                        // a scan. Half-expanded, dragging and settling leave it unchanged.
                        VPBSBehavior.STATE_EXPANDED -> refreshLayout.setEnabled(false)
                        VPBSBehavior.STATE_COLLAPSED -> refreshLayout.setEnabled(true)
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    "${slideOffset.toString()}".logd()
                }
            })
        }
        // Each push message re-runs Bluetooth initialisation through the same check as a pull.
        TSLPushManager.addListener(this) {
            actionWithBleChecked {
                viewModel.initBle()
            }
        }
        refreshLayout.setOnRefreshListener {
            actionWithBleChecked {
                viewModel.initBle()
            }
        }
        // Unlike a pull, this button calls initBle without going through actionWithBleChecked.
        start_search.setDebounceClickListener {
            viewModel.initBle()
        }
        resume_search.setDebounceClickListener {
            bleStateDispatcher.doOnResume()
        }
        pause_search.setDebounceClickListener {
            bleStateDispatcher.doOnStop()
        }
        finish_search.setDebounceClickListener {
            // The dispatcher is stopped before the shared search manager is released.
            bleStateDispatcher.doOnStop()
            KeySearchManager.getInstance().release()
        }
        // ViewPager clamps an out-of-range flag to the valid pages.
        view_pager.setCurrentItem(intent.getIntExtra("flag", 0),true)
    }

    override fun onPause() {
        super.onPause()
        // onPause and onStop both stop the dispatcher, and onResume restarts it, so it runs only
        // while the activity is resumed.
        bleStateDispatcher.doOnStop()
    }
    override fun onResume() {
        super.onResume()
        bleStateDispatcher.doOnResume()
    }
    override fun onStop() {
        super.onStop()
        bleStateDispatcher.doOnStop()
    }

}
