/*
 * Lists the device's images in a four-column grid, collects the picked ones and returns them to
 * the calling screen. The previous selection arrives as an intent extra. The adapter reports each
 * pick through a listener, which updates the counter, toggles the complete button and appends new
 * paths to that same list. Images are read from MediaStore in a coroutine and handed to the UI
 * thread before the grid refreshes.
 */
package com.garneto.main.ui.mine.suggestions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.widget.StatusBarUtil

import java.io.File
import java.util.Collections

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PicSelectorActivity : BaseActivity() {

    /**
     * Holds the latest count from the adapter's listener and decides whether a result is returned.
     */
    private var aCount: Int = 0

    companion object {
        val PIC_TAKE_PHOTO = 1002
        fun launch(context: Context, selectedPath: ArrayList<String>) {
            val intent = Intent(context, PicSelectorActivity::class.java)
            intent.putExtra(SuggestionsActivity.SELECTED_PATH, selectedPath)
            // The context must be an Activity. The caller receives the result under request code
            // PIC_TAKE_PHOTO (1002).
            ActivityCompat.startActivityForResult(
                context as Activity,
                intent,
                PIC_TAKE_PHOTO,
                null
            )
        }
    }

    private var pathList = ArrayList<String>()
    internal lateinit var adapter: PicAdapter
    /**
     * Holds the paths passed in and gains each new pick. It is both handed to the adapter and
     * returned as the result.
     */
    private var lastPagePath: ArrayList<String>? = null


    override fun getLayoutResID(): Int? {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_pic_selector
    }

    override fun init() {
        setStatusBarBg(true)
        setStatusBarColor(resources.getColor(R.color.color_tv_input))

        lastPagePath =
            intent.getStringArrayListExtra(SuggestionsActivity.SELECTED_PATH)

        findViewById<ImageView>(R.id.imageBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<Button>(R.id.btnComplete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no pick no result is set, so the caller receives the default
                // RESULT_CANCELED.
                if (aCount > 0) {
                    val intent = Intent()
                    intent.putStringArrayListExtra(
                        SuggestionsActivity.SELECTED_PATH,
                        lastPagePath
                    )
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    finish()
                }
            }
        })
        this.adapter =
            PicAdapter(this, pathList, object : PicAdapter.ImageSelectedLisenter {
                override fun onImageSelected(count: Int, path: String) {
                    aCount = count
                    // The counter shows picks out of 3.
                    findViewById<TextView>(R.id.tvCount).text = "图片$count/3"
                    if (count > 0) {
                        findViewById<Button>(R.id.btnComplete).visibility = View.VISIBLE
                    } else {
                        findViewById<Button>(R.id.btnComplete).visibility = View.INVISIBLE
                    }
                    // A path already present is not added again, and this listener never removes
                    // paths.
                    if (!lastPagePath!!.contains(path)) {
                        lastPagePath?.add(path)
                    }
                }
            })
        adapter.setSelectedPath(lastPagePath)
        findViewById<RecyclerView>(R.id.rvPic).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rvPic).adapter = adapter
        queryImage()
    }

    fun queryImage() {
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, which keeps the
        // MediaStore query off the main thread.
        GlobalScope.launch {
            val file = File("${Environment.getExternalStorageDirectory().path}/DCIM")
            // There is no projection or filter, so this returns every external image ordered by
            // DATE_ADDED ascending. The reverse below turns that into newest first.
            val cursor: Cursor? = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED
            )
            val found = ArrayList<String>()
            while (cursor!!.moveToNext()) {
                // The DATA column of each row gives the file path.
                val path: String =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                found.add(path)
            }
            // Newest images first
            Collections.reverse(found)
            // The UI update runs only if the cursor was still open at this point.
            if (!cursor.isClosed) {
                cursor.close()
                // pathList and the adapter are touched only on the UI thread. The results are
                // appended in one batch and the grid is refreshed.
                runOnUiThread {
                    pathList.addAll(found)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
