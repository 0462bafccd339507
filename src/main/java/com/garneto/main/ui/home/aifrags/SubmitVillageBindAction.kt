package com.garneto.main.ui.home.aifrags

import com.garneto.main.data.ktdomain.VillageBindData

internal class SubmitVillageBindAction(private val fragment: KeyBindFormFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLoading("提交数据中...")
        // The tag must split into three parts: building id first, unit id in the middle, house id
        // last. For example "b/u/h".
        val communityData = fragment.binding.number.tag.toString().split("/")
        // The tag must split into two parts: project id, then village id.
        val houseData = fragment.binding.country.tag.toString().split("/")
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
        val id_front_pic = if (fragment.binding.idFront.tag != null && fragment.binding.idBack.tag != null) {
            "${fragment.binding.idFront.tag ?: ""},${fragment.binding.idBack.tag ?: ""}"
        } else if (fragment.binding.idFront.tag != null) {
            "${fragment.binding.idFront.tag ?: ""}"
        } else {
            "${fragment.binding.idBack.tag ?: ""}"
        }
        // toInt on the type, relation and setType tags throws if no numeric code was chosen. Other pics are joined
        // by url, including an empty add slot.
        val villageBindData = VillageBindData(
            buildingId = communityData.first(),
            credentialNo = fragment.binding.idNumber.text.toString(),
            credentialType = fragment.binding.type.tag.toString().toInt(),
            genderCode = if (fragment.binding.sexGroup.checkedRadioButtonId == fragment.binding.female.id) 2 else 1,
            houseId = communityData.last(),
            originCode = fragment.binding.region.tag.toString(),
            peopleName = fragment.binding.name.text.toString(),
            projectId = houseData.first(),
            relHouseHold = fragment.binding.relation.tag.toString().toInt(),
            resideMode = fragment.binding.setType.tag.toString().toInt(),
            unitId = communityData[1],
            villageId = houseData.last(),
            credentialPic = id_front_pic,
            otherPic = fragment.otherPics.joinToString(",") { t -> t.url })
        fragment.viewModel.bind_village(villageBindData)

    }
}
