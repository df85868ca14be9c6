package com.ralrofen.common.util

import com.ralrofen.common.data.config.TypeConfig

object UserHelper {

    /**
     * "address, age, gender", leaving out the empty parts, e.g. "Austin, 29, Male".
     */
    @JvmStatic
    fun getAddress2Age2Gender(address: String, age: Int, gender: Int): String =
        listOf(address, if (age > 0) "$age" else "", TypeConfig.instance.typeGender.getValueByKey(gender.toLong()))
            .filter { it.isNotEmpty() }
            .joinToString(", ")
}
