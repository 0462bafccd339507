/*
 * Once location permission is granted and Bluetooth is on, setupBleView starts the scan and runs
 * refreshTask. refreshTask reloads the list from scanManager.scanDevices and reposts itself every
 * second. onResume starts the scan again when Bluetooth is on and no scan is running.
 * onDestroyView removes the pending task and stops the scan, so neither outlives the view. Row
 * taps go to DeviceAddItemClickHandler, and DeviceAddSignalBinder binds each row.
 */
package com.garneto.main.ui.home.aifrags

import android.Manifest
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dorsario.lock.library.scan.BluetoothScanManager
import com.dorsario.lock.library.scan.ScanDevice
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.permission.reqPermissions

/**
 * 添加设备：扫描附近的蓝牙锁，按信号强弱列出，点选后进入 DeviceBindFragment 绑定；绑定结果经
 * DeviceAddResultCallback 交回打开本页的界面。
 */
class DeviceAddFragment : BaseFragment() {

    private val scanManager by lazy { BluetoothScanManager.getInstance(requireContext()) }

    /**
     * The list is looked up again on every access. requireView throws when there is no view, so
     * use it only while the view exists.
     */
    private val deviceList: RecyclerView
        get() = requireView().findViewById(R.id.device_list)

    // 扫描期间每秒刷新一次列表
    private val refreshTask = object : Runnable {
        override fun run() {
            // Rows are sorted by beaconRssi from highest to lowest, so a device at -40 is listed
            // before one at -70.
            deviceList.models = scanManager.scanDevices.sortedByDescending { it.beaconRssi }
            // Because the repost goes through view?., the loop stops rescheduling itself once the
            // view is gone.
            view?.postDelayed(this, 1000)
        }
    }

    override fun getLayoutResID(): Int = R.layout.fragment_device_add

    override fun init() {
        requireView().findViewById<TextView>(R.id.tool_title).text = "添加设备"
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The item animator is set before setup. DeviceAddItemLayout returns item_ble_info for
        // every ScanDevice row.
        deviceList.itemAnimator = DeviceAddItemAnimator()
        deviceList.linear().setup {
            addType<ScanDevice>(DeviceAddItemLayout(R.layout.item_ble_info))
            onBind(DeviceAddSignalBinder)
            onClick(R.id.ble_item, DeviceAddItemClickHandler(this@DeviceAddFragment))
        }
        // 扫描需要定位权限和已开启的蓝牙
        requireActivity().reqPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), {
            actionWithBleChecked(afterAction = DeviceAddSetupBleAction(this))
        })
    }

    override fun onResume() {
        super.onResume()
        // 从系统设置返回且蓝牙已开启时继续扫描
        if (view != null && scanManager.isBluetoothEnable && !scanManager.isScanning) {
            DeviceAddSetupBleAction(this).invoke()
        }
    }

    fun setupBleView() {
        scanManager.startScan()
        // Removing any pending run first keeps calls from both init and onResume from starting two
        // one-second loops.
        view?.removeCallbacks(refreshTask)
        refreshTask.run()
    }

    override fun onDestroyView() {
        // The refresh is removed before the scan stops, so no refresh reads devices after scanning
        // has ended.
        view?.removeCallbacks(refreshTask)
        scanManager.stopScan()
        super.onDestroyView()
    }
}
