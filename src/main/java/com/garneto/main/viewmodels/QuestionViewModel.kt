/*
 * Loads the survey questions, submits answers and fetches province and city data, publishing each
 * result through its own LiveData for observers. Every call runs through doRequest: onCall builds
 * the TSLAPI request, onSuccess posts the result, and onFail shows a toast and posts null so
 * observers can leave a loading state. question_info also tags survey options with their
 * question's type before publishing.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData

import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.AnswerQuestion
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.ktdomain.QuestionInfo
import com.garneto.main.data.ktdomain.QuestionScore
import com.garneto.main.data.ktdomain.QuestionVo
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.core.toJsonBody

class QuestionViewModel : BaseViewModel() {
    val currentQuestion = MutableLiveData<Int>()
    val question_info = MutableLiveData<QuestionInfo?>() //珠宝调查信息数据
    val answer_question = MutableLiveData<QuestionScore>() //问卷结果
    val provinces = MutableLiveData<List<ProvinceData>>()
    val cities = MutableLiveData<List<ProvinceData>>()
    val city_info = MutableLiveData<ProvinceData?>()
    /**
     * Copies the question's type onto each of its options, then recurses into each option's nested
     * relation questions, so each nesting level takes its own parent question's type. For example,
     * a type 2 question whose option A nests a type 3 question gives A type 2 and the nested
     * options type 3.
     */
    fun fillType(data: QuestionVo) {
        data?.optionVos?.forEach {
            it.type = data.type
            if (!it.relationVo.isNullOrEmpty()){
                it.relationVo?.forEach {
                    fillType(it)
                }
            }
        }
    }
    fun answer_question(ans:AnswerQuestion){
        doRequest<QuestionScore> {
            onCall {
                //将答案传入问卷结果提交
                TSLAPI.answerQuestion(ans.toJsonBody())
            }
            onSuccess { result, msg ->
                answer_question.postValue(result)
            }
            onFail {
                ToastUtil.toast(it.message ?: "")
                // Null is posted on failure so an observer sees the request finished without a
                // score.
                answer_question.postValue(null)
            }
        }
    }

    /**
     * 市查询
     * @areaCode 省的id
     * */
    fun cities(areaCode:Int){
        doRequest<List<ProvinceData>> {
            onCall {
                // Loads the child areas of the given province code through the same endpoint that
                // provinces calls with "0".
                TSLAPI.provinces(areaCode.toString())
            }
            onSuccess { result, msg ->
                cities.postValue(result)
            }
            onFail {
                ToastUtil.toast(it.message ?: "")
                cities.postValue(null)
            }
        }
    }

    /**
     * Returns one ProvinceData for the code, not a list, and posts null on failure.
     */
    fun city_info(areaCode:Int){
        doRequest<ProvinceData> {
            onCall {
                TSLAPI.cities(areaCode.toString())
            }
            onSuccess { result, msg ->
                city_info.postValue(result)
            }
            onFail {
                ToastUtil.toast(it.message ?: "")
                city_info.postValue(null)
            }
        }
    }



    fun provinces(){
        doRequest<List<ProvinceData>> {
            onCall {
                // "0" asks the provinces endpoint for the top-level list.
                TSLAPI.provinces("0")
            }
            onSuccess { result, msg ->
                provinces.postValue(result)
            }
            onFail {
                ToastUtil.toast(it.message ?: "")
                provinces.postValue(null)
            }
        }
    }

    fun question_info(){

        doRequest<QuestionInfo> {
            onCall {
                //获取问卷数据接口
                TSLAPI.questionInfo(jsonBodyOf())
            }
            // Types must be filled before the result is published, so observers bind options that
            // already carry their type.
            onSuccess { result, msg ->
                //因为要使optionViewHolder的type显示和optionVo的type一致，所以给每一个问题的每一个选项（包括其子选项）赋值type
                result?.questionVoList?.forEach { question ->
                    // Each top-level option takes its question's type, as fillType does below;
                    // nested relation options then take their parent QuestionVo's type through
                    // fillType.
                    question.optionVos?.forEach {
                        it.type = question.type
                        it.relationVo?.forEach {
                            fillType(it)
                        }
                    }
                }
                // Assigned directly, unlike the other handlers, which post their values.
                question_info.value = result
            }
            onFail {
                ToastUtil.toast(it.message ?: "")
                question_info.postValue(null)
            }
            // With no network, null is posted without a toast.
            onNoNet {
                question_info.postValue(null)
            }
        }

    }

}
