/*
 * Marks one-parameter methods that AnnotationObserver calls for events of that parameter's type.
 */
package com.garneto.main.common.base.viewmodel

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TEvent
