/*
 * Activity whose only content is a KeyBagFragment, handed to the SingleFragmentActivity base.
 */
package com.garneto.main.ui.keybag

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.garneto.main.common.base.SingleFragmentActivity

class KeyBagActivity : SingleFragmentActivity() {
    override fun getFragment(): Fragment = KeyBagFragment.newInstance()

    companion object {
        // Starts this activity with an explicit intent carrying no extras.
        fun launch(context: Context) {
            context.startActivity(Intent(context, KeyBagActivity::class.java))
        }
    }
}
