/*
 * Keeps one app-wide screen adaptation setup, taken from a Builder handed to init. The Builder
 * reads the system display metrics when it is constructed, and records the screen size, a tablet
 * guess and the starting density values. Its build() turns the chosen style, design size and
 * strategy into the default AutoSizeConfig. init stores the Builder and, on non-tablet devices,
 * registers ActivityLifecycleCallbacksImpl. Every getter reads from the stored Builder, so the
 * order must be: construct the Builder, call its setters, call build(), call init(), and only then
 * use any getter.
 */
package com.garneto.main.common.autosize

import android.app.Application
import android.content.res.Resources
import android.util.DisplayMetrics
import com.garneto.main.common.autosize.strategy.ScreenAutoSizeStrategy

/**
 * @des 屏幕适配基础对象
 */
object ScreenAutoSize {

   /**
     *  如果是true为启用动态适配模式
     */
    @JvmField
    var isAutoSizeEnable = false
    private var builder: Builder? = null

    private fun checkInit(builder: Builder?) {
        // Throws IllegalStateException with this message while init has not yet stored a Builder.
        check(builder != null) { "ScreenAutoSize need init" }
    }

    /**
     * 获取适配配置信息
     */
    @JvmStatic
    fun getDefaultAutoSizeConfig(): AutoSizeConfig {
        checkInit(builder)
        // defaultAutoSizeConfig is lateinit and only build() sets it, so a Builder passed to init
        // without build() makes this throw UninitializedPropertyAccessException.
        return builder!!.defaultAutoSizeConfig
    }


    /**
     * 获取 DisplayMetrics 参数对象
     */
    @JvmStatic
    fun getDisplayMetricsFromApplication(): DisplayMetrics {
        checkInit(builder)
        return builder!!.application.resources.displayMetrics
    }

    /**
     * 返回初始化显示测量参数对象
     */
    @JvmStatic
    fun getInitDisplayMetricsInfo(): DisplayMetricsInfo {
        checkInit(builder)
        return builder!!.initDisplayMetricsInfo
    }

    /**
     * 返回 Application 的 Resources 对象
     */
    @JvmStatic
    fun getResourcesFromApplication(): Resources {
        checkInit(builder)
        return builder!!.application.resources
    }

    /**
     * 获取屏幕适配监听器
     */
    @JvmStatic
    fun getScreenAdaptListener(): OnScreenAdaptListener? {
        checkInit(builder)
        return builder!!.screenAdaptListener
    }

