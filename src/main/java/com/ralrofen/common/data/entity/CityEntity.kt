/*
 * A city id paired with its display name, both empty by default.
 */
package com.ralrofen.common.data.entity

data class CityEntity(
    var cityId: String = "",
    var cityName: String = ""
)
