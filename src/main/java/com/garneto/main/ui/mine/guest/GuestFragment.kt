/*
 * Runs a visitor-appointment form and submits it through KeyBindViewModel.guest_create. Chosen
 * values live in view tags, and checkFill and the submit handler read them back: the city, country
 * and number views hold slash-separated code strings, the time views hold Date objects, and the ID
 * photo views hold uploaded URLs. On start the province list loads, the device location
 * pre-selects a province, and the cities and areas observers follow from it until
 * updateLocationText writes the final text and tag. Pictures go through SelectPicDialog and come
 * back in onActivityResult, and uploadType decides which slot each uploaded URL fills. Submitting
 * takes two steps: next validates and reveals the attachment container, then btnBind validates
 * again and sends.
 */
package com.garneto.main.ui.mine.guest

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.PermissionUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.king.keyboard.KingKeyboard
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tintDrawable
import com.garneto.main.common.location.LocationUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.getT
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.file.FileUploader
import com.garneto.main.data.ktdomain.GuestCreate
import com.garneto.main.databinding.FragmentGuestBinding
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.SelectFragment
import com.garneto.main.utils.KeyWordUtil
import com.garneto.main.viewmodels.KeyBindViewModel
import com.garneto.main.widget.datetimepicker.DateTimeDialog
import com.blankj.utilcode.util.ColorUtils
import com.luck.picture.lib.basic.PictureSelector
import java.io.ByteArrayOutputStream
import java.util.Date

class GuestFragment : BaseBindingFragment<FragmentGuestBinding>() {

    /**
     * Holds the province, city and area lists and the submit result; every LiveData here is
     * observed with the fragment as owner.
     */
    private val viewModel: KeyBindViewModel by viewModels()

    /**
     * Only forwards to locationAction; no permission request happens on this path.
     */
    @SuppressLint("MissingPermission")
    private fun permissionLocation() {
        locationAction()
    }

    @SuppressLint("MissingPermission")
    private fun locationAction() {

        // The first lambda handles a location fix and the second a failure, with 5000 passed as
        // the first argument. Both do nothing once binding.city.tag is set, so a manual choice or
        // an earlier updateLocationText result is never overwritten.
        LocationUtil.getLocation(5000, {

            if (binding.city.tag == null) {

                // Resets every province's level to 0 and checks only the one whose name equals the
                // located province; updateLocationText later reads these checked flags.
                viewModel.provinces.value?.forEach { data ->

                    data.level = 0

                    data.checked = data.areaName == it.province

                    if (data.checked) {

                        // The text is written as province/city/district because the cities and
                        // areas observers read segments 1 and 2 of it. When the located city has
                        // the same name as the province, a fixed middle segment replaces it; for
                        // example, province A, city A and district D give "A/<fixed>/D".
                        binding.city.text = if (it.city == data.areaName) (it.province + "/市辖区/" + it.district) else (it.province + "/" + it.city + "/" + it.district)

                        binding.city.tintDrawable(R.color.black_28, R.drawable.icon_location_fill)

                        binding.city.setTextColor(ColorUtils.getColor(R.color.black_28))

                        // Loads the cities of the matched province, and the cities observer in
                        // init continues from there; a null code stops here.
                        data.areaCode?.toInt()?.let {

                            viewModel.cities(it)

                        }
                    }

                }

            }

        }, {

            // On failure, with nothing chosen yet, the field shows a prompt in red so the user
            // picks a city by hand.
            if (binding.city.tag == null) {

                binding.city.text = "请选择城市"

                binding.city.setTextColor(ColorUtils.getColor(R.color.red_e4))

                binding.city.tintDrawable(R.color.red_e4, R.drawable.icon_location_fill)

            }

        })
    }

    /**
     * Sets the host activity's status bar as a side effect before returning the layout id.
     */
    override fun getLayoutResID(): Int {
        requireActivity().run {
            setStatusBar(this, true)
        }
        return R.layout.fragment_guest
    }

