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
    // Copies the fields KeyBean shares with this key; the rest keep KeyBean's defaults. A family key has no
    // device code: it gets "" (as a key without one carries), since the keys dialog shows it as text.
    fun toAiKey(): AiKey {
        val bean = KeyBean()
        bean.deviceCode = ""
        bean.id = id?.toString()
        bean.chipId = chipId
        bean.mac = mac
        bean.password = password
        bean.phone = phone
        bean.userId = userId?.toString()
        bean.isAdmin = isAdmin ?: 0
        bean.isDel = isDel ?: 0
        bean.isHome = true
        bean.deviceName = name
        return AiKey(mac ?: "", WraperKey(bean))
    }

    /** The form with the lock's names: authId is chipId, isFamily isDel, lockCategory keyType, batteryLife powerLevel. */
    constructor(
        authId: String?, isAdmin: Boolean, isFamily: Int?, lockCategory: Int?, batteryLife: Int?,
        mac: String?, name: String?, isExpire: Boolean, lockVersion: String, password: String?
    ) : this(
        authId, null, null, if (isAdmin) 1 else 0, isFamily, lockCategory, mac, name, password,
        null, batteryLife, null, null
    ) {
        this.isExpire = isExpire
        this.lockVersion = lockVersion
    }

    /** The key has run out (the server's isExpire). */
    var isExpire: Boolean = false

    /** The lock's firmware version as the server sends it. */
    var lockVersion: String = ""

    /** The upload/action parameters of this key. */
    fun toBleParams(): BleParams =
        BleParams(chipId, isAdmin, isDel, keyType, mac, name, password, powerLevel).also {
            it.isExpire = isExpire
            it.lockVersion = lockVersion
        }
}
