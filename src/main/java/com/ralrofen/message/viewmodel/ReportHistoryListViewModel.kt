/*
 * Holds a nullable chat user entry and a list of selected strings in LiveData, and both stay unset
 * until they are assigned.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralrofen.message.entity.ChatUsersListEntity

class ReportHistoryListViewModel : ViewModel() {

    var chatUsersListItem: MutableLiveData<ChatUsersListEntity?> = MutableLiveData()

    var selectItemHistoryList: MutableLiveData<List<String>> = MutableLiveData()
}