    override fun init() {

        binding.titleLayout.run {
            findViewById<TextView>(R.id.tv_title).text = "访客预约"
            // Back first closes the attachment container if it is showing, so the user stays on
            // the form; only otherwise does the activity go back.
            findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                if (binding.fujianContainer.visibility == View.VISIBLE) {
                    binding.fujianContainer.visibility = View.GONE
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }

        // The province request must come first: the location lookup starts only when this list
        // arrives, because locationAction matches against provinces.value.
        viewModel.provinces()
        viewModel.provinces.observe(this) {
            permissionLocation()
        }

        viewModel.cities.observe(this) {
            // Checks the city whose name equals segment 1 of the displayed text and loads its
            // areas; for example, "P/C/D" selects C. The text must already have at least two slash
            // segments, which locationAction provides.
            it?.forEach { data ->
                data.checked = data.areaName == binding.city.text.toString().split("/")[1]

                if (data.checked) {
                    viewModel.areas(data.areaCode ?: 0)
                }

            }
        }

        viewModel.areas.observe(this) {

            // Checks the area that matches segment 2 of the displayed text; updateLocationText
            // then rewrites the text and tag from all three checked lists.
            it?.forEach { data ->
                data.checked = data.areaName == binding.city.text.toString().split("/")[2]
            }

            updateLocationText()
        }

        setupView()
    }

    private fun setupView() {

        requireActivity().run {

            val keyboard = KingKeyboard(this, binding.keyboardParent)
            // keyboard layout for the ID number field
            keyboard.register(binding.idNumber, 772)

            binding.startTime.setOnClickListener {

                // The dialog opens at the previously chosen start Date, or at now. A new start
                // clears both the end text and the end tag, so checkFill makes the user choose the
                // end time again after any change to the start.
                DateTimeDialog(binding.startTime.tag as Date? ?: Date(), false, {

                    binding.startTime.text = it.yyyymmddHHmmss2()

                    binding.startTime.tag = it

                    binding.endTime.setText("")

                    binding.endTime.tag = null

                }).show(parentFragmentManager, "start_time")

            }

            binding.endTime.setOnClickListener {

                // The end picker stays blocked until a start time shows. It checks the start text
                // here, not the tag.
                if (binding.startTime.text.toString().isEmpty()) {
                    ToastUtil.centerToast("请先选择开始时间")
                    return@setOnClickListener

                }

                DateTimeDialog(binding.endTime.tag as Date? ?: Date(), false, {

                    binding.endTime.text = it.yyyymmddHHmmss2()

                    binding.endTime.tag = it

                }).show(parentFragmentManager, "start_time")

            }

            binding.remark.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Shows the current length against 50; for example, 12 characters give
                    // "12/50". The counter does not cut the text.
                    binding.remarkNumber.text = "${p0.toString().length}/50"
                }

            })

            binding.city.setDebounceClickListener {
                // The city picker reports its choice back through GuestCityPicked, which is given
                // this fragment.
                toFragment(SelectFragment::class.java, callback = GuestCityPicked(this@GuestFragment))
            }

            binding.country.setDebounceClickListener {

                // The city tag holds the codes written by updateLocationText, and its last
                // segment, the area code, goes to the country picker. Because split never returns
                // an empty list, this guard stops only when no tag is set.
                val ids = binding.city.tag?.toString()?.split("/") ?: listOf()

                if (binding.city.tag == null && ids.isEmpty()) {

                    tip("请先选择城市")
                    return@setDebounceClickListener

                }

                val province = ids.last()

                toFragment(SelectFragment::class.java, fragmentParams = Bundle().apply {
                    putInt("selectType", 1)
                    putString("areaCode", province)
                }, callback = GuestCommunityPicked(this@GuestFragment))

            }

            binding.number.setDebounceClickListener {

                // The last segments of the country tag and the country text become the code and
                // the name the house-number picker works with; for example, tag "x/y" and text
                // "n/m" send y and m.
                val ids = binding.country.tag?.toString()?.split("/") ?: listOf()

                val areaList = binding.country.text?.toString()?.split("/") ?: listOf()

                if (binding.country.tag == null && ids.isEmpty()) {

                    tip("请先选择小区")
                    return@setDebounceClickListener

                }

                val province = ids.last()

                toFragment(SelectFragment::class.java, fragmentParams = Bundle().apply {
                    putInt("selectType", 2)
                    putString("areaCode", province)
                    putString("areaName", areaList.last())
                }, callback = GuestHouseNumberPicked(this@GuestFragment))
            }

