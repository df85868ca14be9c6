package com.ralrofen.common.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.ralrofen.common.data.entity.FilterSortTypeEntity
import com.ralrofen.libs.utils.json.JsonUtil

/**
 * The sort and filter set of an app-centre list: its sort choices are in assets/<typeJson()>,
 * cacheKey() names where the list caches its items, hasGender() tells whether a gender choice
 * is offered besides the sorts.
 */
abstract class BasePolymericFilter {

    abstract fun typeJson(): String

    abstract fun cacheKey(): String?

    abstract fun hasGender(): Boolean

    fun getSortTypes(context: Context): List<FilterSortTypeEntity> =
        JsonUtil.fromJson(context.assets.open(typeJson()).bufferedReader().use { it.readText() },
            object : TypeToken<List<FilterSortTypeEntity>>() {}.type)
}
