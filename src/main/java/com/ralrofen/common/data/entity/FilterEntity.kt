package com.ralrofen.common.data.entity

import com.ralrofen.common.data.BrowseLocationType

/**
 * The discover search filter. stateId "-2" marks a state without cities, cityId "-1" no city;
 * distance is in miles.
 */
data class FilterEntity(
    var seeking: Long = 0L,
    var minAge: Int = 18,
    var maxAge: Int = 99,
    var locationType: BrowseLocationType = BrowseLocationType.ANYWHERE,
    var country: String = "",
    var countryId: String = "",
    var state: String = "",
    var stateId: String = "",
    var city: String = "",
    var cityId: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var currentLocationStr: String = "",
    var distance: Int = 50
) {
    /**
     * The search request's parameters; the place keys depend on locationType.
     */
    fun getMap(): Map<String, Any> = mutableMapOf<String, Any>(
        "find[seeking]" to seeking,
        "find[minAge]" to minAge,
        "find[maxAge]" to maxAge
    ).apply {
        when (locationType) {
            BrowseLocationType.REGION -> putAll(
                listOf("find[country]" to countryId, "find[state]" to stateId, "find[city]" to cityId)
            )
            BrowseLocationType.CURRENT_LOCATION -> putAll(
                listOf("find[lat]" to latitude, "find[lon]" to longitude, "find[distance]" to distance)
            )
            BrowseLocationType.ANYWHERE -> {}
        }
    }
}