            // After checkFill passes, the attachment container appears. In a
            // DefiniteFragmentActivity, back is also redirected: its action hides the container,
            // clears the flag and returns true.
            binding.next.setDebounceClickListener {


                if (checkFill()) {
                    return@setDebounceClickListener
                }

                binding.fujianContainer.visibility = View.VISIBLE

                if (this is DefiniteFragmentActivity) {
                    isForbiddenBack = true
                    isForbiddenBackAction = {

                        binding.fujianContainer.visibility = View.GONE

                        isForbiddenBack = false

                        true
                    }
                }

            }

            binding.btnBind.setDebounceClickListener {

                if (checkFill()) {
                    return@setDebounceClickListener
                }

                // The loading indicator is hidden in the guest_create observer.
                showLoading("提交数据中...")

                // The ID photos are joined as "front,back". If only one is present it is sent
                // alone, and with neither an empty string is sent.
                val frontPic = if (binding.idFront.tag != null && binding.idBack.tag != null) {
                    "${binding.idFront.tag},${binding.idBack.tag}"
                } else if (binding.idFront.tag != null) {
                    "${binding.idFront.tag}"
                } else {
                    "${binding.idBack.tag ?: ""}"
                }

                val cityData = binding.number.tag.toString().split("/")

                val areaData = binding.country.tag.toString().split("/")

                // Submission stops with a tip unless the number tag splits into exactly 3 parts
                // and the country tag into exactly 2.
                if (cityData.size != 3 || areaData.size != 2) {
                    tip("数据有误,请重新选择小区")
                    return@setDebounceClickListener
                }

                // GuestCreate takes positional arguments. The number tag parts a/b/c go first,
                // fourteenth and seventh, the country tag parts x/y go twelfth and fifteenth, and
                // the city tag's first segment goes last. Sex is 2 when the female button is
                // checked and 1 otherwise, and both times are sent as their displayed text. The
                // extra-picture field joins every otherPics url with commas, including an empty
                // placeholder when one is present.
                viewModel.guest_create(
                    GuestCreate(
                        cityData.first(),
                        binding.idNumber.text.toString(),
                        frontPic, 1,
                        binding.endTime.text.toString(),
                        if (binding.sexGroup.checkedRadioButtonId == binding.female.id) 2 else 1,
                        cityData.last(),
                        binding.visitorName.text.toString(),
                        binding.visitorPhone.text.toString(),
                        otherPics.joinToString(",") {
                            it.url
                        },
                        binding.name.text.toString(),
                        areaData.first(),
                        binding.startTime.text.toString(),
                        cityData[1],
                        areaData.last(),
                        binding.remark.text.toString(),
                        (binding.city.tag?.toString() ?: "").split("/").first()
                    )
                )

            }

            // Registered once in setupView. On code 200, the back block is lifted, the activity
            // result is set to RESULT_OK, the status panel replaces the attachment container, and
            // part of its message is highlighted in blue; any other result shows the server
            // message or a fallback.
            viewModel.guest_create.observe(this@GuestFragment) {

                hideLoading()

                if (it != null && it.code == 200) {

                    if (this is DefiniteFragmentActivity) {
                        isForbiddenBack = false
                        isForbiddenBackAction = null
                    }

                    setResult(Activity.RESULT_OK)

                    binding.statusContainer.visibility = View.VISIBLE

                    binding.fujianContainer.visibility = View.GONE

                    binding.subDes.text = KeyWordUtil.matcherSearchTitle(
                        ColorUtils.getColor(R.color.tsl_blue_color),
                        "请耐心等待1~3个工作日完成审核\n您可前往“我的>>我的预约记录”查看审核进度",
                        "我的>>我的预约记录"
                    )

                } else {
                    tip(it?.message ?: "预约提交失败")
                }

            }

            binding.toList.setDebounceClickListener {
                // The isList argument decides between going back and opening GuestListFragment.
                if (arguments?.getBoolean("isList") == true) {
                    requireActivity().onBackPressed()
                } else {
                    toFragment(GuestListFragment::class.java)
                }
            }

            binding.idFront.setDebounceClickListener {
                // uploadType records the target slot before the picker opens, and the upload
                // callbacks read it when the URL returns. Each ID side allows one picture.
                uploadType = 1
                imagePicker.maxSelectNums = 1
                imagePicker.show()
            }

            binding.idBack.setDebounceClickListener {
                uploadType = 2
                imagePicker.maxSelectNums = 1
                imagePicker.show()
            }

