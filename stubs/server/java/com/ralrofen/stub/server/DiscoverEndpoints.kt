// The discover searches of the stand-in server (see StubServer).
package com.ralrofen.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Answers the searches from the users stored under "users" (POST /stub/seed/users with a JSON
 * array of users: userId, userName, avatar, age, gender, and what the searches match on: seeking,
 * countryId, stateId, cityId, lat, lon, countryCode). A search returns the users that match every
 * "find[...]" term its query has, at most "offset" of them.
 */
object DiscoverEndpoints {
    val actions = setOf("search", "new/search", "search/with/extends", "reverse/list", "get/promo/users")

    fun answer(action: String, f: Map<String, String?>, users: JsonArray): JsonElement {
        val all = users.map { it.asJsonObject }
        val found = when (action) {
            "get/promo/users" -> all.filter { it.text("gender") == f["gender"] && it.text("countryCode") == f["countryCode"] }
            // Those who look for someone of the searcher's gender.
            "reverse/list" -> all.filter { seeks(it, f["find[gender]"]) }
            else -> all.filter { matches(it, f) }
        }.take(f["offset"]?.toInt() ?: Int.MAX_VALUE)
        val list = JsonArray().apply { found.forEach { add(it) } }
        return if (action == "search/with/extends") JsonObject().apply { add("list", list) } else list
    }

    private fun matches(user: JsonObject, f: Map<String, String?>): Boolean {
        val age = user.text("age")?.toInt() ?: 0
        return f["find[seeking]"]?.let { (it.toLong() and (user.text("gender")?.toLong() ?: 0L)) != 0L } != false &&
            seeks(user, f["find[gender]"]) &&
            f["find[minAge]"]?.let { age >= it.toInt() } != false &&
            f["find[maxAge]"]?.let { age <= it.toInt() } != false &&
            (f["find[photo]"] != "1" || !user.text("avatar").isNullOrEmpty()) &&
            listOf("country" to "countryId", "state" to "stateId", "city" to "cityId").all { (term, field) ->
                // "", "-1" (no city) and "-2" (a state without cities) do not narrow the search.
                f["find[$term]"].let { it.isNullOrEmpty() || it == "-1" || it == "-2" || it == user.text(field) }
            } &&
            f["find[distance]"]?.let { distance ->
                val lat = user.text("lat")?.toDouble()
                val lon = user.text("lon")?.toDouble()
                lat == null || lon == null || miles(f["find[lat]"]!!.toDouble(), f["find[lon]"]!!.toDouble(), lat, lon) <= distance.toDouble()
            } != false
    }

    /**
     * A user who names no "seeking" looks for anyone.
     */
    private fun seeks(user: JsonObject, gender: String?): Boolean =
        gender == null || user.text("seeking")?.let { (it.toLong() and gender.toLong()) != 0L } != false

    private fun miles(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 3958.8 * asin(sqrt(a))
    }

    private fun JsonObject.text(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
