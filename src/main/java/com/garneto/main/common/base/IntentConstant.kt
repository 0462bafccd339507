/*
 * Shared string keys for Intent extras and arguments, plus one request code, so that sending and
 * receiving screens use the same names.
 */
package com.garneto.main.common.base

interface IntentConstant {
    companion object {
        const val KEY_LIST = "key.list"
        const val PARAMS_URL = "params_url"
        const val PARAMS_TITLE = "params_title"
        const val PARAMS_STRING = "params_string"
        const val PARAMS_BUNDLE = "params_bundle"
        const val PARAMS_BOOLEAN = "params_boolean"
        const val LOGIN_TYPE = "login_type"
        /**
         * A request code, not an extra key.
         */
        const val REQUEST_FOR_RESULT = 1009
        const val IS = "params_is"
        const val MESSAGE_TYPE = "message_type"
        const val PHONE_NUMBER = "phone.number"
        const val VERIFY_CODE = "verify.code"
        const val PROJECT_OBJ = "params_project"
    }
}
