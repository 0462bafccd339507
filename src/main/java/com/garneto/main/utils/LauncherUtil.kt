/*
 * Routes a tapped app entry or a scanned QR link to the matching screen: the mini-app download
 * fragment, a native activity or fragment, or the in-app web view. Each public entry point
 * inspects its input and hands off to private launchNative and launchH5 helpers, which come in a
 * BaseActivity and a BaseFragment variant with nearly the same branches. Two entries, phone
 * recharge and cloud payment, first fetch their page address from the server through getFuncUrl,
 * showing a loading indicator that both the success and failure callbacks hide. The object keeps
 * no state of its own between calls.
 */
package com.garneto.main.utils

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.garneto.bluetooth.qr.PassQrUtils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.home.AiEntranceActivity
import com.garneto.main.ui.home.aifrags.KeysBindTypeFragment
import com.garneto.main.ui.home.aifrags.MiniDownFragment
import com.garneto.main.ui.home.aifrags.QROpenFragment
import com.garneto.main.ui.home.aifrags.QRSignFragment
import com.garneto.main.ui.home.aifrags.main.FuncFragment
import com.garneto.main.ui.mine.guest.GuestFragment
import com.garneto.main.ui.mine.settings.AboutMeFragment
import com.garneto.main.ui.mine.suggestions.SuggestionsActivity
import com.garneto.main.ui.room.RoomReservationActivity
import com.garneto.main.ui.visitor.VisitorApplyActivity
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.widget.dialog.DialogUtils
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView

object LauncherUtil {
    /**
     * Only items with state 1 are opened; any other state shows a maintenance toast. The branches
     * are tried in order, so an item matching an earlier test never reaches a later one: with type
     * 0 and an https link, the mini-app branch wins. A null link becomes the text "null" through
     * toString, which contains no scheme, so type alone then decides.
     */
    fun launch(
        context: BaseActivity,
        params: PermissionItem,
        listener: MiniAppUtils.MiniListener? = null
    ) {
        if (params.state == 1) {
            if (params.link.toString().contains("uniapp://") || params.type == 0) {
                // A mini-app entry without wgtInfo cannot be downloaded, so it only gets an
                // "unsupported" toast.
                if (params.wgtInfo != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("wgtInfo", params.wgtInfo)
                    // Fields missing from the logged-in user or the item become empty strings
                    // rather than nulls, and the fifth constructor argument is always empty.
                    bundle.putParcelable(
                        "userInfo",
                        MiniAppUtils.UserInfo(
                            LoginCommon.getUser()?.nickname ?: "",
                            params.wgtInfo?.uuid ?: "",
                            params.projectName ?: "",
                            LoginCommon.getUser()?.mobile ?: "",
                            ""
                        )
                    )
                    context.toFragment(MiniDownFragment::class.java, bundle)
                } else {
                    ToastUtil.toast("暂不支持功能")
                }
            } else if (params.link.toString().contains("terminus://") || params.type == 1) {
                // Null name and link are passed on as empty strings, so launchNative falls through
                // to its no-op branch unless another test matches.
                launchNative(context, params.name ?: "", params.link ?: "", params.projectId, params.projectName)
            } else if (params.link.toString().contains("http://") || params.link.toString()
                    .contains("https://") || params.type == 2
            ) {
                // A null link becomes an empty string, which launchH5 ignores without any message.
                launchH5(context, params.link ?: "")
            } else {
                ToastUtil.toast("暂不支持功能")
            }
        } else {
            // The toast is posted to the UI thread, so this branch also works when launch is
            // reached from a background thread.
            context.runOnUiThread {
                ToastUtil.centerToast("该应用更新维护中")
            }
        }
    }

