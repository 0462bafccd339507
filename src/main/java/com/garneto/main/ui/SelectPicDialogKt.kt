/*
 * Gives LocalMedia one path getter that picks the cropped, then compressed, then original path;
 * cropping wins when both apply.
 */
@file:JvmName("SelectPicDialogKt")

package com.garneto.main.ui

import com.luck.picture.lib.entity.LocalMedia

fun LocalMedia.getFinalPath(): String {
    // 已裁剪用裁剪路径，已压缩用压缩路径，否则用原始路径
    return when {
        this.isCut() -> {
            this.getCutPath()
        }
        isCompressed() -> {
            getCompressPath()
        }
        else -> {
            this.getPath()
        }
    }
}
