/*
 * Builds the settings about screen: it shows the installed version, opens fixed legal and privacy
 * web pages, and checks for a newer release. The companion object holds page URLs built from
 * TSLApiService.privacyUrl, plus long consent and permission notice texts as constants. init wires
 * every click target, then starts TVersionUtil.checkVersion. Its callback stores the server
 * version in ver, hides the loading indicator and may reveal the update alert. The version row
 * reads that shared ver field, so tapping it does nothing until the callback has delivered a
 * non-null version.
 */
package com.garneto.main.ui.mine.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.data.ktdomain.TVersion
import com.garneto.main.data.ktdomain.TVersionUtil
import com.garneto.main.data.net.core.TSLApiService
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.widget.StatusBarUtil

/**
 * The hosting activity must be a BaseActivity, because the version dialog casts requireActivity()
 * to that type and the cast throws otherwise.
 */
class AboutFragment : BaseFragment() {

    /**
     * Latest version reported by checkVersion; it stays null until the callback runs, and also
     * when the callback delivers null.
     */
    private var ver: TVersion? = null

    override fun getLayoutResID(): Int {
        // Status-bar styling runs as a side effect each time the layout id is requested, before
        // the id is returned.
        StatusBarUtil.setTransparent(requireActivity())
        setStatusBarBg(true)
        return R.layout.fragment_about
    }

