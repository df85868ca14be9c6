/*
 * Holds LiveData for the discover search screen: two filter entities, a Long, a Boolean and an
 * address. The fields are vars, so assigning a new instance leaves existing observers on the old
 * one.
 */
package com.ralrofen.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralrofen.common.data.entity.FilterEntity

class DiscoverSearchModel : ViewModel() {

    var oldSearchFilterEntity = MutableLiveData<FilterEntity>()
    var newSearchFilterEntity = MutableLiveData<FilterEntity>()

    var seekChange = MutableLiveData<Long>()

    var profileStatusChange = MutableLiveData<Boolean>()

    var address = MutableLiveData<String>()
}