            binding.listOther.linear().setup {

                addType<ImageData>(R.layout.item_pic_upload)

                // An entry with an empty url shows as the upload button with the close icon
                // hidden; a filled entry shows its image, with a close icon only when shouldShow
                // is true.
                onBind {
                    getModel<ImageData>().run {
                        if (url.isNullOrEmpty()) {
                            findView<ImageView>(R.id.btnUpload).apply {
                                setImageResource(R.drawable.icon_upload)
                            }
                            findView<ImageView>(R.id.btnClose).visibility = View.INVISIBLE

                        } else {

                            findView<ImageView>(R.id.btnUpload).apply {
                                setImageUrl(url, R.drawable.img_load_gray)
                            }

                            findView<ImageView>(R.id.btnClose).apply {
                                visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
                            }

                        }
                    }
                }

                onClick(R.id.btnUpload, R.id.btnClose) {

                    // Tapping an empty entry opens the picker for extra pictures with 4 - size + 1
                    // picks allowed: 4 when only the placeholder exists, and 2 with two pictures
                    // plus the placeholder.
                    if (getModel<ImageData>().url.isEmpty()) {

                        uploadType = 3
                        imagePicker.maxSelectNums = 4 - otherPics.size + 1
                        imagePicker.show()

                    } else if (it == R.id.btnClose) {

                        // After confirmation, the tapped entry is removed and a placeholder is
                        // added at the end if none remains; for example, three pictures with no
                        // placeholder become two pictures plus one placeholder.
                        showConfirmDialog("是否删除此张上传图片", action = {
                            otherPics.removeAt(modelPosition)
                            if (otherPics.none { pic -> pic.url.isEmpty() }) {
                                otherPics.add(ImageData("", false, 0))
                            }
                            binding.listOther.models = otherPics
                        })

                    }

                }

            }.models = otherPics

            // Clearing a side sets its tag to null, so that side is left out of the ID photo
            // string on submit.
            binding.frontDelete.setDebounceClickListener {

                showConfirmDialog("是否删除此张上传图片", action = {

                    binding.idFront.tag = null

                    binding.idFront.setImageResource(R.drawable.icon_upload)

                    binding.frontDelete.visibility = View.INVISIBLE

                })

            }

            binding.backDelete.setDebounceClickListener {

                showConfirmDialog("是否删除此张上传图片", action = {

                    binding.idBack.tag = null

                    binding.idBack.setImageResource(R.drawable.icon_upload)

                    binding.backDelete.visibility = View.INVISIBLE

                })

            }

