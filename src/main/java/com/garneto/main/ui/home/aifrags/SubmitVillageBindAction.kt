package com.garneto.main.ui.home.aifrags

import com.garneto.main.data.ktdomain.VillageBindData

internal class SubmitVillageBindAction(private val fragment: KeyBindFormFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLoading("提交数据中...")
        // The tag must split into three parts: tenant id first, grid code in the middle, phone
        // last. For example "t/g/p".
        val communityData = fragment.binding.r.tag.toString().split("/")
        // The tag must split into two parts: house id, then name.
        val houseData = fragment.binding.e.tag.toString().split("/")
        if (communityData.size != 3) {
            fragment.tip("数据有误,请重新选择小区")
            return
        }

        if (houseData.size != 2) {
            fragment.tip("数据有误,请重新选择小区")
            return
        }

        // Joins the front and back urls with a comma. Either one alone is sent by itself, and with
        // neither the result is empty.
        val id_front_pic = if (fragment.binding.k.tag != null && fragment.binding.i.tag != null) {
            "${fragment.binding.k.tag ?: ""},${fragment.binding.i.tag ?: ""}"
        } else if (fragment.binding.k.tag != null) {
            "${fragment.binding.k.tag ?: ""}"
        } else {
            "${fragment.binding.i.tag ?: ""}"
        }
        // toInt on the A, t and u tags throws if no numeric code was chosen. Other pics are joined
        // by url, including an empty add slot.
        val villageBindData = VillageBindData(
            tenant_id = communityData.first(),
            id_no = fragment.binding.m.text.toString(),
            id_type = fragment.binding.A.tag.toString().toInt(),
            relation_identity = if (fragment.binding.v.checkedRadioButtonId == fragment.binding.f.id) 2 else 1,
            mobile_phone = communityData.last(),
            community_id = fragment.binding.s.tag.toString(),
            community_name = fragment.binding.p.text.toString(),
            house_id = houseData.first(),
            relation_type = fragment.binding.t.tag.toString().toInt(),
            relation_status = fragment.binding.u.tag.toString().toInt(),
            grid_code = communityData[1],
            name = houseData.last(),
            id_front_pic = id_front_pic,
            other_pic = fragment.otherPics.joinToString(",") { t -> t.url })
        fragment.viewModel.bind_village(villageBindData)

    }
}
