package com.garneto.main.common.misc

/**
 * Notes the resource a class is written against (e.g. the layout a holder binds); source only.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class RefTo(val any: Int)
