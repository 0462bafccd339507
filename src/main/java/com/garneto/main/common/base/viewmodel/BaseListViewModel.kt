/*
 * Event-capable view model base for list screens, with no members of its own.
 */
package com.garneto.main.common.base.viewmodel

open class BaseListViewModel : BaseEventViewModel()
