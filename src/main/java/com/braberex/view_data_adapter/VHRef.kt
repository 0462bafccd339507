package com.braberex.view_data_adapter

import kotlin.reflect.KClass

/**
 * description ：DataBean 对应到 ViewHolder 的注解
 **/
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class VHRef(val ref: KClass<out BaseDataViewHolder<*>>)
