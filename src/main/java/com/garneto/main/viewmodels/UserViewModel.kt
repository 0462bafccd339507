/*
 * Sends account requests (verification code, email privacy, unregister-code check, mobile update,
 * unregistration) through TSLAPI inside doRequest, each body built by jsonBodyOf, and posts the
 * returned BaseResponse to the LiveData field that shares the method's name. UI code observes
 * those fields, and postValue lets results arrive from any thread. Three of the methods skip the
 * network when isTest is set.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf

class UserViewModel : BaseViewModel() {

    // When set, no request is sent and a canned response is posted instead
    private var isTest: Boolean = false

    /**
     * Each field below is filled only by the method of the same name.
     */
    val verify_code = MutableLiveData<BaseResponse<Any>>()

    val email_privacy = MutableLiveData<BaseResponse<Any>>()

    val check_unregister_code = MutableLiveData<BaseResponse<Any>>()

    val update_mobile = MutableLiveData<BaseResponse<Any>>()

    val unregister_user = MutableLiveData<BaseResponse<Any>>()
    fun check_unregister_code(code:String){
        doRequest<Any> {
            onCall {
                TSLAPI.checkUnregisterCode(jsonBodyOf("code" to code))
            }
            // Posts the whole response, not just its data, then returns it unchanged as the
            // lambda's result.
            onProceedOriginData {
                check_unregister_code.postValue(it)
                it
            }
        }
    }
    fun email_privacy(email:String){
        doRequest<Any> {
            onCall {
                TSLAPI.emailPrivacy(jsonBodyOf("to" to email))
            }
            onProceedOriginData {
                email_privacy.postValue(it)
                it
            }
            // Only this method handles failure, so email_privacy observers can receive null.
            onFail {
                email_privacy.postValue(null)
            }
        }
    }

    fun unregister_user(smsCode:String){
        if (isTest) {
            // This canned response has code 201 and a fixed message, unlike the code 200 posted by
            // the other test branches.
            unregister_user.postValue(BaseResponse<Any>().apply {
                code = 201
                message = "验证码有误"
            })
        } else {
            doRequest<Any> {
                onCall {
                    TSLAPI.unregisterUser(jsonBodyOf("smsCode" to smsCode))
                }
                onProceedOriginData {
                    unregister_user.postValue(it)
                    it
                }
            }
        }
    }

    fun update_mobile(smsCode: String,mobile:String){
        if (isTest) {
            update_mobile.postValue(BaseResponse<Any>().apply {
                code =200
            })
        } else {
            doRequest<Any> {
                onCall {
                    // The new number goes under "newMobile", next to the SMS code.
                    TSLAPI.updateMobile(jsonBodyOf("newMobile" to mobile,"smsCode" to smsCode))
                }
                onProceedOriginData {
                    update_mobile.postValue(it)
                    it
                }
            }
        }
    }

    /**
     * type is 6 when callers omit it and is sent as-is in the body.
     */
    fun verify_code(mobile: String,type:Int = 6){
        if (isTest) {
            verify_code.postValue(BaseResponse<Any>().apply {
                code =200
            })
        } else {
            doRequest<Any> {
                onCall {
                    TSLAPI.getVerifyCode(jsonBodyOf("mobile" to mobile,"type" to type))
                }
                onProceedOriginData {
                    verify_code.postValue(it)
                    it
                }
            }
        }
    }
}
