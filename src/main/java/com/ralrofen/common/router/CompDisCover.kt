/*
 * Lists one route path per nested object for the discover screens and a provider, all under
 * "/discover/".
 */
package com.ralrofen.common.router

object CompDisCover {
    object Provider {
        const val PATH = "/discover/discoverProvider"
    }

    object TabDiscover {
        const val PATH = "/discover/tabDiscover"
    }

    object SearchFilter {
        const val PATH = "/discover/srarchFilter"
    }

    object DiscoverLocationPermission {
        const val PATH = "/discover/locationPermission"
    }

    object ReverseMatches {
        const val PATH = "/discover/reverseMatches"
    }

    object DiscoverBrowse {
        const val PATH = "/discover/browse"
    }
}
