package com.ralrofen.sign.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The phone sign-in shared by its pages: the number entered and the key of the code sent to it.
 */
class LoginWithPhoneViewModel : ViewModel() {
    val countryCode = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val verifyKey = MutableLiveData<String>()
}
