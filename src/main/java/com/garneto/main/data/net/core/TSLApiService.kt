/*
 * Declares the Retrofit contract the app uses to reach its backend: sign-in and verification
 * codes, property repair tickets, visitor, meeting and workstation bookings, door-lock keys,
 * messages, community posts and the app-square screens, plus one outside weather call. Retrofit
 * builds an implementation of the interface at runtime, and each method becomes one HTTP request
 * whose path resolves against the configured base URL, except getWeather, which carries a full
 * URL. Every method is a suspend function, and all but getWeather and wxBindPhone return a
 * BaseResponse wrapping a payload type. Apart from the companion's fixed strings and environment
 * list, the interface keeps no state.
 */
package com.garneto.main.data.net.core

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.Key
import com.garneto.main.data.entity.MessageList
import com.garneto.main.data.entity.RemoteResult
import com.garneto.main.data.entity.User
import com.garneto.main.data.entity.UserInfo
import com.garneto.main.data.entity.Weather
import com.garneto.main.data.file.UploadResult
import com.garneto.main.data.ktdomain.AppDetail
import com.garneto.main.data.ktdomain.AppFunctionItem
import com.garneto.main.data.ktdomain.AuthArea
import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.ktdomain.BindVillageDtl
import com.garneto.main.data.ktdomain.CommentResponse
import com.garneto.main.data.ktdomain.Comments
import com.garneto.main.data.ktdomain.ExampleDtl
import com.garneto.main.data.ktdomain.ExampleHeaderItem
import com.garneto.main.data.ktdomain.ExampleList
import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.data.ktdomain.FollowResponse
import com.garneto.main.data.ktdomain.FresherInfo
import com.garneto.main.data.ktdomain.FuncSortItem
import com.garneto.main.data.ktdomain.GuestDtl
import com.garneto.main.data.ktdomain.GuestRecord
import com.garneto.main.data.ktdomain.HotIndustry
import com.garneto.main.data.ktdomain.MainItem
import com.garneto.main.data.ktdomain.MeetListItem
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.ktdomain.MeetOrganization
import com.garneto.main.data.ktdomain.MeetSelectDict
import com.garneto.main.data.ktdomain.MeetTimeLine
import com.garneto.main.data.ktdomain.MessageType
import com.garneto.main.data.ktdomain.MsgInfo
import com.garneto.main.data.ktdomain.MyProperty
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.ktdomain.PrivacyUpdate
import com.garneto.main.data.ktdomain.ProjectDictEntity
import com.garneto.main.data.ktdomain.ProjectMiniData
import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.ktdomain.QuestionInfo
import com.garneto.main.data.ktdomain.QuestionScore
import com.garneto.main.data.ktdomain.ReHomeEntity
import com.garneto.main.data.ktdomain.ResolutionDtl
import com.garneto.main.data.ktdomain.ResolutionList
import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.StationItem
import com.garneto.main.data.ktdomain.StationRecord
import com.garneto.main.data.ktdomain.StoreBanner
import com.garneto.main.data.ktdomain.StoreSearch
import com.garneto.main.data.ktdomain.StoreSortItem
import com.garneto.main.data.ktdomain.TVersion
import com.garneto.main.data.ktdomain.VillageItem
import com.garneto.main.data.ktdomain.VillageNumberSearchItem
import com.garneto.main.data.ktdomain.VillageSearchItem
import com.garneto.main.data.ktdomain.VisitorCompany
import com.garneto.main.data.ktdomain.VisitorTime
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunType
import com.garneto.main.data.project.NoticeDetail
import com.garneto.main.data.project.NoticeRecord
import com.garneto.main.data.project.ProjectAds
import com.garneto.main.data.project.ProjectEnrty
import com.garneto.main.data.response.EstateApproveResponse
import com.garneto.main.data.response.EstateDetailResponse
import com.garneto.main.data.response.GroupApproveResponse
import com.garneto.main.data.response.GroupDetailResponse
import com.garneto.main.data.response.GroupSpaceResponse
import com.garneto.main.data.response.MeetingApproveResponse
import com.garneto.main.data.response.MeetingDetailResponse
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.data.response.OfficeGroupListAllResponse
import com.garneto.main.data.response.StationApproveResponse
import com.garneto.main.data.response.VisitorApproveResponse
import com.garneto.main.data.response.VisitorDetailResponse
import com.garneto.main.ui.dataandview.Project
import com.garneto.main.ui.dataandview.VisitorDetail
import com.garneto.main.ui.dataandview.VisitorList
import com.garneto.main.ui.home.project.LikeResponse
import com.garneto.main.ui.mine.myScore.Records
import com.garneto.main.utils.FuncUrlResponse
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.widget.dialog.ActionSheet

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface TSLApiService {

    /**
     * The absolute https URL overrides the Retrofit base URL, so this request goes to the external
     * weather service whichever server environment is selected. Unlike the rest of the interface,
     * the JSON is read straight into Weather with no BaseResponse envelope, so Weather's fields
     * have to match that service's own response. All query values are fixed inside the annotation
     * and the method takes no arguments. A failure of the outside service throws like any other
     * call here, independent of the app backend's state.
     */
    @GET("https://v0.yiketianqi.com/api?version=v61&appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET")
    suspend fun getWeather(): Weather

    /**
     * Opens the /business-service/property group (accept, acceptList, deal, cancelEstate, detail,
     * evaluateEstate, urgingEstate, propertyRepair) that works on repair and service tickets. The
     * request fields are whatever the caller puts in requestBody; nothing in this declaration
     * names or checks them. Because the body is a raw RequestBody, Retrofit runs no converter over
     * it and sends it with its own media type. BaseResponse<Empty> means the caller learns only
     * from the envelope whether the server took the action, with no payload to read back.
     */
    @POST("/business-service/property/accept")
    suspend fun accept(@Body requestBody: RequestBody): BaseResponse<Empty>

    @POST("/business-service/property/acceptList")
    suspend fun acceptList(@Body requestBody: RequestBody): BaseResponse<List<EstateApproveResponse>>

    /// 活动报名
    @POST("/sns-service/activity/apply")
    suspend fun activityApply(@Body requestBody: RequestBody): BaseResponse<Any>

    /// 活动签到
    @POST("/sns-service/activity/sign")
    suspend fun activitySignIn(@Body requestBody: RequestBody): BaseResponse<Any>

    // 广告
    @POST("/manage-service/square/adList")
    suspend fun adList(@Body requestBody: RequestBody): BaseResponse<List<ProjectAds>>

    // 意见反馈
    @POST("/message-service/feedback/add")
    suspend fun addSugestion(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 回答问题
    @POST("/manage-service/questionnaire/answer")
    suspend fun answerQuestion(@Body requestBody: RequestBody): BaseResponse<QuestionScore>

    //应用详情
    @POST("/manage-service/square/detail")
    suspend fun appDtl(@Body requestBody: RequestBody): BaseResponse<AppDetail>

    //我的应用-全部（不去重）
    @POST("/manage-service/app/mineAll")
    suspend fun appFunctionAllItems(@Body requestBody: RequestBody): BaseResponse<List<FuncSortItem>>

    //我的应用-我的（去重）
    @POST("/manage-service/app/mine")
    suspend fun appFunctionItems(@Body requestBody: RequestBody): BaseResponse<List<AppFunctionItem>>

    // 区域绑定
    @GET("/business-service/space/project")
    suspend fun areaProjects(@Query("areaCode") areaCode: String): BaseResponse<List<VillageItem>>

    /// 审核访客邀请
    @POST("/business-service/appointment/audit")
    suspend fun audit(@Body requestBody: RequestBody): BaseResponse<Empty>

    /// 审核会议邀请
    @POST("/business-service/appointment/meeting/audit")
    suspend fun auditMeeting(@Body requestBody: RequestBody): BaseResponse<Empty>

    /// 审核工位邀请
    @POST("/business-service/appointment/share/audit")
    suspend fun auditStation(@Body requestBody: RequestBody): BaseResponse<Empty>

    //认证楼栋列表
    @GET("/lockkey-service/Project/lockKey/public/list")
    suspend fun authAreaList(): BaseResponse<List<AuthArea>>

    // 轮播
    @GET("/message-service/carousel/user/list")
    suspend fun banners(): BaseResponse<List<ReHomeEntity>>

    // 上传门锁扫描到的设备参数
    @POST("/business-service/device/upload")
    suspend fun deviceUpload(@Body requestBody: RequestBody): BaseResponse<Any>

    //绑定房源记录
    @POST("/business-service/household/list")
    suspend fun bindRecords(@Body requestBody: RequestBody): BaseResponse<BindRecord>


    //绑定房源
    @POST("/business-service/household/bind")
    suspend fun bindVillage(@Body requestBody: RequestBody): BaseResponse<Any>

    //房屋详情
    @POST("/business-service/household/detail")
    suspend fun bindVillageDtl(@Body requestBody: RequestBody): BaseResponse<BindVillageDtl>

    ///取消绑定房源
    @POST("/business-service/household/cancel")
    suspend fun cancelBindVillage(@Body requestBody: RequestBody): BaseResponse<Any>

    /// 取消报事报修
    @POST("/business-service/property/cancel")
    suspend fun cancelEstate(@Body requestBody: RequestBody): BaseResponse<Empty>

    /// 取消会议预约
    @POST("/business-service/share/resource/cancelMeeting")
    suspend fun cancelMeet(@Body requestBody: RequestBody): BaseResponse<Any>

    /// 取消工位预约
    @GET("/business-service/share/resource/cancelWorkSeat")
    suspend fun cancelStation(
        @Query("projectId") projectId: String,
        @Query("id") id: String
    ): BaseResponse<Any>

    /// 取消访客邀请
    @POST("/business-service/appointment/cancel")
    suspend fun cancelVisite(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 撤销访客车辆邀请
    @POST("/auth-service/invitGroup/visitor/revoke")
    suspend fun cancelVisitor(@Body requestBody: RequestBody): BaseResponse<Empty>

    //分类列表
    @POST("/manage-service/category/list")
    suspend fun categories(@Body requestBody: RequestBody): BaseResponse<List<ExampleHeaderItem>>

    // 取消注销
    @POST("/auth-service/code/user/cancel/valid")
    suspend fun checkUnregisterCode(@Body requestBody: RequestBody): BaseResponse<Any>

    /**
     * Checks a verification code for the modify flow by sending it as the code query parameter of
     * a GET, so the value is part of the request URL. Its sibling checkVerifyCodeReset posts to
     * /code/reset/verifyPwdCode with a JSON body instead; the two paths are distinct, so a caller
     * has to pick the one that matches the flow the code was issued for. Retrofit URL-encodes the
     * String, so a code such as 123456 becomes ?code=123456 unchanged.
     */
    @GET("/auth-service/code/modify/verifyPwdCode")
    suspend fun checkVerifyCode(@Query("code") code: String): BaseResponse<Empty>

    // 检查验证码
    @POST("/auth-service/code/reset/verifyPwdCode")
    suspend fun checkVerifyCodeReset(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 查询市
    @GET("/manage-service/area/code")
    suspend fun cities(@Query("areaCode") areaCode: String): BaseResponse<ProvinceData>

    // 发布评论
    @POST("/sns-service/post/publishComment")
    suspend fun comment(@Body requestBody: RequestBody): BaseResponse<CommentResponse>

    // 评论列表
    @POST("/sns-service/post/commentList")
    suspend fun commentList(@Body requestBody: RequestBody): BaseResponse<Comments>

    //访客车辆-公司列表
    @POST("/business-service/visitor/organization/list")
    suspend fun companyList(@Body requestBody: RequestBody): BaseResponse<List<VisitorCompany>>

    /// 新员工转正申请
    @POST("/manage-service/probation/create")
    suspend fun create(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 创建会议
    @POST("/business-service/share/resource/createConference")
    suspend fun createMeet(@Body requestBody: RequestBody): BaseResponse<Any>

    // 处理报事报修
    @POST("/business-service/property/deal")
    suspend fun deal(@Body requestBody: RequestBody): BaseResponse<Empty>

    /**
     * Calls the same GET /sns-service/post/del path as deleteDynamic, with postId as the query
     * value; the only difference is that this one declares BaseResponse<Empty> while deleteDynamic
     * declares BaseResponse<Any>. Which one a screen uses changes only the type the payload is
     * parsed into, not the request that is sent. For example, postId "42" produces
     * /sns-service/post/del?postId=42 from either method.
     */
    @GET("/sns-service/post/del")
    suspend fun delPublishHistory(@Query("postId") postId: String): BaseResponse<Empty>

    //删除分类
    @POST("/manage-service/category/delete")
    suspend fun delete(@Body requestBody: RequestBody): BaseResponse<Empty>

    //解绑
    @POST("/business-service/household/delete")
    suspend fun deleteBindVillage(@Body requestBody: RequestBody): BaseResponse<Any>

    // 删除动态
    @GET("/sns-service/post/del")
    suspend fun deleteDynamic(@Query("postId") post_id: String): BaseResponse<Any>

    /// 报事报修详情
    @POST("/business-service/property/detail")
    suspend fun detail(@Body requestBody: RequestBody): BaseResponse<EstateDetailResponse>


    /// 绑定蓝牙设备
    @POST("/lockkey-service/pLockFamily/bind")
    suspend fun deviceBind(@Body requestBody: RequestBody): BaseResponse<Any>

    // 二次验证
    @POST("/auth-service/code/send/TFA")
    suspend fun doubleFactor(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 二次验证登录
    @POST("/auth-service/auth/TFA/login/code")
    suspend fun doubleFactorLogin(@Body requestBody: RequestBody): BaseResponse<User>

    ///动态详情
    @GET("/sns-service/post/detail")
    suspend fun dynamicDtl(@Query("uuid") uuid: String): BaseResponse<YunItem>

    /// 动态列表
    @POST("/sns-service/post/postList")
    suspend fun dynamicList(@Body requestBody: RequestBody): BaseResponse<Yun>

    // 图片-视频上传
    @Multipart
    @Headers("CONNECT_TIMEOUT:300000", "READ_TIMEOUT:300000", "WRITE_TIMEOUT:600000")
    @POST("/sns-service/file/upload")
    suspend fun dynamicUploadFile(
        @Part file: MultipartBody.Part,
        @Part sourceType: MultipartBody.Part
    ): BaseResponse<UploadResult>

    ///ToB 注销绑定邮箱
    @POST("/auth-service/mail/privacy/agreement")
    suspend fun emailPrivacy(@Body requestBody: RequestBody): BaseResponse<Any>

    /// 服务评价
    @POST("/business-service/property/evaluate")
    suspend fun evaluateEstate(@Body requestBody: RequestBody): BaseResponse<Empty>

    //样例详情
    @POST("/manage-service/square/example/detail")
    suspend fun exampleDtl(@Body requestBody: RequestBody): BaseResponse<ExampleDtl>

    //样例列表
    @POST("/manage-service/square/example/list")
    suspend fun exampleList(@Body requestBody: RequestBody): BaseResponse<ExampleList>

    //点赞
    @POST("/manage-service/square/example/likeOperation")
    suspend fun exampleThumbUp(@Body requestBody: RequestBody): BaseResponse<Any>

    /// 家庭钥匙
    @POST("/lockkey-service/pLockFamily/lists")
    suspend fun familyKeys(@Body requestBody: RequestBody): BaseResponse<List<FamilyKey>>

    // 关注/取消关注
    @POST("/sns-service/post/follow")
    suspend fun follow(@Body requestBody: RequestBody): BaseResponse<Any>

    // 查询关注列表
    @POST("/sns-service/post/followUserList")
    suspend fun followUsers(@Body requestBody: RequestBody): BaseResponse<FollowResponse>

    //新员工转正查询
    @GET("/manage-service/probation/check")
    suspend fun fresherCheck(): BaseResponse<FresherInfo>

    //功能链接加密
    @POST("lockkey-service/LockKey/getGarneToYjf")
    suspend fun funcUrl(@Body requestBody: RequestBody): BaseResponse<FuncUrlResponse>

    //钥匙管理 生成手机钥匙分享邀请
    @POST("/auth-service/invitGroup/invit")
    suspend fun generateAKey(@Body requestBody: RequestBody): BaseResponse<Empty>

    /// 所有权限列表
    @GET("/lockkey-service/LockKey/getListAll")
    suspend fun getAllKeys(): BaseResponse<List<KeyBean>>

    /// 会议室详情
    @GET("/business-service/share/resource/getConferenceDetail")
    suspend fun getConferenceDetail(
        @Query("projectId") projectId: String,
        @Query("id") id: String
    ): BaseResponse<MeetingDetailResponse>

    // 查询关注动态
    @POST("/sns-service/post/followList")
    suspend fun getFollowList(@Body requestBody: RequestBody): BaseResponse<Yun>

    /// 授权钥匙详情
    @GET("/lockkey-service/LockKey/getDetail")
    suspend fun getKeyInfo(): BaseResponse<Key>

    /// 授权钥匙列表
    @POST("/lockkey-service/LockKey/searchList")
    suspend fun getKeyList(@Body requestBody: RequestBody): BaseResponse<List<KeyBean>>

    //消息列表
    @GET("/message-service/pushMsgRecord/msg/list")
    suspend fun getMessageList(
        @Query("msgType") type: Int,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<MessageList>

    //消息列表
    @GET("/message-service/pushMsgRecord/msg/list")
    suspend fun getMessageList(
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<MessageResponse>

    //消息列表
    @GET("/message-service/pushMsgRecord/msg/list")
    suspend fun getMessageList(): BaseResponse<MessageResponse>

    // 查询自己的地址
    @GET("/sns-service/post/myProperty")
    suspend fun getMyProperty(): BaseResponse<MyProperty>

    // 公告详情
    @GET("/manage-service/app/notice/detail")
    suspend fun getNoticeDetail(@Query("id") id: Int): BaseResponse<NoticeDetail>

    // 公告记录
    @GET("/manage-service/app/notice/page")
    suspend fun getNotices(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("projectId") projectId: Int,
        @Query("publishStatus") publishStatus: Int,
        @Query("titleKeyword") titleKeyword: String
    ): BaseResponse<NoticeRecord>

    /// 办公集合授权
    @POST("/lockkey-service/deviceGroup/officeGroupListAll")
    suspend fun getOfficeGroupListAll(@Body requestBody: RequestBody): BaseResponse<List<OfficeGroupListAllResponse>>


    // 获取项目/楼栋列表
    @GET("/lockkey-service/Project/getList")
    suspend fun getProjectList(@Query("userType") userType: Int = 2): BaseResponse<List<Project>>

    /// 公共权限
    @GET("/lockkey-service/LockKey/getListOfPublic")
    suspend fun getPublicKeyList(): BaseResponse<List<KeyBean>>

    // 获取积分记录
    @POST("/sns-service/post/pointsList")
    suspend fun getRecords(@Body requestBody: RequestBody): BaseResponse<Records>

    //获取用户信息
    @POST("/auth-service/userInfo/userInfo")
    suspend fun getUserInfo(): BaseResponse<UserInfo>

    /**
     * Asks the auth service to send a verification code; who receives it and for what purpose are
     * fields of the caller's JSON body, which this declaration does not shape. The methods
     * checkVerifyCode, checkVerifyCodeReset and loginWithCode take a code value as input. As with
     * every RequestBody POST here, no field name is tied to the declaration, so a renamed server
     * field shows up only as a runtime error. The Empty payload means success is read from the
     * envelope alone.
     */
    @POST("/auth-service/code/send")
    suspend fun getVerifyCode(@Body requestBody: RequestBody): BaseResponse<Empty>

    /// 访客钥匙详情
    @GET("/auth-service/invitGroup/visitor/detail")
    suspend fun getVisitorDetail(@Query("id") visitorId: Int): BaseResponse<VisitorDetail>

    /// 访客钥匙权限
    @GET("/lockkey-service/LockKey/getListOfVisitor")
    suspend fun getVisitorKeyList(): BaseResponse<List<KeyBean>>

    // 访客车辆邀请列表
    @GET("/auth-service/invitGroup/visitor/list")
    suspend fun getVisitorList(
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<VisitorList>


    /// 会议室审批列表
    @POST("/business-service/appointment/group/auditList")
    suspend fun groupApproveList(@Body requestBody: RequestBody): BaseResponse<List<GroupApproveResponse>>

    /// 会议室预定详情
    @POST("/business-service/appointment/group/detail")
    suspend fun groupDetail(@Body requestBody: RequestBody): BaseResponse<GroupDetailResponse>

    /// 集合列表
    @POST("/lockkey-service/deviceGroup/list")
    suspend fun groupList(@Body requestBody: RequestBody): BaseResponse<List<GroupSpaceResponse>>

    /// 取消我约访
    @POST("/business-service/visit/cancel")
    suspend fun guestCancel(@Body requestBody: RequestBody): BaseResponse<Any>

    // 邀请访客创建
    @POST("/business-service/visit/create")
    suspend fun guestCreate(@Body requestBody: RequestBody): BaseResponse<Any>

    /// 删除我约访
    @POST("/business-service/visit/delete")
    suspend fun guestDelete(@Body requestBody: RequestBody): BaseResponse<Any>

    /// 我约访详情
    @POST("/business-service/visit/detail")
    suspend fun guestDtl(@Body requestBody: RequestBody): BaseResponse<GuestDtl>

    /// 我约访列表
    @POST("/business-service/visit/list")
    suspend fun guestList(@Body requestBody: RequestBody): BaseResponse<GuestRecord>

    ///热门行业列表
    @GET("/business-service/visitor/target-business/list")
    suspend fun hotIndustry(@Query("projectId") projectId: String): BaseResponse<List<HotIndustry>>

    //钥匙包授权楼栋列表
    @GET("/lockkey-service/Project/lockKey/listAll")
    suspend fun keyBags(): BaseResponse<List<AuthArea>>

    // 点赞
    @POST("/manage-service/app/notice/like")
    suspend fun like(@Body requestBody: RequestBody): BaseResponse<LikeResponse>

    //登录
    @POST("/auth-service/auth/login/pwd")
    suspend fun login(@Body requestBody: RequestBody): BaseResponse<User>

    // 验证码登录
    @POST("/auth-service/auth/login/code")
    suspend fun loginWithCode(@Body requestBody: RequestBody): BaseResponse<User>

    //登出
    @POST("/auth-service/auth/logout")
    suspend fun logout(): BaseResponse<Empty>

    /**
     * 获取主页的数据
     */
    @POST("/manage-service/functionConfig/getLayDetailList")
    suspend fun mainList(
        @Query("projectId") projectId: Int,
        @Body requestBody: RequestBody
    ): BaseResponse<List<MainItem>>

    // 会议室列表
    @POST("/business-service/share/resource/roomList")
    suspend fun meetList(@Body requestBody: RequestBody): BaseResponse<List<MeetListItem>>

    // 会议预约列表
    @POST("/business-service/share/resource/selectMyMeeting")
    suspend fun meetMsg(@Body requestBody: RequestBody): BaseResponse<List<MeetMsg>>

    //会议室组织机构
    @POST("/business-service/share/resource/getTreeOrgApp")
    suspend fun meetOrganization(@Body requestBody: RequestBody): BaseResponse<List<MeetOrganization>>

    //会议通用筛选
    @GET("/business-service/share/resource/getDict")
    suspend fun meetSelectDict(@Query("projectId") projectId: Int): BaseResponse<MeetSelectDict>

    //会议时间线
    @POST("/business-service/share/resource/getRoomTimesList")
    suspend fun meetTimeLine(@Body requestBody: RequestBody): BaseResponse<List<MeetTimeLine>>

    /// 会议室审批列表
    @POST("/business-service/appointment/group/list")
    suspend fun meetingApproveList(@Body requestBody: RequestBody): BaseResponse<List<MeetingApproveResponse>>

    /// 会议室邀请审核列表
    @POST("/business-service/appointment/meeting/auditList")
    suspend fun meetingAuditList(@Body requestBody: RequestBody): BaseResponse<List<MeetingApproveResponse>>

    // 消息通知设置
    @GET("/message-service/pushMsgRecord/status/type")
    suspend fun messageSettings(): BaseResponse<List<MessageType>>

    //小程序授权登录
    @POST("/auth-service/oauth/code")
    suspend fun miniAuthLogin(@Body requestBody: RequestBody): BaseResponse<MiniAppUtils.MiniBack>

    // 修改密码
    @POST("/auth-service/userInfo/modifyPassword")
    suspend fun modifyPassword(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 我的活动
    @POST("/sns-service/post/myActivity")
    suspend fun myActivities(@Body requestBody: RequestBody): BaseResponse<Yun>

    // 手机开门
    @POST("/lockkey-service/LockKey/remoteOpenDoor")
    suspend fun openRemote(@Body jsonBodyOf: RequestBody): BaseResponse<RemoteResult>

    /// 预约工位
    @POST("/business-service/share/resource/addWorkSeat")
    suspend fun orderStation(@Body requestBody: RequestBody): BaseResponse<Any>

    // 个人邀请
    @POST("/business-service/visitor/invite")
    suspend fun personInvite(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 检验隐私更新
    @GET("/manage-service/document/checkVer")
    suspend fun privacyUpdate(): BaseResponse<PrivacyUpdate>

    //项目标签
    @POST("/manage-service/app/projectApp")
    suspend fun projectApp(@Body requestBody: RequestBody): BaseResponse<List<ProjectEnrty>>

    //字典码查询
    @POST("/business-service/common/dict")
    suspend fun projectDict(@Body requestBody: RequestBody): BaseResponse<List<ProjectDictEntity>>

    ///项目ID跳转小程序功能
    @POST("/manage-service/app/scan")
    suspend fun projectMiniInfo(@Body requestBody: RequestBody): BaseResponse<ProjectMiniData>

    // 查询关联楼栋
    @GET("/auth-service/auth/userCenterToken")
    suspend fun projects(): BaseResponse<List<RoomProject>>

    // 报事报修
    @POST("/business-service/property/repair")
    suspend fun propertyRepair(@Body requestBody: RequestBody): BaseResponse<String>

    // 查询省/自治区/直辖市
    @GET("/manage-service/area/list/parentCode")
    suspend fun provinces(@Query("parentCode") parentCode: String): BaseResponse<List<ProvinceData>>

    // 发布历史
    @POST("/sns-service/post/postList")
    suspend fun publishHistory(@Body requestBody: RequestBody): BaseResponse<Yun>

    //扫码匹配
    @GET("/lockkey-service/LockKey/hasKeyOfDevice")
    suspend fun qrKeyInfo(
        @Query("deviceCode") deviceCode: String,
        @Query("phone") phone: String
    ): BaseResponse<KeyBean>

    // 问卷首页
    @POST("/manage-service/questionnaire/introduce")
    suspend fun questionInfo(@Body requestBody: RequestBody): BaseResponse<QuestionInfo>

    //阅读消息
    @POST("/message-service/pushMsgRecord/msg/read")
    suspend fun readMessage(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 推荐列表
    @POST("/sns-service/post/recommendList")
    suspend fun recommendList(@Body requestBody: RequestBody): BaseResponse<Yun>

    //发布动态
    @POST("/sns-service/post/publishPost")
    suspend fun releaseDynamic(@Body requestBody: RequestBody): BaseResponse<YunItem>

    //发起投票
    @POST("/sns-service/post/publishVote")
    suspend fun releaseVote(@Body requestBody: RequestBody): BaseResponse<Any>

    // 忘记密码
    @POST("/auth-service/userInfo/resetPwd")
    suspend fun resetPassword(@Body requestBody: RequestBody): BaseResponse<User>

    //解决方案详情
    @POST("/manage-service/square/solution/detail")
    suspend fun resolutionDtl(@Body requestBody: RequestBody): BaseResponse<ResolutionDtl>

    //解决方案列表
    @POST("/manage-service/square/solution/list")
    suspend fun resolutionList(@Body requestBody: RequestBody): BaseResponse<ResolutionList>

    //点赞
    @POST("/manage-service/square/solution/likeOperation")
    suspend fun resolutionThumbUp(@Body requestBody: RequestBody): BaseResponse<Any>

    //房间地址
    @GET("/business-service/share/resource/getSpaceList")
    suspend fun roomAddress(
        @Query("projectId") projectId: Int,
        @Query("parentId") parentId: Int,
        @Query("type") type: String
    ): BaseResponse<List<RoomAddr>>

    //住宅门牌号搜索
    @POST("/business-service/space/searchHouse")
    suspend fun searchHouse(@Body requestBody: RequestBody): BaseResponse<List<VillageNumberSearchItem>>

    //楼栋搜索
    @POST("/business-service/space/search")
    suspend fun searchVillage(@Body requestBody: RequestBody): BaseResponse<List<VillageSearchItem>>

    //设置密码
    @POST("/auth-service/userInfo/setPassword")
    suspend fun setPassword(@Body requestBody: RequestBody): BaseResponse<User>

    //修改用户信息
    @POST("/auth-service/userInfo/update")
    suspend fun setUserInfo(@Body requestBody: RequestBody): BaseResponse<User>

    /// 共享预约工位用户使用工单
    @POST("/business-service/appointment/share/auditList")
    suspend fun shareAuditList(@Body requestBody: RequestBody): BaseResponse<List<StationApproveResponse>>

    /// 共享资源列表
    @POST("/business-service/appointment/share/resource")
    suspend fun shareResource(@Body requestBody: RequestBody): BaseResponse<List<StationItem>>

    // 签到
    @POST("/sns-service/post/signIn")
    suspend fun signIn(@Body requestBody: RequestBody): BaseResponse<Empty>

    /// 工位列表
    @GET("/business-service/share/resource/getWorkSeatList")
    suspend fun stationList(
        @Query("projectId") projectId: Int, @Query("spaceId") spaceId: Int,
        @Query("beginTime") beginTime: String, @Query("endTime") endTime: String,
    ): BaseResponse<List<StationItem>>

    /// 工位预约记录
    @POST("/business-service/share/resource/getWorkSeatOrderList")
    suspend fun stationRecord(@Body requestBody: RequestBody): BaseResponse<List<StationRecord>>

    //全部应用
    @POST("/manage-service/square/list")
    suspend fun storeAppAll(@Body requestBody: RequestBody): BaseResponse<StoreSearch>

    ///应用广场列表
    @POST("/manage-service/square/boutique")
    suspend fun storeApps(@Body requestBody: RequestBody): BaseResponse<List<StoreSortItem>>

    //顶部广告
    @POST("/manage-service/square/adList")
    suspend fun storeBanner(@Body requestBody: RequestBody): BaseResponse<List<StoreBanner>>

    // 未读改为已读
    @POST("/message-service/pushMsgRecord/msg/bulk/read")
    suspend fun stuffRead(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 消息通知设置
    @POST("/message-service/pushMsgRecord/status/settings")
    suspend fun switchMessage(@Body requestBody: RequestBody): BaseResponse<Any>

    //访客车辆-邀请同行人
    @POST("/business-service/visitor/group-add/invite")
    suspend fun teamInvite(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 点赞
    @POST("/sns-service/post/clickPraise")
    suspend fun thumbUp(@Body requestBody: RequestBody): BaseResponse<Any>

    // 未读信息
    @GET("/message-service/pushMsgRecord/msg/unread/list")
    suspend fun unreadMsg(): BaseResponse<MsgInfo>

    // 账号注销
    @POST("/auth-service/userInfo/cancel")
    suspend fun unregisterUser(@Body requestBody: RequestBody): BaseResponse<Any>

    // 更新邮箱/手机号
    @POST("/auth-service/userInfo/change/mobile")
    suspend fun updateMobile(@Body requestBody: RequestBody): BaseResponse<Any>

    // 更新app的应用
    @POST("/manage-service/app/updateUserApp")
    suspend fun updateUserApp(@Body requestBody: RequestBody): BaseResponse<Empty>

    // 头像上传
    @Multipart
    @Headers("CONNECT_TIMEOUT:300000", "READ_TIMEOUT:300000", "WRITE_TIMEOUT:600000")
    @POST("/auth-service/image/upload")
    suspend fun upload(@Part file: MultipartBody.Part): BaseResponse<UploadResult>

    // 上传头像
    @Multipart
    @Headers("CONNECT_TIMEOUT:300000", "READ_TIMEOUT:300000", "WRITE_TIMEOUT:600000")
    @POST("/business-service/visitor/people/upload")
    suspend fun uploadFace(
        @Part file: MultipartBody.Part,
        @Query("projectId") project_id: Int
    ): BaseResponse<UploadResult>

    // 上传文件
    @Multipart
    @Headers("CONNECT_TIMEOUT:300000", "READ_TIMEOUT:300000", "WRITE_TIMEOUT:600000")
    @POST("/business-service/common/file/upload")
    suspend fun uploadFiles(@Part file: MultipartBody.Part): BaseResponse<UploadResult>

    /// 报事报修催办
    @POST("/business-service/property/urging")
    suspend fun urgingEstate(@Body requestBody: RequestBody): BaseResponse<Empty>

    //获取我的功能权限
    @GET("/auth-service/auth/home/icon")
    suspend fun userPermission(): BaseResponse<List<PermissionItem>>

    /**
     * Queries /manage-service/futureApp/checkVer and parses the result as TVersion. privacyUpdate
     * uses a checkVer path under /manage-service/document, so the two are separate endpoints
     * despite sharing the last segment, and swapping them would parse the wrong JSON shape. This
     * GET carries no query values and no body, so the request is identical on every call.
     */
    @GET("/manage-service/futureApp/checkVer")
    suspend fun version(): BaseResponse<TVersion>

    /// 楼栋信息
    @POST("/business-service/space/list")
    suspend fun villagesLevel(@Body requestBody: RequestBody): BaseResponse<List<VillageItem>>

    /// 访客邀请审批列表
    @POST("/business-service/appointment/auditList")
    suspend fun visitorApprove(@Body requestBody: RequestBody): BaseResponse<List<VisitorApproveResponse>>

    //访客车辆-访客类型列表
    @POST("/business-service/visitor/type-menu/menu")
    suspend fun visitorBaseData(@Body requestBody: RequestBody): BaseResponse<List<VisitorType>>

    /// 访客审批详情
    @POST("/business-service/appointment/visitor/detail")
    suspend fun visitorDetail(@Body requestBody: RequestBody): BaseResponse<VisitorDetailResponse>

    ///访客车辆邀请-获取可邀时间段
    @GET("/business-service/visitor/group-visit-stock")
    suspend fun visitorTime(
        @Query("date") date: String,
        @Query("projectId") projectId: Int
    ): BaseResponse<List<VisitorTime>>

    // 投票
    @POST("/sns-service/post/addVote")
    suspend fun votePost(@Body requestBody: RequestBody): BaseResponse<Any>

    // 微信授权登录
    @POST("/auth-service/wechat/auth/authorization")
    suspend fun wxAuthLogin(@Body requestBody: RequestBody): BaseResponse<User>

    // 微信绑定手机号
    @POST("/auth-service/wechat/auth/bindMobile")
    suspend fun wxBindPhone(@Body requestBody: RequestBody)

    /**
     * The path has no leading slash, which Retrofit resolves relative to the base URL's path
     * rather than from the host root; with a base URL that has no path segment, like the one
     * baseUrl returns, it ends up at /sns-service/post/getSourceTypeList just like the
     * slash-prefixed paths. funcUrl is written the same way. If a base URL ending in a path such
     * as /api/ were configured, these two methods would gain that prefix while all the others
     * would not.
     */
    @POST("sns-service/post/getSourceTypeList")
    suspend fun yunTypes(@Body requestBody: RequestBody): BaseResponse<List<YunType>>

    /**
     * Holds the addresses the app connects to. baseUrl and privacyUrl are getter properties, so
     * each read runs the getter and returns the literal it contains. baseIPs pairs a label with a
     * server root for each switchable environment, in the order development, test, demo,
     * pre-release, park and production, as ActionSheet.ActionItem entries. Its last entry,
     * production, holds the same string as baseUrl. Because baseIPs is a val holding an ArrayList,
     * the reference is fixed but entries can still be added or removed at runtime.
     */
    companion object {

        // Because this is a computed get() rather than a stored value, its body can change without
        // touching its callers; as written it returns its own literal, equal to BASE_URL. The
        // literal has no trailing slash, which Retrofit accepts for a host-only root because the
        // trailing-slash rule applies only when the base URL carries a path.
        val baseUrl: String
            get() = "https://app-api.example"

        // As written, it returns the same string as baseUrl, so both point at one host. Because
        // the literal ends without a slash, appending a page path needs an explicit leading slash
        // on that path.
        val privacyUrl: String
            get() = "https://app-api.example"

        // As a private const, it is readable only inside TSLApiService and its companion, and,
        // being a compile-time String, it may appear in annotation arguments such as @GET. It
        // holds the same literal as baseUrl's getter and the production entry of baseIPs, so a
        // change of host has to be made in each of those places.
        private const val BASE_URL = "https://app-api.example"

        // Holds the same literal as BASE_URL, so choosing one over the other changes no request
        // until their values differ. Being private and const, it is confined to this interface and
        // its companion.
        private const val BASE_URL_DEBUG = "https://app-api.example"

        // Has the same visibility and literal as BASE_URL. privacyUrl's getter repeats the value
        // instead of reading this constant, so editing only this one leaves privacyUrl unchanged.
        private const val PRIVACY_URL = "https://app-api.example"

        // 可切换的服务器环境
        val baseIPs = arrayListOf(
            ActionSheet.ActionItem("开发环境", "http://10.16.207.2:8900"),
            ActionSheet.ActionItem("测试环境", "http://192.168.10.93:8900"),
            ActionSheet.ActionItem("演示环境", "http://203.0.113.1:8900"),
            ActionSheet.ActionItem("预上线环境", "http://203.0.113.2:8900"),
            ActionSheet.ActionItem("园区环境", "http://10.37.126.205:8900"),
            ActionSheet.ActionItem("正式环境", "https://app-api.example")
        )
    }

}
