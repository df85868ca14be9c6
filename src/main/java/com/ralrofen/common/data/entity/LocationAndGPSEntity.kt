package com.ralrofen.common.data.entity

/**
 * A position from the device, with the place the geocoder found for it.
 */
data class LocationAndGPSEntity(
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var country: String = "",
    var countryId: String = "",
    var state: String = "",
    var stateId: String = "",
    var city: String = "",
    var cityId: String = "",
    var curAddress: String = ""
) {
    /**
     * "City, State" from the parts that are set.
     */
    fun toDotAddress(): String = listOf(city, state).filter { it.isNotEmpty() }.joinToString(", ")

    fun toDotAddressContainCountry(): String =
        listOf(city, state, country).filter { it.isNotEmpty() }.joinToString(", ")
}
