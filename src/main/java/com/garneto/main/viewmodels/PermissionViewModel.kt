/*
 * Builds a fixed list of five permission entries, each pairing Chinese title and rationale text
 * with Android permission names and mostly an icon, and publishes it through a LiveData once
 * permissions() is called.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.R
import com.garneto.main.ui.mine.settings.PermissionsFragment

class PermissionViewModel : BaseViewModel(){

    val permissions = MutableLiveData<List<PermissionsFragment.PermissionLine>>()

    fun permissions(){

        val list = mutableListOf<PermissionsFragment.PermissionLine>()
        // Unlike the four entries after it, this bluetooth entry passes no icon resource.
        list.add(
            PermissionsFragment.PermissionLine(
                "蓝牙",
                false,
                android.Manifest.permission.BLUETOOTH_ADMIN,
                "允许星邻App访问蓝牙权限",
                "蓝牙权限可帮助您实现远程和蓝牙开门等功能，如蓝牙开启智能门禁、门锁等设备。"
            )
        )
        list.add(
            PermissionsFragment.PermissionLine(
                "相机/相册",
                false,
                android.Manifest.permission.CAMERA,
                "允许星邻App访问相机权限",
                "相机权限用于使用摄像头进行扫一扫、拍摄等，如使用相机进行扫码开门，拍照设置头像等。相册权限用于实现手机中的照片、图片或者视频的取用和上传等，如更换头像、截图反馈等。",R.drawable.icon_permission_camera
            )
        )
        list.add(
            PermissionsFragment.PermissionLine(
                "存储",
                false,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                "允许星邻App访问存储权限",
                "用于缓存app使用过程中的图片文件等、存储app使用过程中上传、下载的图片文件等。",R.drawable.icon_permission_photo
            )
        )
        // Both location permission names go into one comma-separated string, so this entry carries
        // two permissions where every other entry carries one.
        list.add(
            PermissionsFragment.PermissionLine(
                "位置",
                false,
                "${android.Manifest.permission.ACCESS_COARSE_LOCATION},${android.Manifest.permission.ACCESS_FINE_LOCATION}",
                "允许星邻App访问位置权限",
                "位置权限用于根据位置提供更契合需求的服务，如绑定房屋、蓝牙开门等。",R.drawable.icon_permission_location
            )
        )
        list.add(
            PermissionsFragment.PermissionLine(
                "电话",
                false,
                android.Manifest.permission.READ_PHONE_STATE,
                "允许星邻App访问电话权限",
                "电话权限读取识别手机设备ID、使用移动网络信息，保证运营商网络服务，用于完成信息展示、账号登录等主要功能。",R.drawable.icon_permission_phone
            )
        )
        // postValue delivers the list on the main thread, so this may run off it; each call posts
        // a fresh list with the same five entries.
        permissions.postValue(list)
    }

}
