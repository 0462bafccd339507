package com.garneto.main.data.ktdomain

import com.garneto.bluetooth.domain.AiKey
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.bluetooth.domain.WraperKey

/**
 * Every field is nullable, so a key with any field missing still constructs; callers must
 * null-check before use.
 */
data class FamilyKey(
    val chipId: String?,
    val createTime: String?,
    val id: Int?,
    val isAdmin: Int?,
    val isDel: Int?,
    val keyType: Int?,//钥匙类型。0：手机；1：密码；2：卡；3：手表 4：羚羊钥匙
    val mac: String?,
    var name: String?,
    var password: String?,
    val phone: String?,
    val powerLevel: Int?,//最高位为1代表设备带蓝牙钥匙
    val updateTime: String?,
    val userId: Int?//钥匙用户id
) {
    // Copies the fields KeyBean shares with this key; the rest keep KeyBean's defaults.
    fun toAiKey(): AiKey {
        val bean = KeyBean()
        bean.id = id?.toString()
        bean.chipId = chipId
        bean.mac = mac
        bean.password = password
        bean.phone = phone
        bean.userId = userId?.toString()
        bean.isAdmin = isAdmin ?: 0
        bean.isDel = isDel ?: 0
        return AiKey(mac ?: "", WraperKey(bean))
    }
}
