/*
 * Shows the image paths passed in the intent one per page in a ViewPager, with a counter of the
 * form page/total. Delete removes the current page's path and rebuilds the pager. Back returns the
 * remaining list under PIC_LIST with RESULT_OK to the activity that called launch. init must read
 * the list before it builds the adapter and attaches the listeners, since both read allPathList.
 */
package com.garneto.main.ui.mine.suggestions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.widget.StatusBarUtil

class PicDetailActivity : BaseActivity() {
    /**
     * Zero-based index of the page on screen, updated by the page change listener and used by
     * delete.
     */
    private var currentPosition:Int = 0
    private var allPathList: ArrayList<String>? = null

    private lateinit var picDetailAdapter: PicDetailAdapter

    companion object {
        val PIC_REQUEST_CODE = 1001
        val PIC_LIST = "PIC_LIST"

        /**
         * The result arrives in the caller's onActivityResult with PIC_REQUEST_CODE.
         */
        fun launch(context: Activity, list: ArrayList<String>) {
            val intent = Intent(context, PicDetailActivity::class.java)
            intent.putStringArrayListExtra(PIC_LIST, list)
            context.startActivityForResult(intent, PIC_REQUEST_CODE)
        }
    }

    private fun initLisenter() {
        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            val intent = Intent()
            intent.putStringArrayListExtra(PIC_LIST, allPathList)
            setResult(RESULT_OK, intent)
            finish()
        }
        findViewById<ImageView>(R.id.imageDelete).setOnClickListener {
            // With nothing left to delete, the button acts like back and returns the empty list.
            if (allPathList?.size == 0) {
                val intent = Intent()
                intent.putStringArrayListExtra(PIC_LIST, allPathList)
                setResult(RESULT_OK, intent)
                finish()
                return@setOnClickListener
            }
            // Removes by value, so if the same path appears twice the first copy goes, not
            // necessarily the one shown.
            allPathList?.remove(allPathList?.get(currentPosition))
            PicDetailAdapter(this, allPathList)
            findViewById<ViewPager>(R.id.vpPic).adapter = picDetailAdapter
            // The index goes back to the first page, where the pager starts after its adapter is
            // set again.
            currentPosition = 0
            findViewById<TextView>(R.id.tvMiddle).text =
                "${currentPosition}/${allPathList!!.size}"
        }
        findViewById<ViewPager>(R.id.vpPic).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Position is zero-based, so the second of five pages reads 2/5.
                findViewById<TextView>(R.id.tvMiddle).text ="${position+1}/${allPathList!!.size}"
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


    override fun getLayoutResID(): Int {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_pic_detail
    }

    override fun init() {
        findViewById<ImageView>(R.id.imageDelete).visibility = View.VISIBLE
        allPathList = intent.getStringArrayListExtra(PIC_LIST)
        // The extra must be present, because a missing list makes the !! throw here.
        findViewById<TextView>(R.id.tvMiddle).text = "1/${allPathList!!.size}"
        picDetailAdapter = PicDetailAdapter(this, allPathList)
        findViewById<ViewPager>(R.id.vpPic).adapter = picDetailAdapter
        initLisenter()
    }

    class PicDetailAdapter(
        var context: Context,
        var list: ArrayList<String>?
    ) :
        PagerAdapter() {
        override fun getCount(): Int {
            return list!!.size
        }

        override fun isViewFromObject(
            view: View,
            `object`: Any
        ): Boolean {
            // instantiateItem returns the page view itself as its key, so comparing the two
            // directly is enough.
            return view == `object`
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            // Undoes the addView in instantiateItem when the pager drops a page.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            val itemView: View = LayoutInflater.from(context)
                .inflate(R.layout.layout_image_detail, container, false)
            val imageView = itemView.findViewById<ImageView>(R.id.imageDetail)
            // Glide loads the raw path string here, without the URI conversion that PicAdapter
            // does.
            Glide.with(context).load(list!![position]).into(imageView)
            container.addView(itemView)
            return itemView
        }
    }
}
