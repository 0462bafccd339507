/*
 * Sends the app's requests for posts, comments, votes, follows, file uploads and activity
 * sign-ups, and hands each result to the screens through LiveData. Each public method builds a
 * JSON or multipart body inside doRequest's onCall, then posts the outcome to its own field from
 * onSuccess, onProceedOriginData or onFail. The LiveData fields are the only state, and postValue
 * delivers their values on the main thread. Calls do not depend on one another, except that
 * uploads add to a list the caller must have set in dynamic_upload_file beforehand.
 */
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
import com.garneto.main.data.ktdomain.FollowResponse
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.ui.mine.publish.PublishHistoryParams

import java.io.File

import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Each request publishes its result on one LiveData field. The BaseResponse-wrapped fields get the
 * server's response as it came (with its code), so observers can tell failure from success. The
 * unwrapped fields are posted in onSuccess (some post null on failure).
 */
class YunViewModel: BaseViewModel() {
    /**
     * Filled by recommend_list for both the recommend list and the per-sourceType dynamic list,
     * and set to null after a failure toast.
     */
    val recommend_list = MutableLiveData<Yun>()
    val release_dynamic = MutableLiveData<Any>()
    /**
     * Holds every upload of the current batch. If no list has been set, successful uploads are not
     * recorded and null is posted.
     */
    val dynamic_upload_file = MutableLiveData<ArrayList<UploadResult>>()
    /**
     * The posted response carries the status that was sent in place of the server's data.
     */
    val thumb_up = MutableLiveData<BaseResponse<OkStatus>>()
    val release_vote = MutableLiveData<BaseResponse<Any>>()
    val comment_list = MutableLiveData<Comments>()
    val comment = MutableLiveData<CommentResponse>()
    /**
     * The posted response carries the count of selected options in place of the server's data.
     */
    val vote_post = MutableLiveData<BaseResponse<OkStatus>>()
    val follow = MutableLiveData<BaseResponse<Any>>()
    val delete_dynamic = MutableLiveData<BaseResponse<Any>>()
    val dynamic_dtl = MutableLiveData<YunItem>()
    /**
     * Shared by the publish-history and my-activities requests, so observers get either page type
     * here.
     */
    val publishHistory = MutableLiveData<BaseResponse<Yun>>()
    val follow_users = MutableLiveData<List<Person>>()
    val activity_apply = MutableLiveData<Any>()
    val activity_signin = MutableLiveData<Any>()
    var followList = MutableLiveData<BaseResponse<Yun>>()

    //活动申请
    fun activity_apply(uuid: String){
        // Apply and sign-in results are posted as raw bodies, or 1 when the body is empty, with no
        // error path. Observers see nothing when these requests fail.
        doRequest<Any?> {
            // The uuid goes in a one-field JSON body. Sign-in below uses the same shape.
            onCall { TSLAPI.activityApply(jsonBodyOf("uuid" to uuid)) }
            onSuccess { body, _ ->
                activity_apply.postValue(body ?: 1)
            }
        }
    }
    //活动报到
    fun activity_signin(uuid: String){
        doRequest<Any?> {
            onCall { TSLAPI.activitySignIn(jsonBodyOf("uuid" to uuid)) }
            onSuccess { body, _ ->
                activity_signin.postValue(body ?: 1)
            }
        }
    }
    //发布历史接口
    fun getPublishHistory(params: PublishHistoryParams) {
        doRequest<Yun> {
            // Activity sources go to myActivities, every other sourceType to publishHistory.
            onCall {
                // For example, a sourceType equal to DYNAMIC_ACTIVITY calls myActivities with the
                // same serialized params.
                if (params.sourceType == YunItem.CREATOR.DYNAMIC_ACTIVITY) TSLAPI.myActivities(params.toJsonBody())
                else TSLAPI.publishHistory(params.toJsonBody())
            }
            // The whole response is posted, so observers can check its code. The block returns the
            // response unchanged.
            onProceedOriginData {
                publishHistory.postValue(it)
                it
            }
            // Failure posts null, so observers must handle both null and a response that has an
            // error code.
            onFail {
                publishHistory.postValue(null)
            }
        }
    }
    //关注列表
    fun getFollowList(pageNum: Int) {
        doRequest<Yun> {
            // The page size is fixed at 10 here. Only pageNum comes from the caller.
            onCall { TSLAPI.getFollowList(jsonBodyOf("pageSize" to 10, "pageNum" to pageNum)) }
            onProceedOriginData {
                followList.postValue(it)
                it
            }
            onFail {
                followList.postValue(null)
            }
        }
    }

