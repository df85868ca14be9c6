/*
 * Builds the query-parameter maps for card searches from the signed-in user's profile, saves the
 * card list and the local search parameters to CacheManager as JSON, and records when the likes-me
 * screen was shown. It is a lazily created process-wide singleton. Each of the three search maps
 * is a field that its getter refills in place, so every call returns the same mutable map, and
 * keys a caller adds stay until a getter overwrites or removes them. With no signed-in user, a
 * getter returns its map unchanged.
 */
package com.ralrofen.common.manager

import com.ralrofen.common.R
import com.ralrofen.common.data.entity.ListUserEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.util.DateUtils
import com.google.gson.reflect.TypeToken
import com.ralrofen.libs.cache.CacheManager
import com.ralrofen.libs.extend.readBooleanResource
import com.ralrofen.libs.utils.json.JsonUtil

class CardDataManger private constructor() {
    private val dataList: MutableList<UserEntity> = mutableListOf()
    var lastDisLikeUser: ListUserEntity? = null
    val likedMeList: MutableList<ListUserEntity> = mutableListOf()
    /**
     * Read once, when the singleton is first created. A missing key or a null parse result gives
     * an empty list. Later storeToDisk calls do not refresh this value.
     */
    val cachedDataList: List<UserEntity> =
        (CacheManager.instance.get(KEY_CARD_LIST) as String?)?.let {
            JsonUtil.fromJson<List<UserEntity>>(it, object : TypeToken<List<UserEntity>>() {}.type)
        } ?: listOf()
    /**
     * These are fields rather than locals, so values set for an earlier profile can stay in a map
     * unless a getter overwrites or removes them.
     */
    private val searchMap = mutableMapOf<String, Any?>()
    private val inCountrySearchMap = mutableMapOf<String, Any?>()
    private val anywhereSearchMap = mutableMapOf<String, Any?>()

    companion object {
        private const val KEY_CARD_LIST = "KEY_CARD_LIST"
        private const val KEY_CARD_FACTOR = "KEY_CARD_FACTOR"
        // The user id is read on each use, so the key follows the user signed in; with no user it
        // ends in "null".
        private val KEY_LIKES_ME_SHOWED_TIME get() = "KEY_LIKES_ME_SHOWED_TIME${UserManager.instance.getUser()?.userId}"
        val instance by lazy {
            CardDataManger()
        }
    }


    /**
     * Builds the local search, filtered by city, state and country. Both disability keys are
     * removed again whenever their condition fails, so a value set on an earlier call does not
     * linger. For example, with the flag on and matchDisability 0L, the key is dropped.
     */
    fun getSearchMap(): MutableMap<String, Any?> {
        UserManager.instance.getUser()?.run {
            searchMap["find[gender]"] = gender
            searchMap["find[seeking]"] = matchGender
            searchMap["find[minAge]"] = matchAge.min
            searchMap["find[maxAge]"] = matchAge.max
            searchMap["find[photo]"] = "1"
            searchMap["find[city]"] = location.cityId
            searchMap["find[state]"] = location.stateId
            searchMap["find[country]"] = location.countryId
            searchMap["order"] = "Distance"
            searchMap["offset"] = 25
            searchMap["type"] = "spark"
            searchMap["refresh"] = 1
            searchMap["sparkStep"] = 1
            if (readBooleanResource(R.bool.need_match_living_with) && matchDisability != 0L) {
                searchMap["find[matchDisability]"] = matchDisability
            } else {
                searchMap.remove("find[matchDisability]")
            }

            if (readBooleanResource(R.bool.spark_preferentially_living_with) && disability != 0L) {
                searchMap.put("find[disability]", disability)
            } else {
                searchMap.remove("find[disability]")
            }
        }
        return searchMap
    }

    /**
     * Narrows the search by country only. The disability keys are never written here, so this map
     * does not carry them.
     */
    fun getInCountrySearchMap(): MutableMap<String, Any?> {
        UserManager.instance.getUser()?.run {
            inCountrySearchMap["find[gender]"] = gender
            inCountrySearchMap["find[seeking]"] = matchGender
            inCountrySearchMap["find[minAge]"] = matchAge.min
            inCountrySearchMap["find[maxAge]"] = matchAge.max
            inCountrySearchMap["find[photo]"] = "1"
            inCountrySearchMap["find[country]"] = location.countryId
            inCountrySearchMap["order"] = "Distance"
            inCountrySearchMap["offset"] = 25
            inCountrySearchMap["type"] = "spark"
            inCountrySearchMap["refresh"] = 1
            inCountrySearchMap["sparkStep"] = 1

        }
        return inCountrySearchMap
    }

    /**
     * Leaves out every location key. Unlike getSearchMap, the disability keys are only added and
     * never removed, so once set they stay in the map even after the condition turns false.
     */
    fun getAnywhereSearchMap(): MutableMap<String, Any?> {
        UserManager.instance.getUser()?.run {
            anywhereSearchMap["find[gender]"] = gender
            anywhereSearchMap["find[seeking]"] = this.matchGender
            anywhereSearchMap["find[minAge]"] = matchAge.min
            anywhereSearchMap["find[maxAge]"] = matchAge.max
            anywhereSearchMap["find[photo]"] = "1"
            anywhereSearchMap["order"] = "Distance"
            anywhereSearchMap["offset"] = 25
            anywhereSearchMap["type"] = "spark"
            anywhereSearchMap["refresh"] = 1
            anywhereSearchMap["sparkStep"] = 1
            if (readBooleanResource(R.bool.need_match_living_with) && matchDisability != 0L) {
                anywhereSearchMap["find[matchDisability]"] = matchDisability
            }
            if (readBooleanResource(R.bool.spark_preferentially_living_with) && disability != 0L) {
                anywhereSearchMap.put("find[disability]", disability)
            }
        }
        return anywhereSearchMap
    }

    /**
     * getSearchMap is called here, so the saved search parameters reflect the current user at the
     * time of saving.
     */
    fun storeToDisk() {
        CacheManager.instance.put(KEY_CARD_LIST, JsonUtil.toJson(dataList))
        CacheManager.instance.put(KEY_CARD_FACTOR, JsonUtil.toJson(getSearchMap()))
    }
  // Stores the current time when showed is true, then tells whether the stored time is today
  fun showedLikesMe(showed:Boolean = false):Boolean{
      if (showed){
          CacheManager.instance.put(KEY_LIKES_ME_SHOWED_TIME,System.currentTimeMillis())
      }
      return DateUtils.isToday(CacheManager.instance[KEY_LIKES_ME_SHOWED_TIME] as Long? ?: 0L)
  }
}
