package com.ralrofen.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the registration steps: each step posts its answer as (form key, value).
 */
class CompleteInfoViewModel : ViewModel() {
    val aboutInfo = MutableLiveData<Pair<String, String>>()
}
