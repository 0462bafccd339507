/*
 * Hosts a three-step password reset flow on one screen by swapping fragments inside the
 * R.id.content container. launch passes the mobile number as an intent extra, and ResetFragment
 * later reads it back from this activity. init must run first: it sets the fragment manager and a
 * current fragment, so switchFragment has a fragment to hide and the button handlers have one to
 * branch on. Back steps toward the reset page or finishes. The right button moves from the forget
 * page to the mobile page or finishes. The right label switches between next and completed.
 */
package com.garneto.main.ui.mine.password

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.widget.StatusBarUtil

class RebuildResetPasswordActivity : BaseActivity() {

    companion object {
        val MOBILE_NUM = "MOBILE_NUM"

        /**
         * A null mobile is stored as-is under MOBILE_NUM, and ResetFragment receives it as null.
         */
        fun launch(context: Context, mobile: String?) {
            val intent = Intent(context, RebuildResetPasswordActivity::class.java)
            intent.putExtra(MOBILE_NUM, mobile)
            context.startActivity(intent)
        }
    }

    private lateinit var myFragmentManager: FragmentManager
    private lateinit var currentFrament: Fragment
    private var resetFragment = ResetFragment()
    /**
     * The handlers look pages up by index (0 reset, 1 forget, 2 mobile), so this order matters.
     * Each instance is created once and reused, so a page keeps its state while hidden.
     */
    private val fragments = listOf(
        resetFragment,
        ForgetPasswordFragment(),
        ResetByMobileFragment()
    )

    private fun initLisenter() {
        // Tapping the reset page's forget link opens the forget page and relabels the right button
        // to next.
        resetFragment.setOnForgetLickLisenter(object : OnForgetClick {
            override fun onClick() {
                switchFragment(fragments[1])
                findViewById<TextView>(R.id.tvRight).setText(resources.getText(R.string.next))
            }

        })

        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            when (currentFrament) {
                is ResetFragment -> {
                    finish()
                }
                is ForgetPasswordFragment -> {
                    switchFragment(fragments[0])
                    findViewById<TextView>(R.id.tvRight).setText(resources.getText(R.string.completed))
                }
                is ResetByMobileFragment -> {
                    switchFragment(fragments[1])
                }
            }

        }

        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            when (currentFrament) {
                is ResetFragment -> {
                    finish()
                }
                is ForgetPasswordFragment -> {
                    switchFragment(fragments[2])
                    findViewById<TextView>(R.id.tvRight).setText(resources.getText(R.string.completed))
                }
                is ResetByMobileFragment -> {
                    finish()
                }
            }

        }

    }

    /**
     * Does nothing when asked for the page already shown. A page is added only the first time it
     * is shown, and after that it is only hidden and shown. For example, the first move from reset
     * to forget hides reset, adds forget and shows it. A later return only hides and shows.
     */
    private fun switchFragment(newFragmeent: Fragment) {
        if (newFragmeent != currentFrament) {
            val transaction = myFragmentManager.beginTransaction()
            if (newFragmeent.isAdded){
                transaction
                    .hide(currentFrament)
                    .show(newFragmeent)
                    .commit()
            }else{
                transaction
                    .hide(currentFrament)
                    .add(R.id.content, newFragmeent)
                    .show(newFragmeent)
                    .commit()
            }

            currentFrament = newFragmeent

        }

    }

    /**
     * Sets the light status bar as a side effect each time the layout id is requested.
     */
    override fun getLayoutResID(): Int? {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_reset_password
    }

    override fun init() {
        myFragmentManager = supportFragmentManager
        findViewById<TextView>(R.id.tvMiddle).setText(resources.getString(R.string.reset_password))
        findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE
        // Start from a different fragment so the first switch actually shows the reset page
        currentFrament = fragments[1]
        // The reset page is not added yet, so this takes the add branch.
        switchFragment(fragments[0])

        // Handlers are attached only after currentFrament is set, because every click reads it.
        initLisenter()

    }


}
