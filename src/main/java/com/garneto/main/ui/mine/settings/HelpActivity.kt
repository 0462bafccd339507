/*
 * Shows a full-screen help page from a fixed layout, whose header's finish handling closes this
 * activity; other screens open it through launch.
 */
package com.garneto.main.ui.mine.settings

import android.content.Context
import android.content.Intent

import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.widget.SimpleHeaderView

class HelpActivity: BaseActivity() {
   override fun getLayoutResID(): Int {
      return R.layout.activity_help
   }

   override fun init() {
      setFullScreen(true)
      val headerView = findViewById<SimpleHeaderView>(R.id.headerView)
      headerView.handleFinish(this)
   }

   companion object{
      /**
       * Sends no extras, so the page's content comes only from its layout.
       */
      fun launch(context : Context){
         context.startActivity(Intent(context,HelpActivity::class.java))
      }
   }
}