    /**
     * Each branch matches either the display name or a fixed URL fragment, and the first match
     * wins: an item named "客服" whose URL holds about_us opens customer service, because that test
     * comes first. Anything unmatched does nothing.
     */
    private fun launchNative(
        context: BaseActivity,
        name: String,
        url: String,
        projectId: Int = 0,
        projectName: String? = null
    ) {
        getUrlParamsMap(url)
        when {
            // When ConfigPref.showAlert returns false for the key, a consent dialog with the given
            // action is shown first; otherwise the visitor page opens directly.
            name == "访客邀请" || url.contains("terminus://future/visit_visitor/") ->
                if (!ConfigPref.showAlert("has.visitor.alert")) {
                    context.showConfirmDialog(
                        "当您使用访客邀请功能时，我们需要收集您主动提供的访客的姓名、电话号码、通行区域、到访说明、授权开始时间、授权结束时间。\n" +
                                "其中显著标识的信息属于敏感个人信息，请您谨慎提供。请您知悉，我们需要将您提供的信息与访客提供的信息进行关联，方能为您提供访客邀请服务。如您不同意我们收集前述信息，您将无法使用访客邀请功能，但不影响您使用我们为您提供的其他产品与/或服务。\n" +
                                "您的敏感个人信息已在本声明中显著标识，一旦敏感个人信息被泄露、篡改或被非法使用，将会对您的人身或财产安全造成损害。为防止您的敏感个人信息被泄露或被非法使用，我们已采用行业领先的技术来保护您提供的个人信息，并使用加密、限权等方式避免其被用于其他用途。\n" +
                                "您点击“同意并继续”，则表示您同意我们按照本声明处理（包括收集、使用、存储、对外提供等）您提供的上述个人信息，以用于访客邀请功能的使用。\n" +
                                "如您对我们处理个人信息的活动有任何疑问或行使相关权利的，您可以通过发送邮件至noreply@privacy.example联系我们的个人信息保护负责人，我们会及时进行处理。\n",
                        "声明", "同意并继续", gravity = Gravity.START,
                        action = LaunchNativeVisitorActivity(context))
                } else {
                    VisitorApplyActivity.launch(context)
                }
            name == "AI通行" || url.contains("terminus://future/ai_pass/") ->
                AiEntranceActivity.launch(context)
            // no page is opened for these entries
            name == "业务待办" || name == "物业服务" -> {}
            // Room reservation needs no consent and no parameters.
            name == "空间预约" || url.contains("terminus://future/space_reservations/") ->
                RoomReservationActivity.launch(context)
            // Same consent gate as visitor invitation, with its own key and text; afterwards the
            // guest fragment opens.
            name == "访客预约" || url.contains("terminus://future/visitor_order/") ->
                if (!ConfigPref.showAlert("has.order.alert")) {
                    context.showConfirmDialog(
                        "当您使用访客预约功能时，我们需要收集您主动提供的的您的姓名、性别、身份证号码、到访信息（包括到访城市、小区、门牌号、到访时间、结束时间）、受访者信息（受访者的姓名、电话号码）、拜访事由；\n" +
                                "其中显著标识的信息属于敏感个人信息，请您谨慎提供。请您知悉，我们需要将您提供的信息与受访者提供的邀约信息进行关联，方能为您提供预约和通行服务。如您不同意我们收集前述信息，您将无法使用访客预约功能，但不影响您使用我们为您提供的其他产品与/或服务。\n" +
                                "您的敏感个人信息已在本声明中显著标识，一旦敏感个人信息被泄露、篡改或被非法使用，将会对您的人身或财产安全造成损害。为防止您的敏感个人信息被泄露或被非法使用，我们已采用行业领先的技术来保护您提供的个人信息，并使用加密、限权等方式避免其被用于其他用途。\n" +
                                "您点击“同意并继续”，则表示您同意我们按照本声明处理（包括收集、使用、存储等）您提供的上述个人信息，以用于访客预约功能的使用。\n" +
                                "如您对我们处理个人信息的活动有任何疑问或行使相关权利的，您可以通过发送邮件至noreply@privacy.example联系我们的个人信息保护负责人，我们会及时进行处理。\n",
                        "声明", "同意并继续", gravity = Gravity.START,
                        action = LaunchNativeGuest(context))
                } else {
                    context.toFragment(GuestFragment::class.java)
                }
            name == "手机充值" || url.contains("terminus://future/recharge_phone/") -> {
                // The loading indicator must be shown before the request, because both the fail
                // and success lambdas hide it; a missing version is replaced by a fixed
                // placeholder text.
                context.showLoading()
                getFuncUrl(mac = SystemUtil.mac(context),
                    version = SystemUtil.version(context) ?: "没有获取到版本信息",
                    clientType = 0,
                    fail = { context.hideLoading() }) {
                    context.hideLoading()
                    // The page opened is the address returned by the server, not the entry's own
                    // URL.
                    GlobalWebViewActivity.launch(context, it)
                }
            }
            name == "云缴费" || url.contains("terminus://future/pay_cloud/") -> {
                // Cloud payment follows the same request-then-open flow as phone recharge.
                context.showLoading()
                getFuncUrl(mac = SystemUtil.mac(context),
                    version = SystemUtil.version(context) ?: "没有获取到版本信息",
                    clientType = 0,
                    fail = { context.hideLoading() }) {
                    context.hideLoading()
                    GlobalWebViewActivity.launch(context, it)
                }
            }
            name == "意见反馈" || url.contains("terminus://future/feedback/") ->
                SuggestionsActivity.launch(context)
            name == "客服" || url.contains("terminus://future/service/") -> {
                val list = listOf("400-0000-000")
                // The dialog lists the numbers and reports the tapped index; dashes are removed
                // before dialing, so "1-2-3" is dialed as "123".
                DialogUtils.getInstance(context).setDatas(list) {
                    SystemUtil.call(context, list[it].replace("-", ""))
                }
            }
            name == "关于我们" || url.contains("terminus://future/about_us/") -> {
                val intent = Bundle()
                // About-us and user-guide share AboutMeFragment and differ only in the drawable
                // put under "image".
                intent.putInt("image", R.drawable.about_us_img)
                context.toFragment(AboutMeFragment::class.java, intent)
            }
            name == "开门攻略" || url.contains("terminus://future/user_guide/") -> {
                val intent = Bundle()
                intent.putInt("image", R.drawable.icon_help_img)
                context.toFragment(AboutMeFragment::class.java, intent)
            }
            name == "全部" || url.contains("terminus://future/all_application/") -> {
                val bundle = Bundle()
                // The project id defaults to 0 and the name may be null; both are forwarded
                // unchanged to the list of all functions.
                bundle.putInt("project_id", projectId)
                bundle.putString("project_name", projectName)
                context.toFragment(FuncFragment::class.java, bundle)
            }
            else -> {}
        }
    }


