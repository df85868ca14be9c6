package com.ralrofen.message.db

/**
 * Where a user lives; stored as columns of its table (Room @Embedded).
 */
data class Location(
    var city: String = "",
    var cityId: String = "",
    var country: String = "",
    var countryId: String = "",
    var state: String = "",
    var stateId: String = ""
)
