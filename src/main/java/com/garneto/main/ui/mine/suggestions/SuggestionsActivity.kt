/*
 * Collects a text suggestion and a list of picture paths, uploads the pictures, then submits the
 * whole request through SuggestionsViewModel. Typed text drives a character counter and enables
 * the commit button. Picture paths arrive through onActivityResult into selectedPathList, which
 * the adapter shows. On commit, each path is uploaded and the request is sent only once every
 * upload has returned. The view model's LiveData result then hides the loading dialog and shows
 * the server message.
 */
package com.garneto.main.ui.mine.suggestions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.file.FileUploader
import com.garneto.main.data.response.SuggestionRequest
import com.garneto.main.widget.StatusBarUtil
import kotlinx.android.synthetic.main.activity_suggestion.*

class SuggestionsActivity : BaseActivity() {

    var viewModel: SuggestionsViewModel? = null
    // Passed by reference to selectedAdapter, so changes made here must be followed by
    // notifyDataSetChanged for the list to redraw.
    val selectedPathList = arrayListOf<String>()
    override fun getLayoutResID(): Int {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_suggestion
    }

    private val selectedAdapter = PicSelectedAdapter(this, selectedPathList) {
        ToastUtils.showShort("因存储权限未开，无法在您使用相册图片，去设置中开启")
    }

    override fun init() {
        "sugest$LoginCommon"
        "suggestion${LoginCommon.getToken()}"
        viewModel = ViewModelProvider(this).get(SuggestionsViewModel::class.java)
        // Both submit paths show loading first, so this observer ends it in every case; a code 200
        // closes the screen one second later, while other codes keep the screen open.
        viewModel!!.responseAddSugg.observe(this, Observer {
            hideLoading()
            if (it != null) {
                ToastUtil.toast(it.message!!)
                if (it.code == 200) {
                    Handler().postDelayed({ finish() }, 1000)
                }
            }
        })
        rvImage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvImage.adapter = selectedAdapter
        imageBack.setOnClickListener { finish() }
        etSuggestion.addTextChangedListener(object : TextWatcher {
            // The counter shows the current length against 200; typing "hello" gives "5/200", and
            // clearing the field gives "0/200" and a gray, unclickable commit button.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (TextUtils.isEmpty(content)) {
                    tvTag.text = "0/200"
                } else {
                    tvTag.text = content.length.toString() + "/200"
                }
                if (content.length >= 1) {
                    btnCommit.background = getDrawable(R.drawable.shape_btn_gradient)
                    btnCommit.isClickable = true
                } else {
                    btnCommit.background = getDrawable(R.drawable.shape_btn_gray)
                    btnCommit.isClickable = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
            }
        })
        btnCommit.setOnClickListener {
            val suggestion = etSuggestion.text.toString()
            if (TextUtils.isEmpty(suggestion)) {
                ToastUtil.toast("请输入建议")
                return@setOnClickListener
            }
            val su = SuggestionRequest()
            su.content = suggestion
            // Filled by upload callbacks in the order they complete, which may differ from the
            // selection order.
            val uploadedPath = arrayListOf<String>()
            if (selectedPathList.isNotEmpty()) {
                showLoading("上传图片...")
                for (path in selectedPathList) {
                    FileUploader.uploadFile(
                        path,
                        {
                            uploadedPath.add(it)
                            // Submit once every selected image has been uploaded
                            if (uploadedPath.size == selectedPathList.size) {
                                var realpath = ""
                                for (p in uploadedPath) {
                                    realpath += "$p,"
                                }
                                su.image = realpath
                                viewModel!!.addSugestion(su)
                            }
                        },
                        {
                            // On a failed upload only the loading dialog is hidden; the count can
                            // then never reach the selection size, so nothing is submitted.
                            hideLoading()
                        })
                }
            } else {
                showLoading()
                viewModel!!.addSugestion(su)
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen returns the full list, which replaces the current selection; a missing
        // extra leaves the selection empty.
        if (requestCode == PicDetailActivity.PIC_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val picList = data?.getStringArrayListExtra(PicDetailActivity.PIC_LIST)
                selectedPathList.clear()
                picList?.let {
                    for (pic in it) {
                        selectedPathList.add(pic)
                    }
                }
                selectedAdapter.notifyDataSetChanged()
            }
        } else if (requestCode == PicSelectorActivity.PIC_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            val selectedPics = data?.getStringArrayListExtra(SELECTED_PATH)
            selectedPics?.let {
                for (s in it) {
                    // New photos are appended only while fewer than three paths are held, and
                    // paths already present are skipped.
                    if (selectedPathList.size < 3 && !selectedPathList.contains(s)) {
                        selectedPathList.add(s)
                    }
                }
            }
            selectedAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Intent extra key under which the photo result delivers its list of paths.
         */
        val SELECTED_PATH = "SELECTED_PATH"
        fun launch(context: Context) {
            context.startActivity(Intent(context, SuggestionsActivity::class.java))
        }
    }

}
