package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData

import com.garneto.main.data.file.UploadResult
import com.garneto.main.data.ktdomain.CommentResponse
import com.garneto.main.data.ktdomain.Comments
import com.garneto.main.data.ktdomain.OkStatus
import com.garneto.main.data.ktdomain.Person
import com.garneto.main.data.ktdomain.VoteOptionParams
import com.garneto.main.data.ktdomain.VoteRelease
import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.ui.mine.publish.PublishHistoryParams

import java.io.File

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Each request publishes its result on one LiveData field. The BaseResponse-wrapped fields carry
 * errors as errorMsg, so observers can tell failure from success. The unwrapped fields are posted
 * only in onSuccess, so on failure their observers get nothing.
 */
class YunViewModel: BaseViewModel() {
    val recommend_list = MutableLiveData<Yun>()
    val release_dynamic = MutableLiveData<Any>()
    val dynamic_upload_file = MutableLiveData<ArrayList<UploadResult>>()
    val thumb_up = MutableLiveData<BaseResponse<OkStatus>>()
    val release_vote = MutableLiveData<BaseResponse<Any>>()
    val comment_list = MutableLiveData<Comments>()
    val comment = MutableLiveData<CommentResponse>()
    val vote_post = MutableLiveData<BaseResponse<OkStatus>>()
    val follow = MutableLiveData<BaseResponse<Any>>()
    val delete_dynamic = MutableLiveData<BaseResponse<Any>>()
    val dynamic_dtl = MutableLiveData<YunItem>()
    val publishHistory = MutableLiveData<BaseResponse<Yun>>()
    val follow_users = MutableLiveData<List<Person>>()
    val activity_apply = MutableLiveData<Any>()
    val activity_signin = MutableLiveData<Any>()
    /**
     * Unlike the fields above, this is a var. Replacing it drops observers that were attached to
     * the old instance.
     */
    var followList = MutableLiveData<BaseResponse<Yun>>()

    //活动申请
    fun activity_apply(uuid: String){
        // Apply and sign-in results are posted as raw bodies, with no error path. Observers see
        // nothing when these requests fail.
        doRequest<Any> {
            net { webApi.activity_apply(uuid) }
            onSuccess { body ->
                activity_apply.postValue(body)
            }
        }
    }
    //活动报到
    fun activity_signin(uuid: String){
        doRequest<Any> {
            net { webApi.activity_signin(uuid) }
            onSuccess { body ->
                activity_signin.postValue(body)
            }
        }
    }
    //发布历史接口
    fun getPublishHistory(params: PublishHistoryParams) {
        doRequest<Yun> {
            // The params object is turned into request parameters by getParams before it is sent.
            net { webApi.getPublishHistory(getParams<PublishHistoryParams>(params)) }
            onSuccess { body ->
                publishHistory.postValue(BaseResponse(body))
            }
            onError { msg ->
                publishHistory.postValue(BaseResponse(errorMsg = msg))
            }
        }
    }
    //关注列表
    fun getFollowList(pageNum: Int) {
        doRequest<Yun> {
            // The page number goes in under the key "page_num".
            net { webApi.getFollowList(getParams(mapOf("page_num" to pageNum))) }
            onSuccess { body ->
                followList.postValue(BaseResponse(body))
            }
            onError { msg ->
                followList.postValue(BaseResponse(errorMsg = msg))
            }
        }
    }

