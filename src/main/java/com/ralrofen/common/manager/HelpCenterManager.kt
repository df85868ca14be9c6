package com.ralrofen.common.manager

import androidx.lifecycle.MutableLiveData
import com.ralrofen.common.data.entity.HelpCenterEntity

class HelpCenterManager private constructor() {
    companion object {
        private val instance = HelpCenterManager()

        fun getInstance() = instance
    }

    /**
     * The signed-in user's own help-center entry, null until one is known.
     */
    val userHelpData = MutableLiveData<HelpCenterEntity?>()
}
