/*
 * Holds one process-wide LiveData with the app status, null until a value is set; observers get
 * the latest value.
 */
package com.ralrofen.common.manager

import androidx.lifecycle.MutableLiveData
import com.ralrofen.common.data.entity.AppStatusEntity

class AppStatusManager private constructor() {
    companion object {
        private val instance = AppStatusManager()

        fun getInstance() = instance
    }

    val appStatusLiveData = MutableLiveData<AppStatusEntity?>()
}
