/*
 * Collects a resident's house-binding form and submits it, with ID photos and extra pictures
 * uploaded on a second step. Each picker stores its chosen code in its view's tag, and checkFill
 * reads those tags plus the name and ID text fields. Device location starts a chain: the province
 * match loads cities, the matched city loads districts, and the district observer writes the
 * combined names and codes into the city view. Every finished upload reads the shared uploadType
 * to decide whether it fills the front slot, the back slot or the extra-picture list. The "next"
 * button reveals the attachment section and blocks back navigation; a successful bind lifts that
 * block and shows the status view.
 */
package com.garneto.main.ui.home.aifrags

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.king.keyboard.KingKeyboard
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tintDrawable
import com.garneto.main.common.location.LocationUtil
import com.garneto.main.common.utils.getT
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.file.FileUploader
import com.garneto.main.data.ktdomain.BindKeyBaseData
import com.garneto.main.databinding.FragmentKeyBindFormBinding
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.utils.KeyWordUtil
import com.garneto.main.viewmodels.KeyBindViewModel
import com.garneto.main.widget.dialog.ActionSheet
import com.garneto.main.widget.dialog.WheelSheet
import com.blankj.utilcode.util.ColorUtils
import com.luck.picture.lib.basic.PictureSelector
import java.io.ByteArrayOutputStream

/**
 * Only fields that have no text are checked for emptiness; the form's selected values live in view
 * tags, not in fields of this class.
 */
class KeyBindFormFragment : BaseBindingFragment<FragmentKeyBindFormBinding>() {

	val viewModel: KeyBindViewModel by viewModels()

	/**
	 * 其他图片
	 */
	val otherPics = arrayListOf(
			ImageData(
					"", false, 0
			)
	)

	/**
	 * Lazy, so the picture dialog is built on the first photo click, not when the fragment is
	 * created.
	 */
	val imagePicker by lazy {
		SelectPicDialog(
				this
		)
	}

	/**
	 * Calling setStatusBar here is a side effect of asking for the layout, so it runs whenever the
	 * base class requests the layout id.
	 */
	override fun getLayoutResID(): Int = requireActivity().run {
		//推荐使用的沉浸式
		setStatusBar(this, true)
		return@run R.layout.fragment_key_bind_form
	}

