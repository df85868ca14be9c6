package com.ralrofen.common.data.entity

/**
 * key identifies the code that was sent; the sign-in call sends it back.
 */
data class PhoneCodeEntity(
    var key: String = ""
)