    //投票请求
    fun vote_post(params: VoteOptionParams) {
        doRequest<OkStatus> {
            net { webApi.vote_post(getParams<VoteOptionParams>(params)) }
            onSuccess { body ->
                vote_post.postValue(BaseResponse(body))
            }
            onError { msg ->
                vote_post.postValue(BaseResponse(errorMsg = msg))
            }
        }
    }
    //评论请求
    fun comment(
        postId: Int,
        content: String,
        parentId: Int? = null,
        toPost: Int = 2,
        file: String? = null,
        province: String? = null,
        city: String? = null,
        latitude: Float? = null,
        longitude: Float? = null,
    ) {
        // Only successful comments are posted. A failed comment leaves the comment LiveData
        // unchanged.
        doRequest<CommentResponse> {
            net { webApi.comment(postId,
                content,
                parentId,
                toPost,
                file,
                province,
                city,
                latitude,
                longitude) }
            onSuccess { body ->
                comment.postValue(body)
            }
        }
    }
    //评论列表
    fun comment_list(
        postId: Int,
        pageNum: Int,
        parentId: Int? = null,
        pageSize: Int = 10,
        sortType: Int = 0
    ) {
        doRequest<Comments> {
            net {
                // pageSize comes before pageNum and parentId comes second, which differs from the
                // parameter order of comment_list. The call is positional, so reordering here
                // silently swaps values.
                webApi.comment_list(
                    postId,
                    parentId,
                    pageSize,
                    pageNum,
                    sortType)
            }
            onSuccess { body ->
                comment_list.postValue(body)
            }
        }
    }
    //关注作者
    fun follow(uuid: String, status: Int = 1) {
        doRequest<Any> {
            net { webApi.follow(uuid, status) }
            onSuccess {
                // The body is dropped here and an empty BaseResponse is posted instead, so
                // observers can only tell success from failure, not read any data.
                follow.postValue(BaseResponse())
            }
            onError { msg ->
                follow.postValue(BaseResponse(errorMsg = msg))
            }
        }
    }
    //关注/粉丝列表
    fun follow_users(uuid: String, pageNum: Int, pageSize: Int = 30) {
        doRequest<List<Person>> {
            // pageSize is passed before pageNum, the reverse of this method's own parameter order.
            // Keep the positional order matching webApi.follow_users when changing either
            // signature.
            net { webApi.follow_users(uuid, pageSize, pageNum) }
            onSuccess { body ->
                follow_users.postValue(body)
            }
        }
    }
    //删除云发布
    fun delete_dynamic(post_id: String) {
        doRequest<Any> {
            net { webApi.delete_dynamic(post_id) }
            onSuccess { body ->
                delete_dynamic.postValue(BaseResponse(body))
            }
            onError { msg ->
                delete_dynamic.postValue(BaseResponse(errorMsg = msg))
            }
        }
    }
    //云发布详情
    fun dynamic_dtl(uuid: String) {
        doRequest<YunItem> {
            net {
                webApi.dynamic_dtl(uuid)
            }
            onSuccess { body ->
                dynamic_dtl.postValue(body)
            }
        }
    }
    //点赞/取消点赞
    fun thumb_up(post_id: String, status: Int, sourceType: Int = 1, masterId: String? = null) {
        doRequest<OkStatus> {
            // masterId goes second and status last, unlike the order thumb_up takes them in.
            // Swapping these Int arguments would still compile.
            net { webApi.thumb_up(post_id,masterId, sourceType, status) }
            onSuccess { body ->
                thumb_up.postValue(BaseResponse(body))
            }
            onError { msg ->
                thumb_up.postValue(BaseResponse(errorMsg = msg))
            }
        }
    }
    //发布投票接口
    fun release_vote(vote: VoteRelease, projectId: String? = null, adCode: String = "", adType: Int = YunTabItem.TYPE_ALL) {
        doRequest<Any> {
            // adType is passed before projectId and adCode, not in the order release_vote declares
            // them.
            net { webApi.release_vote(getParams<VoteRelease>(vote), adType, projectId, adCode) }
            onSuccess { body ->
                release_vote.postValue(BaseResponse(body))
            }
            onError { msg ->
                release_vote.postValue(BaseResponse(errorMsg = msg))
            }
        }
    }
    //文件上传
    fun dynamic_upload_file(file: File, sourceType: Int = 1) {
        // Only the success result reaches dynamic_upload_file, so callers waiting on an upload are
        // never told it failed.
        doRequest<ArrayList<UploadResult>> {
            net {
                // The form field is named "file" and carries the file's own name. The body is
                // built from the File, so the file must still exist when the request is sent.
                webApi.dynamic_upload_file(
                    MultipartBody.Part.createFormData("file",
                        file.name,
                        file.asRequestBody()), sourceType)
            }
            onSuccess { body ->
                dynamic_upload_file.postValue(body)
            }
        }
    }
    //发布云发布
    fun release_dynamic(
        sourceType: Int = 1,
        content: String,
        projectId: Int? = null,
        adCode: String = "",
        adType: Int = YunTabItem.TYPE_ALL,
        province: String? = null,
        file: String = "",
        city: String? = null,
        title: String? = null,
        latitude: Float? = null,
        longitude: Float? = null,
    ) {
        doRequest<Any> {
            net {
                // adType goes ahead of projectId and content, and adCode goes last. Positional
                // order must follow webApi.release_dynamic, because several neighbouring arguments
                // share a type.
                webApi.release_dynamic(
                    sourceType,
                    adType,
                    projectId,
                    content,
                    file,
                    province,
                    city,
                    latitude,
                    longitude,
                    title,
                    adCode)
            }
            onSuccess { body ->
                release_dynamic.postValue(body)
            }
        }
    }
    //推荐列表
    fun recommend_list(
        type: Int = 0,
        projectId: Int? = null,
        pageSize: Int = 10,
        pageNum: Int,
        adCode: String = "",
        adType: Int = YunTabItem.TYPE_ALL,
        adcodeLevel: Int = 1,
        province: String? = null,
        city: String? = null,
        latitude: Float? = null,
        longitude: Float? = null
    ) {
        doRequest<Yun> {
            // Only adcodeLevel is named. The rest are positional, and pageSize and pageNum are
            // both Int, so swapping them would still compile.
            net { webApi.recommend_list(
                type,
                adType,
                adCode,
                projectId,
                pageSize,
                pageNum,
                province,
                city,
                latitude,
                longitude,
                adcodeLevel = adcodeLevel) }
            onSuccess { body ->
                recommend_list.postValue(body)
            }
        }
    }
}
