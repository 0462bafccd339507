/*
 * Shows the app's system permissions as a list, each marked allowed or not, and lets the user open
 * a tip panel that leads to the matching settings screen. The view model's permissions LiveData
 * feeds the list. Each emission and each onResume checks the grants again and rebinds the rows.
 * Tapping a row's status puts that row into the binding and shows the tip view. The tip view's tag
 * then decides which settings screen its button opens.
 */
package com.garneto.main.ui.mine.settings

import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.garneto.bluetooth.TSLBleManager
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.databinding.FragmentPermissionsBinding
import com.garneto.main.viewmodels.PermissionViewModel

class PermissionsFragment : BaseBindingFragment<FragmentPermissionsBinding>() {

    private val viewModel: PermissionViewModel by viewModels()
    override fun getLayoutResID(): Int {
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_permissions
    }


    /**
     * 检查权限是否开启
     */
    private fun checkPermission() {
        // If the list has not loaded yet, no row is checked again, but the models are still
        // rebound below.
        viewModel.permissions.value?.let {
            it.map {
                // A comma-separated nameStr is a group of permissions. The row starts as allowed
                // and any denied member turns it off, so "A,B" with B denied ends unchecked.
                if (it.nameStr.contains(",")) {
                    it.checked = true
                    it.nameStr.split(",").map { permission ->
                        if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                            it.checked = false
                        }
                    }
                } else {
                    // The row named "蓝牙" is judged by TSLBleManager.isBleEnable() instead of a
                    // runtime permission check on nameStr.
                    it.checked =
                        if (it.name == "蓝牙") TSLBleManager.isBleEnable() else ContextCompat.checkSelfPermission(requireContext(),it.nameStr) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
        // The rows are changed in place, so rebinding the same list is what refreshes the shown
        // statuses.
        binding.listPermission.setModels(viewModel.permissions.value)
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            // While the tip panel is open, the back icon only closes it and does not leave the
            // screen.
            if (binding.tipView.visibility == View.VISIBLE)
                binding.tipView.visibility = View.GONE
            else
                requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.title_text).text = "系统权限管理"

        binding.listPermission.linear().setup {
            addType<PermissionLine>(R.layout.permission_item)
            onBind {
                when (itemViewType) {
                    R.layout.permission_item -> {
                        val model = _data as PermissionLine
                        findView<TextView>(R.id.name).apply {
                            text = model.name
                        }
                        findView<TextView>(R.id.status).apply {
                            text = model.statusDel()
                            // Allowed rows are grayed out and the others are shown in blue.
                            if (model.checked) {
                                setTextColor(ContextCompat.getColor(context, R.color.gray_c6))
                            } else {
                                setTextColor(ContextCompat.getColor(context, R.color.tsl_blue_color))
                            }
                        }

                    }
                    else -> {

                    }
                }
            }
            onClick(R.id.status) {
                when (itemViewType) {
                    R.layout.permission_item -> {
                        // The tapped row goes into the binding so the tip panel can show its
                        // details. Its name is kept in the tag for the settings button below.
                        binding.model = _data as PermissionLine
                        binding.tipView.tag = (_data as PermissionLine).name
                        binding.tipView.visibility = View.VISIBLE
                        if (requireActivity() is DefiniteFragmentActivity) {
                            val fL = (requireActivity() as DefiniteFragmentActivity)
                            // In a DefiniteFragmentActivity, the host's back handling runs this
                            // action, which hides the tip panel.
                            fL.isForbiddenBack = true
                            fL.isForbiddenBackAction = {
                                binding.tipView.visibility = View.GONE
                            }
                        }

                    }
                    else -> {

                    }
                }
            }
        }

        binding.status.setDebounceClickListener {
            // The tag holds the name of the row last tapped. The Bluetooth row opens Bluetooth
            // settings and every other row opens the app's settings.
            if (binding.tipView.tag == "蓝牙"){
                SystemUtil.toAppBluetoothSetting(requireContext())
            }else{
                SystemUtil.toAppSetting(requireContext())
            }
        }

        // Consume clicks so they don't reach the list underneath the tip view
        binding.tipView.setOnClickListener {  }


        viewModel.permissions.observe(this, Observer {
            checkPermission()
        })
        // Starts the load; once the LiveData emits, the observer above runs checkPermission.
        viewModel.permissions()
    }

    override fun onResume() {
        super.onResume()
        // Checks again when the user returns, because grants may have changed in the settings
        // screens.
        checkPermission()
    }

    /**
     * One list row. nameStr holds one permission or a comma-separated group, and checked is
     * rewritten by checkPermission. status() and statusDel() share the allowed label, but for a
     * row that is not allowed they give different labels.
     */
    data class PermissionLine(
        val name: String, var checked: Boolean, var nameStr: String, val des: String, val subDes: String,
        var logo: Int = R.drawable.icon_permission_logo
    ) {
        fun status(): String {
            return if (checked) "已允许" else "去设置"
        }
        fun statusDel(): String {
            return if (checked) "已允许" else "未允许"
        }
    }

}