    companion object {
        /**
         * Companion vals are computed once, when the companion is first initialised, so each URL
         * keeps whatever privacyUrl held at that moment.
         */
        val LICENSE = TSLApiService.privacyUrl + "/projects/xieyi/tesilianfuwuxieyi.html"
        val PRIVACY = TSLApiService.privacyUrl + "/projects/xieyi/yinsizhengce.html"
        val PRIVACY_SHORT = TSLApiService.privacyUrl + "/projects/xieyi/yinsizhengce_short.htm"
        val CHILDREN_LICENSE =
            TSLApiService.privacyUrl + "/projects/xieyi/privacy_tsl_child_rules.html"

        /**
         * 个人信息收集清单
         */
        val PERSONAL_INFO_COLLECTION_LIST =
            TSLApiService.privacyUrl + "/projects/xieyi/personal-info-collection-list-V2-JTGC20230714.htm"
        /**
         * 共享信息清单
         */
        val PERSONAL_INFO_SHARE_LIST =
            TSLApiService.privacyUrl + "/projects/xieyi/personal-info-share-list-V2-JTGC20230714.htm"

        /**
         * Fixed consent text; as a const, it and the texts after it are inlined where they are
         * used, not read from this object at run time.
         */
        const val FIRST_PRIVACY =
            "亲爱的用户，欢迎使用特斯联App！\n" +
                    "我们依据法律制定了《特斯联用户注册服务协议》《特斯联隐私政策》，请您在使用我们的产品前仔细阅读并充分理解相关条款，以了解您的权利。\n" +
                    "※特斯联App主要用于为用户提供钥匙包、访客预约、访客邀请等智慧物业助手功能。\n" +
                    "※我们严格遵循最小必要原则，在法律规定的必要信息范围内及与实现业务相关联的个人信息范围内处理个人信息。您可以通过《特斯联隐私政策》了解我们处理您个人信息的情况，以及您所享有的相关权利。如您是未成年人，请您和您的监护人仔细阅读该隐私政策，并在征得您的监护人授权同意的前提下使用我们的服务或向我们提供个人信息。\n" +
                    "※您同意《特斯联隐私政策》仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。\n" +
                    "※设备权限不会默认开启。您在使用具体业务功能时，我们会弹窗申请相关设备权限，征得您的同意后开启；权限开启后，您可随时关闭权限；您不同意开启权限，将不会影响其他非相关业务功能的正常使用。\n" +
                    "您已阅读并同意以上内容的请点击“同意”后进入完整功能。"

        const val REFUSE_PRIVACY =
            "如您不同意《特斯联隐私政策》，我们为您提供了仅浏览的访问模式。访问模式下，您可浏览我们的产品与服务，但无法使用我们的完整功能。\n" +
                    "为了给您更优的用户体验，推荐您使用完整功能模式。如您点击“开启完整功能”，表示您已同意《特斯联隐私政策》。"

        /**
         * 钥匙包-个人信息收集清单
         */
        const val KEY_BAGS_ALERT =
            "当您使用钥匙包功能时，我们需要收集您主动提供的手机号码、房屋信息（包括城市名称、小区名称、门牌号）、身份信息（姓名、性别、身份证件类型、身份证件号码、身份证件照片、籍贯、居住类型、与户主关系）、地理位置信息（经纬度）、通行记录（如您进入、离开社区的路径、时间）。我们收集您的上述信息是为了协助您绑定您的房屋/设备信息，完成住户认证，为您开通、配发电子钥匙，向您提供AI通行服务，并供您在特斯联平台查询您的房屋、设备、通行信息和您的钥匙使用记录。\n" +
                    "其中显著标识的信息属于敏感个人信息，请您谨慎提供。如您不同意我们收集前述信息，您将无法使用钥匙包功能，同时请您注意，如您提供的信息与物业公司记录的信息不一致，那么物业公司可能判断您不具有使用房屋绑定功能的权限，进而无法开通钥匙包的权限，无法进行完成房屋绑定并获取电子钥匙，无法使用AI通行、访客邀请等需要先行完成房屋绑定和获取电子钥匙的服务功能。\n" +
                    "您的敏感个人信息已在本声明中显著标识，一旦敏感个人信息被泄露、篡改或被非法使用，将会对您的人身或财产安全造成损害。为防止您的敏感个人信息被泄露或被非法使用，我们已采用行业领先的技术来保护您提供的个人信息，并使用加密、限权等方式避免其被用于其他用途。\n" +
                    "您点击“同意并继续”，则表示您同意我们按照本声明处理（包括收集、使用、存储等）您提供的上述个人信息，以用于钥匙包功能的使用。\n" +
                    "如您对我们处理个人信息的活动有任何疑问或行使相关权利的，您可以通过发送邮件至noreply@company.example联系我们的个人信息保护负责人，我们会及时进行处理。\n"

        /**
         * 访客预约-个人信息收集清单
         */
        const val VISITOR_ORDER_ALERT =
            "当您使用访客预约功能时，我们需要收集您主动提供的的您的姓名、性别、身份证号码、到访信息（包括到访城市、小区、门牌号、到访时间、结束时间）、受访者信息（受访者的姓名、电话号码）、拜访事由；\n" +
                    "其中显著标识的信息属于敏感个人信息，请您谨慎提供。请您知悉，我们需要将您提供的信息与受访者提供的邀约信息进行关联，方能为您提供预约和通行服务。如您不同意我们收集前述信息，您将无法使用访客预约功能，但不影响您使用我们为您提供的其他产品与/或服务。\n" +
                    "您的敏感个人信息已在本声明中显著标识，一旦敏感个人信息被泄露、篡改或被非法使用，将会对您的人身或财产安全造成损害。为防止您的敏感个人信息被泄露或被非法使用，我们已采用行业领先的技术来保护您提供的个人信息，并使用加密、限权等方式避免其被用于其他用途。\n" +
                    "您点击“同意并继续”，则表示您同意我们按照本声明处理（包括收集、使用、存储等）您提供的上述个人信息，以用于访客预约功能的使用。\n" +
                    "如您对我们处理个人信息的活动有任何疑问或行使相关权利的，您可以通过发送邮件至noreply@company.example联系我们的个人信息保护负责人，我们会及时进行处理。\n"

        /**
         * 访客邀请-个人信息收集清单
         */
        const val VISITOR_ALERT =
            "当您使用访客邀请功能时，我们需要收集您主动提供的访客的姓名、电话号码、通行区域、到访说明、授权开始时间、授权结束时间。\n" +
                    "其中显著标识的信息属于敏感个人信息，请您谨慎提供。请您知悉，我们需要将您提供的信息与访客提供的信息进行关联，方能为您提供访客邀请服务。如您不同意我们收集前述信息，您将无法使用访客邀请功能，但不影响您使用我们为您提供的其他产品与/或服务。\n" +
                    "您的敏感个人信息已在本声明中显著标识，一旦敏感个人信息被泄露、篡改或被非法使用，将会对您的人身或财产安全造成损害。为防止您的敏感个人信息被泄露或被非法使用，我们已采用行业领先的技术来保护您提供的个人信息，并使用加密、限权等方式避免其被用于其他用途。\n" +
                    "您点击“同意并继续”，则表示您同意我们按照本声明处理（包括收集、使用、存储、对外提供等）您提供的上述个人信息，以用于访客邀请功能的使用。\n" +
                    "如您对我们处理个人信息的活动有任何疑问或行使相关权利的，您可以通过发送邮件至noreply@company.example联系我们的个人信息保护负责人，我们会及时进行处理。\n"

        /**
         * 权限声明
         */
        const val PERMISSION_ANNOUNCE =
            "为了更好地保护您的权益，同时遵守相关监管要求，请您在使用我们的产品和服务前，认真阅读《隐私政策》和《用户协议》内容，帮助您了解我们采集的个人信息类型与用途，以及您所享受的相关权益及其实现路径。" +
                    "\n权限声明(以下权限仅为声明并未请求权限)：" +
                    "\n在app使用期间，有部分功能需要获取您的授权才能继续使用，以下对需要获得的授权及获取授权的目的进行说明：" +
                    "\n①权限名称：CAMERA（相机）" +
                    "\n权限功能说明：拍摄、获取相册" +
                    "\n使用场景或目的：用于使用摄像头进行扫一扫、拍摄等，如使用相机进行扫码开门，拍照设置头像等；实现手机中的照片、图片或者视频的取用和上传等，如更换头像、截图反馈等。" +
                    "\n是否询问：用户使用相应服务前会弹窗询问" +
                    "\n可否关闭权限：可以" +
                    "\n如果关闭权限会影响用户什么功能：用户无法使用拍照、获取相册功能 " +
                    "\n②权限名称：LOCATION（定位）（包括访问精准位置和粗略位置）" +
                    "\n权限功能说明：当您开启设备定位功能并使用我们基于您的位置提供的相关服务时，我们会收集的您的地理位置信息，包括您通过具有定位功能的移动设备使用特斯联服务时，通过GPS或WiFi等方式收集的您的地理位置信息" +
                    "\n使用场景或目的：用于首页、钥匙包定位您的位置，以获取您附近的钥匙；用于云享模块定位当前所在省份以获取相应区域发布的内容数据（相关帖子）。" +
                    "\n是否询问：用户使用相应服务前会弹窗询问" +
                    "\n可否关闭权限：可以" +
                    "\n如果关闭权限会影响用户什么功能：用户无法使用获取钥匙、获取地区帖子功能 " +
                    "\n③权限名称：BLUETOOTH（蓝牙）" +
                    "\n权限功能说明：蓝牙权限可帮助您实现远程和蓝牙开门等功能，如蓝牙开启智能门禁、门锁等设备。" +
                    "\n使用场景或目的：用于首页钥匙扫描获取附近钥匙，并获取蓝牙进行开锁；钥匙包新增本地智能钥匙时，获取蓝牙配对门锁；钥匙包对已有钥匙可获取蓝牙进行开锁。" +
                    "\n是否询问：用户使用相应服务前会弹窗询问" +
                    "\n可否关闭权限：可以" +
                    "\n如果关闭权限会影响用户什么功能：用户无法使用蓝牙开门功能 " +
                    "\n④权限名称：STORAGE（存储）" +
                    "\n权限功能说明：用于读取、写入、上传图片文件" +
                    "\n使用场景或目的：更换头像、截图反馈等" +
                    "\n是否询问：用户使用相应服务前会弹窗询问" +
                    "\n可否关闭权限：可以" +
                    "\n如果关闭权限会影响用户什么功能：用户无法使用读取、写入、上传图片 " +
                    "\n"
    }