    /**
     * 返回屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(): Int {
        checkInit(builder)
        // These are pixel values read once, when the Builder was constructed.
        return builder!!.screenSize[1]
    }

    /**
     * 返回屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(): Int {
        checkInit(builder)
        return builder!!.screenSize[0]
    }

    /**
     * 初始化屏幕适配
     *
     * @param builder 构造类
     */
    @JvmStatic
    fun init(builder: Builder) {
        // The flag is set to true even on tablets, where no lifecycle callbacks are registered.
        isAutoSizeEnable = true
        this.builder = builder
        // isPad is read at this point, so setting it on the Builder before init overrides the
        // diagonal estimate.
        if (!builder.isPad) { //只对手机设备生效
            builder.application.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl)
        }
    }

    /**
     * sp 属性是否等于 dp
     */
    @JvmStatic
    fun isSpEqualDp(): Boolean {
        checkInit(builder)
        return builder!!.isSpEqualDp
    }

    /**
     * 通过反射设置 Bitmap 的缺省 density
     */
    @JvmStatic
    fun setBitmapDefaultDensity(defaultDensity: Int) {
        // Does not call checkInit, so it can run before init. A missing class or field ends the
        // call silently, and only an access failure prints a stack trace.
        try {
            val bitmapClass = Class.forName("android.graphics.Bitmap")
            val sDefaultDensity = bitmapClass.getDeclaredField("sDefaultDensity")
            sDefaultDensity.isAccessible = true
            // The receiver is null because the field is static.
            sDefaultDensity[null] = defaultDensity
            sDefaultDensity.isAccessible = false
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    interface OnScreenAdaptListener {
        /**
         * 在适配之前的操作
         *
         * @param info
         */
        fun beforeAdapt(info: Any?)

        /**
         * 在适配之后的操作
         *
         * @param info
         */
        fun afterAdapt(info: Any?)
    }

    class Builder(val application: Application, val isSpEqualDp: Boolean) {
        //**************************** 基础适配 ********************************
        //app的基础配置
        val initDisplayMetricsInfo: DisplayMetricsInfo
        val screenSize = IntArray(2)

        //**************************** 设置基础数据 ****************************
        var isPad = false
        var screenAdaptListener: OnScreenAdaptListener? = null

        //app缺省使用的适配配置,后期策略可能根据缺省的配置进行适配
        lateinit var defaultAutoSizeConfig: AutoSizeConfig

        //**************************** 设置基础数据 ****************************
        private var adapterSizeInDp = 375f
        private var autoSizeStyle = 3
        private var defaultAutoSizeStrategy: ScreenAutoSizeStrategy? = null
        fun build(): Builder {
            // Uses whatever the setters stored before this call, and setters called afterwards do
            // not reach a config that has already been built.
            defaultAutoSizeConfig = AutoSizeConfig(autoSizeStyle, adapterSizeInDp, false)
            defaultAutoSizeConfig.adapterStrategy = defaultAutoSizeStrategy
            return this
        }

        /**
         * 设置自动适配样式
         * 根据项目的 UI 图选择合适的适配方式,一般以最多的设计稿为准
         *
         * @param style 填写系统预设的样式
         */
        fun setAutoSizeStyle(style: Int): Builder {
            autoSizeStyle = style
            return this
        }

        /**
         * 设置 design 图的宽或者高，需要结合 [setAutoSizeStyle]
         *
         * @param adapterSizeInDp dp 值
         */
        fun setDefaultAdaptSize(adapterSizeInDp: Float): Builder {
            this.adapterSizeInDp = adapterSizeInDp
            return this
        }

        /**
         * 设置默认适配的方案实现类
         */
        fun setDefaultAdaptStrategy(defaultAutoSizeStrategy: ScreenAutoSizeStrategy): Builder {
            this.defaultAutoSizeStrategy = defaultAutoSizeStrategy
            return this
        }

        /**
         * 设置屏幕适配监听器
         */
        fun setOnScreenAdaptListener(listener: OnScreenAdaptListener?): Builder {
            this.screenAdaptListener = listener
            return this
        }

        /**
         * Kotlin runs initializers in declaration order, so screenSize already exists when this
         * block fills it. The diagonal in inches is pixels over dpi on each axis. For example,
         * 1080 by 2340 pixels at 400 dpi on both axes gives 2.7 and 5.85 inches. That is a
         * diagonal of about 6.44, which is under 7, so isPad is false.
         */
        init {
            val tmpDisplayMetrics = Resources.getSystem().displayMetrics
            screenSize[0] = tmpDisplayMetrics.widthPixels
            screenSize[1] = tmpDisplayMetrics.heightPixels
            //这只是一个参考值,平板设备对角线一般是 7寸 9寸 10寸
            isPad = Math.sqrt(
                Math.pow(
                    tmpDisplayMetrics.widthPixels.toDouble() / tmpDisplayMetrics.xdpi,
                    2.0
                ) + Math.pow(
                    tmpDisplayMetrics.heightPixels.toDouble() / tmpDisplayMetrics.ydpi,
                    2.0
                )
            ) >= 7
            // With isSpEqualDp, density replaces scaledDensity as the third value, so sp gets the
            // same scale as dp.
            initDisplayMetricsInfo = if (isSpEqualDp) {
                DisplayMetricsInfo(
                    tmpDisplayMetrics.density,
                    tmpDisplayMetrics.densityDpi,
                    tmpDisplayMetrics.density
                )
            } else {
                DisplayMetricsInfo(
                    tmpDisplayMetrics.density,
                    tmpDisplayMetrics.densityDpi,
                    tmpDisplayMetrics.scaledDensity
                )
            }
        }
    }
}
