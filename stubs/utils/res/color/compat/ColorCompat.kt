// Stand-in for the outside colour helper utils.res.color.compat.ColorCompat, handed on to utilcodex.
package utils.res.color.compat

import androidx.annotation.ColorRes
import com.blankj.utilcode.util.ColorUtils

object ColorCompat {
    fun getColor(@ColorRes id: Int): Int = ColorUtils.getColor(id)
}