    /**
     * 启动h5
     */
    private fun launchH5(context: BaseActivity, url: String) {
        // Any scheme followed by these two paths triggers the server lookup, and the given URL
        // itself is then not opened.
        if (url.contains("//future/recharge_phone/") || url.contains("//future/pay_cloud/")) {
            context.showLoading()
            getFuncUrl(mac = SystemUtil.mac(context),
                version = SystemUtil.version(context) ?: "没有获取到版本信息",
                clientType = 0,
                fail = { context.hideLoading() }) {
                context.hideLoading()
                GlobalWebViewActivity.launch(context, it)
            }
        } else {
            // An empty URL opens nothing and shows no message.
            if (!TextUtils.isEmpty(url)) {
                GlobalWebViewActivity.launch(context, url)
            }
        }
    }


    /**
     * 打开uni小程序
     */
    private fun launchUniApp(
        wgtInfo: MiniAppUtils.WgtInfo,
        userInfo: MiniAppUtils.UserInfo,
        context: BaseActivity,
        params: Any?,
        redirectPath: String? = null,
        splashView: Class<IDCUniMPAppSplashView>? = null,
        listener: MiniAppUtils.MiniListener? = null
    ): Boolean {
        // Forwards every argument in the same order and returns the Boolean from
        // MiniAppUtils.openUniWithAppId unchanged.
        return MiniAppUtils.openUniWithAppId(
            wgtInfo,
            userInfo,
            context,
            params,
            redirectPath,
            splashView,
            listener
        )
    }