	override fun init() {
		// Starts the province load early; the provinces observer registered in permissionLocation
		// then reruns location once the list arrives.
		viewModel.provinces()

		binding.titleLayout.run {
			findViewById<TextView>(R.id.page_title).text = "绑定小区"
			findViewById<ImageView>(R.id.back)
					.setOnClickListener {
						// While the attachment section is showing, back returns to the form rather
						// than leaving the page.
						if (binding.fujianContainer.isVisible) {
							binding.fujianContainer.visibility = View.GONE
						} else {
							requireActivity().onBackPressed()
						}
					}
		}

		binding.btnBind
				.setDebounceClickListener {
					// checkFill returns true when something is missing, so the confirm dialog
					// opens only when every required field is filled.
					if (!checkFill()) {
						showConfirmDialog(
								"请确认填写信息无误，提交后大概1~3个工作日完成审核",
								"确认绑定该房屋到\n此账号下?",
								action = SubmitVillageBindAction(this)
						)
					}
				}
		viewModel.bind_village
				.observe(this) {
					hideLoading()
					// Only a non-null result with code 200 counts as success; otherwise the server
					// message is shown, or a fixed text when there is none.
					if (it != null && it.code == 200) {
						(activity as? DefiniteFragmentActivity)
						//取消禁止返回逻辑
								?.apply {
									//移除页面内部消耗
									isForbiddenBackAction = null
									// Undoes the back block set by the "next" button, so leaving
									// is allowed again after binding.
									isForbiddenBack = false
								}
						binding.fujianContainer.visibility = View.GONE
						binding.statusContainer.visibility = View.VISIBLE

						binding.statusContainer.setDebounceClickListener { EmptyViewClickAction(it) }

					} else {
						tip(it?.message ?: "绑定失败")
					}
				}
		binding.toList
				.setDebounceClickListener {//返回按钮逻辑
					requireActivity()
							.setResult(
									RESULT_OK,
									Intent().apply {
										putExtra("isBindType", false)
									}
							)
					// The result with isBindType false is set first, and the back press runs 300
					// ms later on the view's queue.
					binding.toList.postDelayed({ activity?.onBackPressed() }, 300)
				}

		binding.region.setDebounceClickListener {
			val provinces = viewModel.provinces.value
			if (provinces != null) {
				// Each province becomes an item whose value is its code as text, or "0" when the
				// code is null; it is checked when that text equals the region tag, e.g. tag "12"
				// checks the province with code 12.
				WheelSheet(
						provinces
								.mapTo(ArrayList()) {
									ActionSheet.ActionItem(
											it.areaName ?: "",
											it.areaCode?.toString() ?: "0",
											it.areaCode.toString() == binding.region.tag?.toString()
									)
								},
						ActionItemClickListener(this)
				)
						.show(childFragmentManager, "region_dialog")
			} else {
				// The province list has not arrived yet, so it is requested again and the user is
				// asked to tap later.
				viewModel.provinces()
				tip("数据加载中...,请稍后点击")
			}
		}

		//城市
		binding.city.setDebounceClickListener {
			toFragment(SelectFragment::class.java, callback = ProvinceResultHandler(this))
		}

		//小区
		binding.country.setDebounceClickListener {
			// The city tag has the form "province/city/district" in codes, so last() is the
			// district code, e.g. "1/2/3" sends "3". A null tag gives an empty list, so the check
			// below triggers exactly when the tag is null.
			val areaCode = binding.city.tag?.toString()?.split("/") ?: listOf()
			if (binding.city.tag == null && areaCode.isEmpty()) {
				tip("请先选择城市")
				return@setDebounceClickListener
			}
			toFragment(
					SelectFragment::class.java, bundleOf(
					"selectType" to 1,
					//获取最后的行政区域areaCode
					"areaCode" to areaCode.last()
			),
					CityResultHandler(this)
			)

		}
		//门牌号
		binding.number.setDebounceClickListener {
			// Sends the last segment of both the community tag and the community text, so the
			// house-number picker gets that community's code and name.
			val areaCode = binding.country.tag?.toString()?.split("/") ?: listOf()
			val areaName = binding.country.text?.toString()?.split("/") ?: listOf()
			if (binding.country.tag == null && areaCode.isEmpty()) {
				tip("请先选择小区")
				return@setDebounceClickListener
			}
			toFragment(SelectFragment::class.java, bundleOf(
					"selectType" to 2,
					//获取所选小区的areaCode
					"areaCode" to areaCode.last(),
					"areaName" to areaName.last()
			),
					AreaResultHandler(this)
			)

		}

		val keyboard: KingKeyboard = KingKeyboard(requireActivity(), binding.keyboardParent)
		keyboard.register(binding.idNumber, 1)
		// The first ID type is preset, so the type tag is already set before the user opens the
		// type picker.
		binding.type.text = BindKeyBaseData.ID_TYPE.first().name
		binding.type.tag = BindKeyBaseData.ID_TYPE.first().code

		//证件号码键盘
		keyboard.register(
				binding.idNumber,
				772
		)

		//证件类型
		binding.type
				.setDebounceClickListener {
					// Marks the entry whose code matches the current tag so the wheel opens on it;
					// the listener also receives the keyboard.
					val allType = BindKeyBaseData.ID_TYPE
					for (i in allType) {
						i.checked = i.code == binding.type.tag?.toString()
					}
					WheelSheet(
							allType,
							IdTypeItemClickListener(this, keyboard)
					)
							.show(childFragmentManager, "type_dialog")
				}
		//与户主关系
		binding.relation
				.setDebounceClickListener {
					val allType = BindKeyBaseData.RELATION
					for (i in allType) {
						i.checked = binding.relation.tag?.toString() == i.code
					}
					WheelSheet(
							allType,
							TypeItemClickListener(this)
					)
							.show(childFragmentManager, "type_dialog")
				}
		//居住类型
		binding.setType
				.setDebounceClickListener {
					val allType = BindKeyBaseData.SETTLE
					for (i in allType) {
						i.checked = binding.setType.tag?.toString() == i.code
					}
					WheelSheet(
							allType,
							SubTypeItemClickListener(this)
					)
							.show(childFragmentManager, "type_dialog")
				}

		binding.subDes.text = KeyWordUtil.matcherSearchTitle(
				ColorUtils.getColor(R.color.tsl_blue_color),
				"请耐心等待1~3个工作日完成审核\n您可前往\u201C我的>>我的绑定\u201D查看审核进度",
				"我的>>我的绑定"
		)

		//下一步
		binding.next
				.setDebounceClickListener {
					if (!checkFill()) {
						binding.fujianContainer.visibility = View.VISIBLE

						// ID types "2" and "99" use a single photo slot, so the back slot and its
						// caption are hidden; any other type shows both.
						if (binding.type.tag != null)
							if (binding.type.tag.toString() == "2"
									|| binding.type.tag.toString() == "99"
							) {
								binding.backContainer.visibility = View.GONE
								binding.idBackDes.visibility = View.GONE
								binding.idFrontDes.text = "请上传证件"
							} else {
								binding.backContainer.visibility = View.VISIBLE
								binding.idBackDes.visibility = View.VISIBLE
							}

						//进入下一步后禁止直接返回
						(activity as? DefiniteFragmentActivity)
								?.apply {
									// From here on, back presses go to HidePlaceholderAction
									// instead of leaving; the successful-bind observer clears both
									// settings.
									isForbiddenBack = true
									isForbiddenBackAction = HidePlaceholderAction(this@KeyBindFormFragment)
								}
					}
				}

		//上传正面图片
		binding.idFront
				.setDebounceClickListener {
					// Set before the picker opens because every upload callback reads uploadType
					// when the upload finishes, not when it starts.
					uploadType = 1
					imagePicker.maxSelectNums = 1
					imagePicker.show()
				}
		//上传反面图片
		binding.idBack
				.setDebounceClickListener {
					uploadType = 2
					imagePicker.maxSelectNums = 1
					imagePicker.show()
				}

		//初始化、设置页配置
		binding.listOther
				.linear(RecyclerView.HORIZONTAL)
				.setup {
					//其他图片
					addType<ImageData>(R.layout.item_pic_upload)
					// Rows and their pic_status clicks are handled by PicListBinder and
					// PicItemClickListener, which receive this fragment.
					onBind(PicListBinder(this@KeyBindFormFragment))
					onClick(
							R.id.pic_status,
							PicItemClickListener(this@KeyBindFormFragment)
					)

				}
				.models = otherPics

		binding.frontDelete
				.setDebounceClickListener {
					showConfirmDialog(
							"是否删除此张上传图片",
							action = ResetFrontPicAction(this)
					)
				}
		binding.backDelete
				.setDebounceClickListener {
					showConfirmDialog(
							"是否删除此张上传图片",
							action = ResetBackPicAction(this)
					)
				}

		permissionLocation()
	}


	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == RESULT_OK) {
			// Only result code 188 is handled. With storage permission each picked image is
			// uploaded by path; without it, the camera thumbnail in the "data" extra is
			// uploaded when present.
			if (188 == requestCode) {
				if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
					val images = PictureSelector.obtainSelectorList(data)
					for (i in images) {
						upload(i.getFinalPath())
					}
					tip("文件上传中,请稍后")
				} else {
					//没有自定义相册时、临时使用系统相机
					val extras: Bundle? = data?.extras
					// Without a "data" bitmap, the picked images are uploaded by path instead.
					val imageBitmap: Bitmap = extras?.get("data") as? Bitmap ?: run {
						for (i in PictureSelector.obtainSelectorList(data)) {
							upload(i.getFinalPath())
						}
						tip("文件上传中,请稍后")
						return
					}
					// The camera bitmap is JPEG-encoded at quality 100 into memory and uploaded as
					// bytes under a fixed file name.
					val baos = ByteArrayOutputStream()
					imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
					val image = baos.toByteArray()
					FileUploader.uploadFile(
							image,
							"no_storage_permission.jpg",
							{ realImageUrl ->
								when (uploadType) {
									1 -> {
										binding.frontDelete.visibility = View.VISIBLE
										binding.idFront.setImageUrl(realImageUrl, R.drawable.img_load_gray)
										binding.idFront.tag = realImageUrl
									}
									2 -> {
										binding.backDelete.visibility = View.VISIBLE
										binding.idBack.setImageUrl(realImageUrl, R.drawable.img_load_gray)
										binding.idBack.tag = realImageUrl
									}
									//其他
									else -> {
										// New pictures go to the front with an index equal to the
										// list size before insertion.
										otherPics.add(0, ImageData(realImageUrl, false, otherPics.size))
										if (otherPics.size == 4) {
											otherPics.removeAt(otherPics.size - 1)
										}
										binding.listOther.setModels(otherPics)
									}
								}
							},
							{
								getT()
										.toast("上传失败")

							}
					)
				}
			}
		}
	}


	/**
	 * 检查表单必填是否填写
	 * true -> 未填写
	 * false -> 填写正确
	 */
	private fun checkFill(): Boolean {

		// Checks run in on-screen order; the first missing value shows its own tip and stops, so
		// only one tip appears per attempt.
		if (binding.city.tag == null) {
			tip("请选择城市")
			return true
		}

		if (binding.country.tag == null) {
			tip("请选择小区")
			return true
		}
		if (binding.number.tag == null) {
			tip("请选择门牌号")
			return true
		}

		val name = binding.name.text
		if (name.isBlank()) {
			tip("请输入住户姓名")
			return true
		}

		if (binding.type.tag == null) {
			tip("请选择证件类型")
			return true
		}

		val idNumber = binding.idNumber.text
		if (idNumber.isBlank()) {
			tip("请输入证件号码")
			return true
		}

		if (binding.region.tag == null) {
			tip("请选择籍贯")
			return true
		}

		if (binding.relation.tag == null) {
			tip("请选择与户主关系")
			return true
		}

		if (binding.setType.tag == null) {
			tip("请选择居住类型")
			return true
		}

		return false
	}


	/**
	 * 上传图片类型
	 * 1、上传正面
	 * 2、上传反面
	 * 3、其他
	 */
	var uploadType = 0

	/**
	 * 图片上传
	 */
	private fun upload(imageUrl: String) {
		// Uploads by local path; the success branches match the byte upload in onActivityResult.
		FileUploader.uploadFile(
				imageUrl,
				{ realImageUrl ->
					when (uploadType) {
						1 -> {
							binding.frontDelete.visibility = View.VISIBLE
							binding.idFront.setImageUrl(realImageUrl, R.drawable.img_load_gray)
							binding.idFront.tag = realImageUrl
						}
						2 -> {
							binding.backDelete.visibility = View.VISIBLE
							binding.idBack.setImageUrl(realImageUrl, R.drawable.img_load_gray)
							binding.idBack.tag = realImageUrl
						}
						//其他
						else -> {
							// The list starts with one empty placeholder. Uploads grow it to 2 and
							// 3; the third reaches 4, so the last entry, the placeholder, is
							// dropped and three pictures remain. Each later upload drops the
							// oldest picture.
							otherPics.add(0, ImageData(realImageUrl, false, otherPics.size))
							if (otherPics.size == 4) {
								otherPics.removeAt(otherPics.size - 1)
							}
							binding.listOther.setModels(otherPics)
						}
					}
				},
				{
					getT()
							.toast("上传失败")
				}
		)

	}


	/**
	 * 定位并监听省市区数据
	 */
	private fun permissionLocation() {
		// This first call can succeed before provinces load; the value is then null and nothing is
		// marked, so the observer below repeats it.
		locationAction()

		viewModel.provinces.observe(this) {
			locationAction()
		}
		viewModel.cities.observe(this) {
			// Marks the city whose name equals the second segment of the city text, e.g. "A/B/C"
			// matches "B", and loads its districts, using code 0 when the code is null.
			it?.forEach { p ->
				p.checked = p.areaName == binding.city.text.split("/")[1]
				if (p.checked) {
					//加载该城市下的区县
					val areaCode = p.areaCode?.toInt() ?: 0
					viewModel.areas(areaCode)
				}
			}
		}
		// After marking the district that equals the third text segment, the whole city text and
		// tag are rebuilt from the checked entries.
		viewModel.areas.observe(this) {
			it?.forEach { p ->
				p.checked = p.areaName == binding.city.text.split("/")[2]
			}
			updateLocationText()
		}
	}

	private fun updateLocationText() {
		// Takes the first checked entry at each level; a level with none gives an empty segment,
		// e.g. province 1, no city, district 3 gives the tag "1//3".
		val x = viewModel.provinces.value?.filter { it.checked }
		val y = viewModel.cities.value?.filter { it.checked }
		val z = viewModel.areas.value?.filter { it.checked }

		binding.city.text = "${if (x.isNullOrEmpty()) "" else x.first().areaName}/" +
				"${if (y.isNullOrEmpty()) "" else y.first().areaName}/" +
				"${if (z.isNullOrEmpty()) "" else z.first().areaName}"
		binding.city.tag = "${if (x.isNullOrEmpty()) "" else x.first().areaCode}/" +
				"${if (y.isNullOrEmpty()) "" else y.first().areaCode}/" +
				"${if (z.isNullOrEmpty()) "" else z.first().areaCode}"
	}

	/**
	 * 获取定位
	 */
	private fun locationAction() {
		// Both callbacks act only while the city tag is null, so a location arriving after the
		// user chose a city changes nothing.
		LocationUtil.getLocation(
				5000,
				{ location ->
					if (binding.city.tag == null) {
						viewModel.provinces.value?.forEach { area ->
							//获取所在城市区域ID

							area.level = 0
							area.checked = area.areaName == location.province
							if (area.checked) {
								// When city and province names are equal, the middle segment is
								// the fixed "市辖区", e.g. province "X", city "X", district "D" gives
								// "X/市辖区/D", which the cities observer then matches.
								binding.city.text =
										if (location.city == area.areaName) {
											"${location.province}/市辖区/${location.district}"
										} else {
											"${location.province}/${location.city}/${location.district}"
										}
								//定位成功，设置为黑色
								binding.city.tintDrawable(R.color.black_28, R.drawable.icon_location_fill)
								binding.city.setTextColor(ColorUtils.getColor(R.color.black_28))
								// Loading cities for the matched province continues the chain
								// through the cities and areas observers.
								area.areaCode?.let { viewModel.cities(it.toInt()) }
							}
						}
					}
				},
				{
					// When location fails and nothing is chosen, the field shows a red prompt and
					// icon.
					if (binding.city.tag == null) {
						binding.city.text = "请选择城市"
						binding.city.setTextColor(ColorUtils.getColor(R.color.red_e4))
						//设置为红色显示默认定位图标
						binding.city.tintDrawable(R.color.red_e4, R.drawable.icon_location_fill)
					}
				}
		)
	}
}