    /**
     * Must run after the view exists, because every lookup below uses view!! and would throw a
     * NullPointerException otherwise. The loading indicator shown here is cleared only inside the
     * checkVersion callback.
     */
    override fun init() {
        showLoading()

        // Back closes the whole hosting activity rather than popping this fragment.
        view!!.findViewById<ImageView>(R.id.back_icon).setOnClickListener {
            requireActivity().finish()
        }

        // Reads the installed version through SystemUtil; the same call supplies the local side of
        // both update comparisons below.
        view!!.findViewById<TextView>(R.id.version_info).text =
            "版本 ${SystemUtil.version(requireActivity())}"

        view!!.findViewById<TextView>(R.id.about_us).setDebounceClickListener {
            toFragment(AboutMeFragment::class.java)
        }

        // Each legal row opens one companion URL in GlobalWebViewActivity. The pairing is by view
        // id, so swapping ids in the layout swaps which page each row opens.
        view!!.findViewById<TextView>(R.id.policy).setDebounceClickListener {
            GlobalWebViewActivity.launch(requireContext(), LICENSE)
        }

        view!!.findViewById<TextView>(R.id.privacy_short).setDebounceClickListener {
            GlobalWebViewActivity.launch(requireContext(), PRIVACY_SHORT)
        }

        view!!.findViewById<TextView>(R.id.privacy).setDebounceClickListener {
            GlobalWebViewActivity.launch(requireContext(), PRIVACY)
        }

        view!!.findViewById<TextView>(R.id.children_license).setDebounceClickListener {
            GlobalWebViewActivity.launch(requireContext(), CHILDREN_LICENSE)
        }

        view!!.findViewById<TextView>(R.id.info_list).setDebounceClickListener {
            GlobalWebViewActivity.launch(requireContext(), PERSONAL_INFO_COLLECTION_LIST)
        }

        view!!.findViewById<TextView>(R.id.share_info_list).setDebounceClickListener {
            GlobalWebViewActivity.launch(requireContext(), PERSONAL_INFO_SHARE_LIST)
        }

        view!!.findViewById<TextView>(R.id.version).setDebounceClickListener {
            // Copy the field into a local val so the null check and the dialog use one snapshot. A
            // tap before checkVersion answers, or after it answered null, falls through and shows
            // nothing.
            val version = ver
            if (version != null) {
                // Update check: dot-separated parts are compared numerically, so "1.10.0" sorts
                // above "1.9.0". A null local version makes the result 0, so no update is offered;
                // a null versionNumber compares against "", and any non-zero local version sorts
                // above it.
                if (ver != null && (SystemUtil.version(requireContext())?.let {
                        TVersionUtil.compareVersion(it, ver?.versionNumber ?: "")
                    } ?: 0) < 0
                ) {
                    // Reached when the local version is older than the server's, for example local
                    // 2.0.0 against 2.1.0, which compares below zero. The update dialog is shown
                    // and the up-to-date tip is skipped.
                    TVersionUtil.showVersionConfirm(requireActivity() as BaseActivity, version)
                    return@setDebounceClickListener
                }
                // Reached when the versions are equal or the local one is newer. For example,
                // local 2.1.0 against server 2.1.0 compares to 0.
                tip("已是最新版本")
            }
        }

        // Started last, after every listener is set. The callback therefore only fills ver and the
        // alert, while the version row reads ver at tap time.
        TVersionUtil.checkVersion {
            // Loading is hidden and ver is stored before the attachment check, so both happen even
            // if the fragment has been detached by the time the callback fires.
            hideLoading()
            ver = it
            // Stop here once the fragment is detached, because requireContext() below would throw
            // if the fragment is no longer added.
            if (!isAdded || view == null) return@checkVersion
            // Same numeric comparison as the version tap; the red alert is only made
            // visible, never hidden again, within this fragment's life.
            if (it != null && (SystemUtil.version(requireContext())?.let { local ->
                    TVersionUtil.compareVersion(local, it.versionNumber ?: "")
                } ?: 0) < 0
            ) {
                // Only reached while the fragment is added and its view exists.
                view!!.findViewById<TextView>(R.id.version_alert)
                    .setVisibility(View.VISIBLE)
            }
        }
    }

}
