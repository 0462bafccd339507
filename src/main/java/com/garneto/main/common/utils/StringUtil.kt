/*
 * Checks and formats strings shown to users. Phone, password, nickname and ID checks test lengths
 * or regular expressions, and other helpers map characters to pinyin initials, gender codes to
 * labels and phone numbers to masked text. No method keeps state.
 */
package com.garneto.main.common.utils

import java.util.regex.Pattern

import net.sourceforge.pinyin4j.PinyinHelper

object StringUtil {

    /**
     * 取拼音首字母并转大写；没有拼音时返回字符本身的大写
     * */
    @JvmStatic
    fun toPinyin(text: Char):Char{
        val pinyin:Array<String>? = PinyinHelper.toHanyuPinyinStringArray(text)
        if (pinyin == null) return text.uppercaseChar()
        return pinyin[0][0].uppercaseChar()
    }

    fun Int.toGender():String{
        return when(this){
           0->"女"
            1->"男"
            else->"未知"
        }
    }

    /*
   * 验证手机号是否合法
   * 规则：1开头；第二位为3、4、5、6、7、8、9；总共11位
   */
    @JvmStatic
    fun isPhone(str: CharSequence?):Boolean{
        return str?.let {
             // Blank input fails first. The regex then requires exactly 11 digits, a leading 1 and
             // a second digit from 3 to 9.
             it.trim { c -> c <= ' ' }.isNotEmpty() && Pattern.compile("^1[3456789]\\d{9}$").matcher(it).matches()
        }?:false
    }
    /**
     *  6~32位
     * */
    fun isPassword(text:CharSequence?):Boolean{
       return text?.let {
            val length = it.length
            // Accepts lengths 6 to 32 with any characters. Length 5 fails the first test, and
            // length 33 fails the second.
            !(6 > length || length >= 33)
        }?:false
    }

    fun isVerifyCode(code:String){

    }

    /**
     * 昵称 2~6个字符
     * */
    fun isNick(nick:String):Boolean{
        val length = nick.length
        return !(2 > length || length >= 7)
    }

    /**
     * 中国身份证号验证
     * */
    fun isCreditId(s:String):Boolean{
       // The first pattern matches 18-character IDs with a four-digit birth year from 1800 to
       // 3999. The second matches 15-character IDs with a two-digit year. In both, the last
       // character may be a digit, X or x.
       return Pattern.compile("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$").matcher(s).matches()
       ||Pattern.compile("^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$").matcher(s).matches()
    }

    fun hidePhoneNumber(mobile: String?):CharSequence?{
        // Characters 3 to 6 are replaced, so "abcdefghijk" becomes "abc****hijk". Input shorter
        // than 7 characters throws.
        return mobile?.replaceRange(3 until 7,"****")
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println(isPassword("11111111"))
        println(isPassword("ww123*"))
        println(isPassword("1111111a*"))
        println(isPassword("1113213/"))
        println(isPassword("111aaaaaa"))
        println(isPassword(".111aaaaaa"))
        println(isPassword(".wu33.~"))
        println(isPassword(".wu33.~!@#$%^&*"))
        println(isCreditId("410782198904154076"))
    }
}
