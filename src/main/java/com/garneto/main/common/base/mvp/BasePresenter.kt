/*
 * Presenter contract exposing the view it drives, covariant in the view's type.
 */
package com.garneto.main.common.base.mvp

interface BasePresenter<out T : BaseView> {
    val mvpView: T
}