    /**
     * From the home page when the user has no project: opens household/device binding.
     */
    fun launchNewHouse(activity: FragmentActivity) {
        (activity as BaseActivity).toFragment(KeysBindTypeFragment::class.java)
    }

    //  二维码路径
    fun launch(
        fragment: BaseFragment,
        link: String
    ) {
        // Dispatches on the exact scheme text, so a scheme in capitals such as "HTTP" lands in the
        // unsupported branch.
        val mUri = Uri.parse(link)
        when (mUri.scheme) {
            "terminus" ->
                if (mUri.host == "oprmt") {
                    // A link without a data parameter passes an empty string to the decoder.
                    val data = mUri.getQueryParameter("data") ?: ""
                    try {
                        dealKeyData(fragment, data)
                    } catch (e: Exception) {
                        try {
                            // If decoding the parsed parameter throws, the raw text after the last
                            // "data=" is tried, which has not gone through query decoding; a
                            // second failure shows a tip and stops.
                            dealKeyData(fragment, link.split("data=").last())
                        } catch (e: Exception) {
                            fragment.tip("二维码解密失败")
                            return
                        }
                    }
                } else {
                    launchNative(fragment, mUri.host ?: "", link, LoginCommon.getUser()?.projectId ?: 0, "")
                }
            "cmd" -> {
                val bundle = Bundle()
                // A cmd link opens the open-door fragment with an empty bundle, so no stepKey is
                // supplied.
                fragment.toFragment(QROpenFragment::class.java, bundle)
            }
            "http" -> {
                launchH5(fragment, link)
            }
            "https" -> {
                launchH5(fragment, link)
            }
            "tplogin" -> {
                // Terminal login requests only show a tip; nothing else is done.
                fragment.tip("终端请求登录")
            }
            "uniapp", "uni-app" -> {
                val bundle = Bundle()
                // The whole link is passed under UNI_LINK, unlike the activity path, which passes
                // wgtInfo and userInfo.
                bundle.putString("UNI_LINK", link)
                fragment.toFragment(MiniDownFragment::class.java, bundle)
            }
            else -> {
                fragment.tip("不支持的二维码")
            }

        }
    }

    private fun dealKeyData(
        fragment: BaseFragment,
        data: String
    ) {
        // Exceptions from PassQrUtils.decodeQrContent are not caught here; they reach the try
        // blocks in launch, which makes the fallback decoding there possible.
        val dealKeyData = PassQrUtils.decodeQrContent(data)
        val bundle = Bundle()
        // The decoded content is handed to QROpenFragment under the "stepKey" key.
        bundle.putString("stepKey", dealKeyData)
        fragment.toFragment(QROpenFragment::class.java, bundle)
    }



    /**
     * 启动h5
     */
    private fun launchH5(fragment: BaseFragment, url: String) {
        // Same rules as the activity variant: the two payment paths fetch the server address,
        // other non-empty URLs open directly.
        if (url.contains("//future/recharge_phone/") || url.contains("//future/pay_cloud/")) {
            fragment.showLoading()
            // requireActivity throws if the fragment is detached; the request callback only opens
            // the page while the fragment still has an activity.
            getFuncUrl(mac = SystemUtil.mac(fragment.requireActivity()),
                version = SystemUtil.version(fragment.requireActivity()) ?: "没有获取到版本信息",
                clientType = 0,
                fail = { fragment.hideLoading() }) {
                fragment.hideLoading()
                fragment.activity?.let { activity -> GlobalWebViewActivity.launch(activity, it) }
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                GlobalWebViewActivity.launch(fragment.requireActivity(), url)
            }
        }
    }


