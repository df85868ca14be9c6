package com.ralrofen.common.data

/**
 * Where a search looks: everywhere, a chosen country/state/city, or around the device.
 */
enum class BrowseLocationType {
    ANYWHERE, REGION, CURRENT_LOCATION
}