            // consumes clicks so they don't reach the views below
            binding.statusContainer.setDebounceClickListener { }

        }

    }

    /**
     * Builds the visible text from names and the tag from codes, taking the first checked entry of
     * each list and leaving a segment empty when nothing is checked; for example, no checked area
     * gives "P/C/" and "p/c/". The tag is non-null afterwards, which stops later location updates
     * and satisfies the city check in checkFill.
     */
    private fun updateLocationText() {

        val province = viewModel.provinces.value?.filter { it.checked }

        val city = viewModel.cities.value?.filter { it.checked }

        val area = viewModel.areas.value?.filter { it.checked }

        binding.city.text = "${if (!province.isNullOrEmpty()) province?.first()?.areaName else ""}/" +
                "${if (!city.isNullOrEmpty()) city?.first()?.areaName else ""}/" +
                "${if (!area.isNullOrEmpty()) area?.first()?.areaName else ""}"

        binding.city.tag = "${if (!province.isNullOrEmpty()) province?.first()?.areaCode else ""}/" +
                "${if (!city.isNullOrEmpty()) city?.first()?.areaCode else ""}/" +
                "${if (!area.isNullOrEmpty()) area?.first()?.areaCode else ""}"
    }

    /**
     * Uploads one local file path, and a successful URL goes to the slot that uploadType names
     * when the result arrives; a failure shows a toast.
     */
    private fun upload(realImageUrl: String) {

        FileUploader.uploadFile(realImageUrl, {

            // The value of uploadType is set just before the picker opens. A value of 1 targets
            // binding.idFront, 2 targets binding.idBack, and any other value adds to the extra-picture list.
            when (uploadType) {

                1 -> {
                    binding.frontDelete.visibility = View.VISIBLE
                    binding.idFront.setImageUrl(it, R.drawable.img_load_gray)
                    binding.idFront.tag = it
                }

                2 -> {
                    binding.backDelete.visibility = View.VISIBLE
                    binding.idBack.setImageUrl(it, R.drawable.img_load_gray)
                    binding.idBack.tag = it
                }

                else -> {

                    // A new URL is put at the front, with position set to the old size. When the
                    // list reaches 4, the last entry is dropped: [ph], then [a, ph], then [b, a,
                    // ph], then [c, b, a, ph], trimmed to [c, b, a].
                    otherPics.add(0, ImageData(it, position = otherPics.size))

                    if (otherPics.size == 4) {
                        otherPics.removeAt(otherPics.lastIndex)
                    }

                    binding.listOther.models = otherPics
                }

            }

        }, {
            getT().toast("上传失败")
        })
    }

    /**
     * Read only when an upload finishes, so each result lands in the slot that is current at that
     * moment.
     */
    var uploadType = 0

    /**
     * Created on first use, when a picture slot is first tapped.
     */
    val imagePicker by lazy { SelectPicDialog(this) }

    /**
     * Returns true when something is missing, after a tip for the first gap in this order: name,
     * ID number, city, country, house number, start, end, host name, host phone. Choices are
     * checked by tag and typed fields by text; the ID photos and the remark are not required.
     */
    private fun checkFill(): Boolean {

        if (binding.name.text.isBlank()) {

            tip("请输入访客姓名")

            return true
        }

        if (binding.idNumber.text.isBlank()) {

            tip("请输入访客身份证")

            return true
        }

        if (binding.city.tag == null) {

            tip("请选择到访城市")

            return true
        }

        if (binding.country.tag == null) {

            tip("请选择到访小区")

            return true
        }

        if (binding.number.tag == null) {

            tip("请选择门牌号")

            return true
        }

        if (binding.startTime.tag == null) {

            tip("请选择到访时间")

            return true
        }

        if (binding.endTime.tag == null) {

            tip("请选择结束时间")

            return true
        }

        if (binding.visitorName.text.toString() == "") {

            tip("受访者姓名")

            return true
        }

        if (binding.visitorPhone.text.toString() == "") {

            tip("受访者电话")

            return true
        }

        return false

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 188: image picker request
        if (resultCode == Activity.RESULT_OK && 188 == requestCode) {

            // Without storage permission, the picker result is read as a Bitmap from the "data"
            // extra, re-encoded as a JPEG at quality 100, and uploaded as bytes. Without a "data"
            // bitmap, the picked images are uploaded by path instead.
            if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {


                // The run block returns from onActivityResult, so the byte upload below runs only
                // when a bitmap was found.
                val bitmap = data?.extras?.get("data") as? Bitmap ?: run {
                    PictureSelector.obtainSelectorList(data).forEach {
                        upload(it.getFinalPath())
                    }
                    tip("文件上传中,请稍后")
                    return
                }

                val outStream = ByteArrayOutputStream()

                // The bitmap is re-encoded at full JPEG quality and uploaded as bytes under a
                // fixed file name.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)

                val inputData = outStream.toByteArray()

                FileUploader.uploadFile(inputData, "no_storage_permission.jpg", {

                    // Routes the URL to a slot the same way upload does, including the trim once
                    // the list reaches 4.
                    when (uploadType) {

                        1 -> {
                            binding.frontDelete.visibility = View.VISIBLE
                            binding.idFront.setImageUrl(it, R.drawable.img_load_gray)
                            binding.idFront.tag = it
                        }

                        2 -> {
                            binding.backDelete.visibility = View.VISIBLE
                            binding.idBack.setImageUrl(it, R.drawable.img_load_gray)
                            binding.idBack.tag = it
                        }

                        else -> {

                            otherPics.add(0, ImageData(it, position = otherPics.size))

                            if (otherPics.size == 4) {
                                otherPics.removeAt(otherPics.lastIndex)
                            }

                            binding.listOther.models = otherPics
                        }

                    }

                }, {
                    getT().toast("上传失败")
                })

            } else {

                PictureSelector.obtainSelectorList(data).forEach {
                    upload(it.getFinalPath())
                }

                // The tip appears as soon as the uploads start, not when they finish.
                tip("文件上传中,请稍后")

            }

        }

    }

    /**
     * Starts with one placeholder entry with an empty url, which shows as the upload button.
     * Uploads prepend in front of the placeholder, and the delete dialog adds one only when none
     * remains.
     */
    val otherPics = arrayListOf(ImageData("", false, 0))

}