    /**
     * Mirrors the activity variant, except that visitor booking has no branch here and a sign-in
     * link does. The requireContext and requireActivity calls throw if the fragment is not
     * attached.
     */
    private fun launchNative(
        fragment: BaseFragment,
        name: String,
        url: String,
        projectId: Int = 0,
        projectName: String? = null
    ) {
        getUrlParamsMap(url)
        when {
            name == "访客邀请" || url.contains("terminus://future/visit_visitor/") ->
                if (!ConfigPref.showAlert("has.visitor.alert")) {
                    fragment.showConfirmDialog(
                        "当您使用访客邀请功能时，我们需要收集您主动提供的访客的姓名、电话号码、通行区域、到访说明、授权开始时间、授权结束时间。\n" +
                                "其中显著标识的信息属于敏感个人信息，请您谨慎提供。请您知悉，我们需要将您提供的信息与访客提供的信息进行关联，方能为您提供访客邀请服务。如您不同意我们收集前述信息，您将无法使用访客邀请功能，但不影响您使用我们为您提供的其他产品与/或服务。\n" +
                                "您的敏感个人信息已在本声明中显著标识，一旦敏感个人信息被泄露、篡改或被非法使用，将会对您的人身或财产安全造成损害。为防止您的敏感个人信息被泄露或被非法使用，我们已采用行业领先的技术来保护您提供的个人信息，并使用加密、限权等方式避免其被用于其他用途。\n" +
                                "您点击“同意并继续”，则表示您同意我们按照本声明处理（包括收集、使用、存储、对外提供等）您提供的上述个人信息，以用于访客邀请功能的使用。\n" +
                                "如您对我们处理个人信息的活动有任何疑问或行使相关权利的，您可以通过发送邮件至noreply@privacy.example联系我们的个人信息保护负责人，我们会及时进行处理。\n"
                        , "声明", "同意并继续", gravity = Gravity.START,
                        action = LaunchNativeFragmentVisitor(fragment))
                }else{
                    // The consent dialog runs through the fragment here, and the activity is
                    // started from the fragment's context.
                    VisitorApplyActivity.launch(fragment.requireContext())
                }
            name == "AI通行" || url.contains("terminus://future/ai_pass/") ->
                AiEntranceActivity.launch(fragment.requireContext())
            // no page is opened for these entries
            name == "业务待办" || name == "物业服务" -> {}
            name == "空间预约" || url.contains("terminus://future/space_reservations/") ->
                RoomReservationActivity.launch(fragment.requireActivity())
            name == "手机充值" || url.contains("terminus://future/recharge_phone/") -> {
                fragment.showLoading()
                getFuncUrl(mac = SystemUtil.mac(fragment.requireContext()),
                    version = SystemUtil.version(fragment.requireContext()) ?: "没有获取到版本信息",
                    clientType = 0,
                    fail = { fragment.hideLoading() }) {
                    fragment.hideLoading()
                    fragment.activity?.let { activity -> GlobalWebViewActivity.launch(activity, it) }
                }
            }
            name == "云缴费" || url.contains("terminus://future/pay_cloud/") -> {
                fragment.showLoading()
                getFuncUrl(mac = SystemUtil.mac(fragment.requireContext()),
                    version = SystemUtil.version(fragment.requireContext()) ?: "没有获取到版本信息",
                    clientType = 0,
                    fail = { fragment.hideLoading() }) {
                    fragment.hideLoading()
                    fragment.activity?.let { activity -> GlobalWebViewActivity.launch(activity, it) }
                }
            }
            name == "意见反馈" || url.contains("terminus://future/feedback/") ->
                SuggestionsActivity.launch(fragment.requireContext())
            name == "客服" || url.contains("terminus://future/service/") -> {
                // Dashes are stripped before the tapped number is dialed, as in the activity
                // variant.
                val list = listOf("400-0000-000")
                DialogUtils.getInstance(fragment.requireActivity())
                    .setDatas(list) {
                        SystemUtil.call(fragment.requireContext(), list[it].replace("-", ""))
                    }
            }
            name == "关于我们" || url.contains("terminus://future/about_us/") -> {
                val intent = Bundle()
                intent.putInt("image", R.drawable.about_us_img)
                fragment.toFragment(AboutMeFragment::class.java, intent)
            }
            name == "开门攻略" || url.contains("terminus://future/user_guide/") -> {
                val intent = Bundle()
                intent.putInt("image", R.drawable.icon_help_img)
                fragment.toFragment(AboutMeFragment::class.java, intent)
            }
            name == "全部" || url.contains("terminus://future/all_application/") -> {
                val bundle = Bundle()
                bundle.putInt("project_id", projectId)
                bundle.putString("project_name", projectName)
                fragment.toFragment(FuncFragment::class.java,bundle)
            }
            // Sign-in is matched by URL only; the id query parameter may be null and is stored
            // under "uuid".
            url.contains("terminus://future/activity_sign_in") -> {
                val id = Uri.parse(url).getQueryParameter("id")
                val bundle = Bundle()
                bundle.putString("uuid", id)
                fragment.toFragment(QRSignFragment::class.java, bundle)
            }
            else -> {
            }
        }
    }


