/*
 * Holds the fixed choice lists for the key-binding forms, each as ActionSheet items that pair a
 * Chinese display label with a string code. All lists live in the companion object, so every
 * caller shares the same mutable ArrayList instances, and a change made by one screen is seen by
 * all others.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.widget.dialog.ActionSheet

class BindKeyBaseData {
    companion object {
        /**
         * The codes are "1" for female and "2" for male.
         */
        val SEX_TYPE: ArrayList<ActionSheet.ActionItem> = arrayListOf(
            ActionSheet.ActionItem("女", "1"),
            ActionSheet.ActionItem("男", "2")
        )
        /**
         * Codes run from "1" to "4", and "99" marks any other document type.
         */
        val ID_TYPE: ArrayList<ActionSheet.ActionItem> = arrayListOf(
            ActionSheet.ActionItem("身份证", "1"),
            ActionSheet.ActionItem("护照", "2"),
            ActionSheet.ActionItem("港澳通行证", "3"),
            ActionSheet.ActionItem("台胞证", "4"),
            ActionSheet.ActionItem("其他", "99")
        )

        /**
         * 人员类型，1：本人；2：小集体户户主；3：配偶；4：儿子；5：养子／继子；6：儿媳；7：女儿；8：养女；9：女婿；10：孙子／外孙子； 11：孙女／外孙女；12：孙媳妇／外孙媳妇；13：孙女婿／外孙女婿； 14：父母；15：公婆；16：岳父母；17：祖父母／外祖父母；18：兄弟姐妹；19：其他亲属；20：雇员；21：租客；99：其他
         */
        val RELATION: ArrayList<ActionSheet.ActionItem> = arrayListOf(
            ActionSheet.ActionItem("本人", "1"),
            ActionSheet.ActionItem("小集体户户主", "2"),
            ActionSheet.ActionItem("配偶", "3"),
            ActionSheet.ActionItem("儿子", "4"),
            ActionSheet.ActionItem("养子／继子", "5"),
            ActionSheet.ActionItem("儿媳", "6"),
            ActionSheet.ActionItem("女儿", "7"),
            ActionSheet.ActionItem("养女", "8"),
            ActionSheet.ActionItem("女婿", "9"),
            ActionSheet.ActionItem("孙子／外孙子", "10"),
            ActionSheet.ActionItem("孙女／外孙女", "11"),
            ActionSheet.ActionItem("孙媳妇／外孙媳妇", "12"),
            ActionSheet.ActionItem("孙女婿／外孙女婿", "13"),
            ActionSheet.ActionItem("父母", "14"),
            ActionSheet.ActionItem("公婆", "15"),
            ActionSheet.ActionItem("岳父母", "16"),
            ActionSheet.ActionItem("祖父母／外祖父母", "17"),
            ActionSheet.ActionItem("兄弟姐妹", "18"),
            ActionSheet.ActionItem("其他亲属", "19"),
            ActionSheet.ActionItem("雇员", "20"),
            ActionSheet.ActionItem("租客", "21"),
            ActionSheet.ActionItem("其他", "99")
        )
        /**
         * This list uses "0" for its "其他" entry, while ID_TYPE and RELATION use "99", so read a
         * code only together with the list it came from.
         */
        val SETTLE: ArrayList<ActionSheet.ActionItem> = arrayListOf(
            ActionSheet.ActionItem("单身居住", "1"),
            ActionSheet.ActionItem("合伙居住", "2"),
            ActionSheet.ActionItem("家庭居住", "3"),
            ActionSheet.ActionItem("集体居住", "3"),
            ActionSheet.ActionItem("其他", "0")
        )
    }
}
