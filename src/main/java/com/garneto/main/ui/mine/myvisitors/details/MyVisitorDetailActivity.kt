/*
 * Hosts VisitorDetailFragment as its single fragment. The companion's lunch starts this activity
 * with the given bundle copied into the intent extras, and starts nothing when the context is
 * null.
 */
package com.garneto.main.ui.mine.myvisitors.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garneto.main.common.base.SingleFragmentActivity

class MyVisitorDetailActivity : SingleFragmentActivity() {
    override fun getFragment(): Fragment? {
        return VisitorDetailFragment()
    }

    companion object {
        fun lunch(context: Context?, bundle: Bundle) {
            context?.startActivity(Intent(context, MyVisitorDetailActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }
}
