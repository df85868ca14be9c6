package com.ralrofen.common.data

import com.ralrofen.common.data.entity.FilterEntity
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.utils.json.JsonUtil

/**
 * The signed-in user's saved discover search filter, kept as JSON in the preferences.
 */
class SearchFilterManager private constructor() {

    companion object {
        private const val KEY_SEARCH_FILTER = "key_search_filter_(user_id)"
        private val instance = SearchFilterManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * A new FilterEntity until one is saved.
     */
    fun getSearchFilterEntity(): FilterEntity =
        JsonUtil.fromJson(SharedPreferenceUtil[KEY_SEARCH_FILTER, ""], FilterEntity::class.java) ?: FilterEntity()

    fun saveSearchFilterEntity(filterEntity: FilterEntity) {
        SharedPreferenceUtil.put(KEY_SEARCH_FILTER, JsonUtil.toJson(filterEntity))
    }
}
