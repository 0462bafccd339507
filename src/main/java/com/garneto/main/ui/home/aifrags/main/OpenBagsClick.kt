/*
 * Opens the key-bag screen from a click, after a login check and, until agreement is stored, a
 * personal-information consent dialog. ConfigPref's "has.bags.alert" flag picks the path, and
 * confirming the dialog stores agreement under that key before navigating.
 */
package com.garneto.main.ui.home.aifrags.main

import android.view.Gravity
import android.view.View
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.ui.home.aifrags.KeyBagsFragment

class OpenBagsClick(private val fragment: MainFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        // When needLoginAction returns true, the click ends here with no dialog and no navigation.
        if (fragment.needLoginAction()) {
            return
        }
        // The dialog appears only when showAlert returns false for this key. The confirm action
        // records agreement with agreedAlert under the same key, so the two strings must stay
        // identical.
        if (!ConfigPref.showAlert("has.bags.alert")) {
            fragment.showConfirmDialog(
                content = "当您使用钥匙包功能时，我们需要收集您主动提供的手机号码、房屋信息（包括城市名称、小区名称、门牌号）、身份信息（姓名、性别、身份证件类型、身份证件号码、身份证件照片、籍贯、居住类型、与户主关系）、地理位置信息（经纬度）、通行记录（如您进入、离开社区的路径、时间）。我们收集您的上述信息是为了协助您绑定您的房屋/设备信息，完成住户认证，为您开通、配发电子钥匙，向您提供AI通行服务，并供您在示例平台查询您的房屋、设备、通行信息和您的钥匙使用记录。\n" +
                    "其中显著标识的信息属于敏感个人信息，请您谨慎提供。如您不同意我们收集前述信息，您将无法使用钥匙包功能，同时请您注意，如您提供的信息与物业公司记录的信息不一致，那么物业公司可能判断您不具有使用房屋绑定功能的权限，进而无法开通钥匙包的权限，无法进行完成房屋绑定并获取电子钥匙，无法使用AI通行、访客邀请等需要先行完成房屋绑定和获取电子钥匙的服务功能。\n" +
                    "您的敏感个人信息已在本声明中显著标识，一旦敏感个人信息被泄露、篡改或被非法使用，将会对您的人身或财产安全造成损害。为防止您的敏感个人信息被泄露或被非法使用，我们已采用行业领先的技术来保护您提供的个人信息，并使用加密、限权等方式避免其被用于其他用途。\n" +
                    "您点击“同意并继续”，则表示您同意我们按照本声明处理（包括收集、使用、存储等）您提供的上述个人信息，以用于钥匙包功能的使用。\n" +
                    "如您对我们处理个人信息的活动有任何疑问或行使相关权利的，您可以通过发送邮件至privacy@vendor.example联系我们的个人信息保护负责人，我们会及时进行处理。\n",
                title = "声明",
                confirmText = "同意并继续",
                gravity = Gravity.START,
                action = {
                    ConfigPref.agreedAlert("has.bags.alert")
                    fragment.toFragment(KeyBagsFragment::class.java) {
                        fragment.requestAction()
                    }
                }
            )
        } else {
            // This goes to the same screen with the same requestAction callback as the consent
            // path.
            fragment.toFragment(KeyBagsFragment::class.java) {
                fragment.requestAction()
            }
        }
    }
}