    //投票请求
    fun vote_post(params: VoteOptionParams) {
        doRequest<OkStatus> {
            onCall { TSLAPI.votePost(params.toJsonBody()) }
            onProceedOriginData {
                // Observers receive the number of selected options as the status.
                vote_post.postValue(it.apply { data = OkStatus(params.optionList.size) })
                it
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
        doRequest<CommentResponse> {
            // Unset optional arguments are passed to jsonBodyOf as null values. toPost defaults to
            // 2.
            onCall { TSLAPI.comment(jsonBodyOf(
                "postId" to postId,
                "content" to content,
                "parentId" to parentId,
                "toPost" to toPost,
                "file" to file,
                "province" to province,
                "city" to city,
                "latitude" to latitude,
                "longitude" to longitude)) }
            // There is no onFail here, so comment observers get no value when the request fails.
            onSuccess { body, _ ->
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
        orderType: Int = 0
    ) {
        doRequest<Comments> {
            onCall {
                // The orderType argument is sent under the key sortType. The parentId given
                // selects which replies are listed.
                TSLAPI.commentList(jsonBodyOf(
                    "postId" to postId,
                    "parentId" to parentId,
                    "pageNum" to pageNum,
                    "pageSize" to pageSize,
                    "sortType" to orderType))
            }
            // The body may be null. Failures also post null, so observers cannot tell an empty
            // body from a failure.
            onSuccess { body, _ ->
                comment_list.postValue(body)
            }
            onFail {
                comment_list.postValue(null)
            }
        }
    }
    //关注作者
    fun follow(uuid: String, status: Int = 1) {
        doRequest<Any> {
            // The uuid is sent as businessId. The status defaults to 1, and the caller passes
            // another value for other actions.
            onCall { TSLAPI.follow(jsonBodyOf("businessId" to uuid, "status" to status)) }
            onProceedOriginData {
                follow.postValue(it)
                it
            }
        }
    }
    //关注/粉丝列表
    fun follow_users(uuid: String, pageNum: Int, pageSize: Int = 30) {
        doRequest<FollowResponse> {
            onCall { TSLAPI.followUsers(jsonBodyOf("uuid" to uuid, "pageSize" to pageSize, "pageNum" to pageNum)) }
            // Only the records list is posted and the paging fields are dropped. A null body posts
            // null, the same as a failure.
            onSuccess { body, _ ->
                follow_users.postValue(body?.records)
            }
            onFail {
                follow_users.postValue(null)
            }
        }
    }
    //删除云发布
    fun delete_dynamic(post_id: String) {
        doRequest<Any> {
            // The id is passed directly to deleteDynamic, not wrapped in a JSON body.
            onCall { TSLAPI.deleteDynamic(post_id) }
            onProceedOriginData {
                delete_dynamic.postValue(it)
                it
            }
        }
    }
    //云发布详情
    fun dynamic_dtl(uuid: String) {
        doRequest<YunItem> {
            onCall {
                TSLAPI.dynamicDtl(uuid)
            }
            // There is no failure handler, so dynamic_dtl keeps its previous value when the
            // request fails.
            onSuccess { body, _ ->
                dynamic_dtl.postValue(body)
            }
        }
    }
    //点赞/取消点赞
    fun thumb_up(post_id: String, status: Int, sourceType: Int = 1, masterId: String? = null) {
        doRequest<OkStatus> {
            // The post id goes as businessId. masterId stays null unless the caller supplies one.
            onCall { TSLAPI.thumbUp(jsonBodyOf(
                "businessId" to post_id,
                "masterId" to masterId,
                "sourceType" to sourceType,
                "status" to status)) }
            // Observers see the status that was sent as the response data.
            onProceedOriginData {
                // For example, a call with status 0 posts a response whose data is OkStatus(0),
                // whatever the server returned.
                thumb_up.postValue(it.apply { data = OkStatus(status) })
                it
            }
        }
    }
    //发布投票接口
    fun release_vote(vote: VoteRelease, projectId: String? = null, adCode: String = "", adType: Int = YunTabItem.TYPE_ALL) {
        doRequest<Any> {
            onCall {
                // projectId is sent only for project tabs, adcode only for city tabs with a code.
                vote.projectId = if (adType == YunTabItem.TYPE_PROJECT) projectId else null
                vote.adcode = if (adType == YunTabItem.TYPE_CITY && adCode.isNotEmpty()) adCode else null
                TSLAPI.releaseVote(vote.toJsonBody())
            }
            onProceedOriginData {
                release_vote.postValue(it)
                it
            }
        }
    }
    //文件上传
    fun dynamic_upload_file(file: File, sourceType: Int = 1) {
        doRequest<UploadResult> {
            onCall {
                TSLAPI.dynamicUploadFile(
                    MultipartBody.Part.createFormData("file",
                        file.name,
                        file.asRequestBody("image/png".toMediaTypeOrNull())),
                    MultipartBody.Part.createFormData("sourceType", sourceType.toString()))
            }
            // Each result is tagged with the local path and added to the list of this batch.
            onSuccess { body, _ ->
                if (body != null) {
                    // The local path is stored on the result so observers can match each upload to
                    // the file they picked.
                    body.path = file.path
                    dynamic_upload_file.value?.add(body)
                    // The same list instance is reposted after the add, so observers get the grown
                    // batch and not a copy.
                    dynamic_upload_file.postValue(dynamic_upload_file.value)
                }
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
            onCall {
                // projectId is sent only in project mode and adcode only in city mode with a code.
                TSLAPI.releaseDynamic(jsonBodyOf(
                    "sourceType" to sourceType,
                    "projectId" to if (adType == YunTabItem.TYPE_PROJECT) projectId else null,
                    "content" to content,
                    "file" to file,
                    "province" to province,
                    "city" to city,
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "title" to title,
                    "adcode" to if (adType == YunTabItem.TYPE_CITY && adCode.isNotEmpty()) adCode else null))
            }
            // Only the body is posted. With no onFail, observers get nothing when publishing
            // fails.
            onSuccess { body, _ ->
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
            // type 0 is the recommend list; any other type is the dynamic list of that sourceType.
            // In project mode adCode carries the project id.
            onCall {
                // For example, adType TYPE_PROJECT with adCode "12" sends projectId "12" and
                // adcode null, and the projectId argument is ignored. In city mode with a
                // non-empty adCode, projectId and adcode are both sent.
                val params = listOf(
                    "projectId" to if (adType == YunTabItem.TYPE_PROJECT) adCode else projectId,
                    "pageSize" to pageSize,
                    "pageNum" to pageNum,
                    "province" to province,
                    "city" to city,
                    "latitude" to latitude,
                    "longitude" to longitude,
                    "adcodeLevel" to adcodeLevel,
                    "adcode" to if (adType == YunTabItem.TYPE_CITY && adCode.isNotEmpty()) adCode else null)
                if (type == 0) TSLAPI.recommendList(jsonBodyOf(params))
                else TSLAPI.dynamicList(jsonBodyOf(listOf("sourceType" to type) + params))
            }
            onSuccess { body, _ ->
                recommend_list.postValue(body)
            }
            onFail {
                // The error message is shown, or a fixed fallback text when the message is null,
                // before null is posted.
                ToastUtil.toast(it.message ?: "请求失败")
                recommend_list.postValue(null)
            }
        }
    }
}
