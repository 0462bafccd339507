package com.braberex.view_data_adapter

/**
 * description ：xml布局注解
 **/
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class VHLayoutId(val layoutId: Int)
