/*
 * Views are LifecycleOwners, so presenters and observers can follow their lifecycle.
 */
package com.garneto.main.common.base.mvp

import androidx.lifecycle.LifecycleOwner

interface BaseView : LifecycleOwner
