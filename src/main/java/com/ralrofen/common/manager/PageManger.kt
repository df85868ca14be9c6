package com.ralrofen.common.manager

import androidx.lifecycle.MutableLiveData

/**
 * Route paths of the main tab and of the sub tab the main screen should show.
 */
class PageManger private constructor() {
    companion object {
        private val instance = PageManger()

        fun getInstance() = instance
    }

    val mainPage = MutableLiveData<String>()
    val subPage = MutableLiveData<String>()
}
