/*
 * Base ViewModel exposing no_net and error LiveData that subclasses can post to.
 */
package com.garneto.main.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    val no_net = MutableLiveData<Int>()

    val error = MutableLiveData<String>()
}
