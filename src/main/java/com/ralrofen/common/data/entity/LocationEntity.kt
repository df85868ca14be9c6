package com.ralrofen.common.data.entity

import java.io.Serializable

/**
 * A place: country, state and city with their ids. curAddress is the readable address of a
 * current location.
 */
data class LocationEntity(
    var city: String = "",
    var cityId: String = "",
    var country: String = "",
    var countryId: String = "",
    var state: String = "",
    var stateId: String = "",
    var countAbbr: String = "",
    var countCode: String = "",
    var stateAbbr: String = "",
    var haveStateList: Boolean = true,
    var haveCityList: Boolean = true,
    var curAddress: String = ""
) : Serializable {

    /**
     * "City, ST, Country" from the parts that are set; the state uses its abbreviation when known.
     */
    fun toDotAddress(): String =
        listOf(city, stateAbbr.ifEmpty { state }, country).filter { it.isNotEmpty() }.joinToString(", ")
}
