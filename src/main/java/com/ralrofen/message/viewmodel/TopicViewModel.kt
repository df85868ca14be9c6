/*
 * Holds an Int position in LiveData, which stays unset until a value is assigned.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TopicViewModel : ViewModel() {

    val topicTabIndicatorPosition = MutableLiveData<Int>()
}