    private fun getHost(url: String): String{
        val split = url.split("://")
        return if (split.size >= 2) {
            val i = split[1].indexOf("/")
            if (i >= 0) {
                split[1].substring(0, i)
            } else {
                split[1]
            }
        } else {
            LogUtils.i("服务端返回url异常")
            ""
        }
    }

    /**
     * Only a URL with exactly one '?' yields a query: "a?x=1" gives "x=1", while "a?x=1?y=2"
     * splits into three parts and gives null, as do null and empty input.
     */
    private fun getUrlParamsStr(strURL: String?): String? {
        var urlParamsStr: String? = null
        if (strURL != null && strURL.isNotEmpty()) {
            val arr = strURL.split("?").toTypedArray()
            if (arr.size == 2) {
                urlParamsStr = arr[1]
            }
        }
        return urlParamsStr
    }

    /**
     * Splits the query on '&' and each pair on '=', keeping only the first value part:
     * "?a=1&b&x=1=2&a=3" gives b empty, x "1" and a "3", since later keys overwrite earlier ones.
     * Values are not URL-decoded, and a URL without a query gives an empty Bundle.
     */
    private fun getUrlParamsMap(url: String): Bundle {
        val result = Bundle()
        val paramsMap: MutableMap<String, String> = HashMap()
        val params = getUrlParamsStr(url) ?: return result
        val arr = params.split("&").toTypedArray()
        for (param in arr) {
            val param2 = param.split("=").toTypedArray()
            if (param2.size > 1) {
                paramsMap[param2[0]] = param2[1]
            } else if (param2[0] != "") {
                paramsMap[param2[0]] = ""
            }
        }
        for ((key, value) in paramsMap) {
            result.putString(key, value)
        }
        return result
    }

    /**
     * FUN: getFuncUrl
     *
     * @param version     版本号
     * @param mac
     * @param clientType  客户端类型
     * @param fail        失败回调
     * @param success     成功回调
     */
    private fun getFuncUrl(
        mac: String = "000000000000",
        version: String,
        clientType: Int = 0,
        fail: () -> Unit = {},
        success: (response: String) -> Unit
    ) {
        // Colons are removed from the MAC address, which is then sent as both mac and equipmentId:
        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        doRequest<FuncUrlResponse> {
            onCall {
                TSLAPI.funcUrl(jsonBodyOf("mac" to mac.replace(":", ""), "equipmentId" to mac.replace(":", ""),
                    "version" to version, "clientType" to clientType))
            }
            // Success always calls back with a string, empty when the response or its data is
            // null, so callers open the web view even then.
            onSuccess { it, _ -> success(it?.data ?: "") }
            // Failure details are dropped; callers only get the signal to hide their loading
            // state.
            onFail { fail() }
        }
    }
}
