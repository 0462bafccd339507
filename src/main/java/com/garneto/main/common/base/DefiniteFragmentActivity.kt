/*
 * Hosts any fragment named by class name in its launch Intent. newIntent puts the name and an
 * optional argument Bundle under PARAMS_STRING and PARAMS_BUNDLE, the same keys the @Param fields
 * declare. getFragment builds the fragment through the fragment factory and attaches those
 * arguments. Setting isForbiddenBack makes the next back press run isForbiddenBackAction instead
 * of leaving.
 */
package com.garneto.main.common.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class DefiniteFragmentActivity : SingleFragmentActivity() {
    var isForbiddenBack = false
    var isForbiddenBackAction: (() -> Unit)? = null

    @Param(key = IntentConstant.PARAMS_STRING)
    lateinit var fragmentName: String

    @Param(key = IntentConstant.PARAMS_BUNDLE)
    var fragmentParams: Bundle? = null

    override fun getFragment(): Fragment {
        // A name that is present but empty is rejected here; a name that was never set fails
        // earlier, as an uninitialized lateinit access.
        if (fragmentName.isEmpty()) {
            throw RuntimeException("fragment name should be neither null nor empty")
        }

        return supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            fragmentName
        ).apply {
            arguments = fragmentParams
        }
    }


    override fun onBackPressed() {
        // The block is one-shot: after one intercepted press both fields are reset, so the next
        // press goes back normally.
        if (isForbiddenBack) {
            isForbiddenBackAction?.invoke()
            isForbiddenBack = false
            isForbiddenBackAction = null
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun launch(
            context: Context, fragmentName: String,
            fragmentParams: Bundle? = null,
            flag: Int? = null
        ) {
            context.startActivity(
                newIntent(
                    context,
                    fragmentName,
                    fragmentParams
                ).apply {
                    // The flag replaces all Intent flags instead of adding to them. A null flag
                    // leaves the defaults.
                    flag?.let {
                        flags = flag
                    }
                }
            )
        }

        @JvmStatic
        fun newIntent(context: Context, fragmentName: String, fragmentParams: Bundle? = null): Intent {
            return Intent(context, DefiniteFragmentActivity::class.java).apply {
                putExtra(IntentConstant.PARAMS_STRING, fragmentName)
                putExtra(IntentConstant.PARAMS_BUNDLE, fragmentParams)
            }
        }
    }
}
