/*
 * Marks a field with the Intent extra key it stands for. Runtime retention keeps the key readable
 * by reflection.
 */
package com.garneto.main.common.base

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Param(val key: String)
