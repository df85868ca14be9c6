/*
 * Holds the companion types, the fixed invite-type labels, and the companion search filter each
 * user picked. The type list is filled in two steps by initCompanionType: first synchronously from
 * SharedPreferences, then from the server response when it arrives. The filter is stored in
 * CacheManager under a key built from the user id.
 */
package com.ralrofen.common.manager

import com.google.gson.reflect.TypeToken
import com.ralrofen.common.data.entity.CompanionTypeEntity
import com.ralrofen.common.data.entity.FilterSortTypeEntity
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.libs.cache.CacheManager
import com.ralrofen.libs.utils.json.JsonUtil

class CompanionTypeManager private constructor() {

    companion object {
        val instance: CompanionTypeManager by lazy { CompanionTypeManager() }
    }

    var companionTypeList: MutableList<CompanionTypeEntity> = mutableListOf()
    /**
     * The keys are invite-type codes. The plural map uses codes 0 and 3.
     */
    var companionInviteType: Map<Int, String> =
        mapOf(0 to "All", 1 to "One-on-one Event", 2 to "Group Event")
    var companionInviteTypePlural: Map<Int, String> = mapOf(0 to "All", 3 to "My Events & Parties")

    /**
     * With no user, the key becomes "null_companion_cache_key". When fromJson returns null, the
     * default filter "All"/"0" is returned.
     */
    fun getCompanionSearchType(): FilterSortTypeEntity {
        val userId = UserManager.instance.getUser()?.userId
        val cacheStr = CacheManager.instance.get("${userId}_companion_cache_key") as String?
        return JsonUtil.fromJson<FilterSortTypeEntity>(cacheStr, FilterSortTypeEntity::class.java)
            ?: FilterSortTypeEntity("All", "0")
    }

    fun saveCompanionSearchType(typeEntity: FilterSortTypeEntity) {
        val userId = UserManager.instance.getUser()?.userId
        CacheManager.instance.put("${userId}_companion_cache_key", JsonUtil.toJson(typeEntity))
    }

    /**
     * An empty cache string or an empty parsed list leaves the current list untouched.
     */
    private fun initFromCache() {
        val typeCache = SharedPreferenceUtil["COMPANION_TYPE_ENTITY", ""]
        if (typeCache.isNotEmpty()) {
            val cachedTypes = JsonUtil.fromJson<MutableList<CompanionTypeEntity>>(
                typeCache,
                object : TypeToken<MutableList<CompanionTypeEntity>>() {}.type
            ) ?: mutableListOf()
            if (cachedTypes.isNotEmpty()) {
                companionTypeList.clear()
                companionTypeList.addAll(cachedTypes)
            }
        }
    }

    /**
     * The cache is read first so the list can be used before the network replies. Only a non-empty
     * response replaces both the stored JSON and the list. An empty response keeps the old data,
     * and a failure only shows a toast.
     */
    fun initCompanionType() {
        initFromCache()
        ApiService.api.getCompanionType()
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(null, success = {
                if (it.isNotEmpty()) {
                    val typeStr = JsonUtil.toJson(it)
                    SharedPreferenceUtil.put("COMPANION_TYPE_ENTITY", typeStr)
                    companionTypeList.clear()
                    companionTypeList.addAll(it)
                }
            }, failed = {
                ToastUtils.textToast(it.message)
            }, {}))

    }
}
