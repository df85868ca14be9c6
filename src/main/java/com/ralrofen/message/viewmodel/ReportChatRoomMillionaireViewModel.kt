/*
 * Holds selected strings in a LiveData that starts without a value until a list is set.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReportChatRoomMillionaireViewModel : ViewModel() {

    var selectItemHistoryList: MutableLiveData<List<String>> = MutableLiveData()
}
