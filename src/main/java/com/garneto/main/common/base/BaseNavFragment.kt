/*
 * Navigation fragment base that adds nothing to BaseFragment.
 */
package com.garneto.main.common.base

abstract class BaseNavFragment : BaseFragment()
