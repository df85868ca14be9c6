/*
 * Keeps the user's custom stickers in memory. The list is seeded from a per-user JSON cache in
 * SharedPreferences and then replaced by the server list. requestCustomSickerList reads the cache
 * and then starts the request. On success, saveCustomSticker swaps in the new list and rewrites
 * the cache.
 */
package com.ralrofen.common.manager

import com.google.gson.reflect.TypeToken
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.utils.json.JsonUtil
import java.lang.reflect.Type

class CustomStickerManager {


    companion object {
        val instance: CustomStickerManager by lazy { CustomStickerManager() }
    }


    var customStickerList: MutableList<PhotoEntity> = mutableListOf()


    /**
     * The success callback runs only after saveCustomSticker has updated the list and the cache.
     * Both callbacks are optional.
     */
    fun requestCustomSickerList(success: (() -> Unit)? = null, failed: (() -> Unit)? = null) {
        readFromCache()
        ApiService.api.getEmoticonsList()
            .compose(RxUtil.ioMain())
            .subscribe(
                HttpResultSubscriber(
                    null,
                    success = {
                       saveCustomSticker(it)
                        success?.invoke()
                    },
                    failed = {
                        failed?.invoke()
                    },
                    {}
                )
            )
    }



    /**
     * A failed parse, including a null result hitting !!, is caught and printed, and the current
     * list stays as it was.
     */
    private fun readFromCache(){
        val userId = UserManager.instance.getUser()?.userId
        val customStickerCache = SharedPreferenceUtil["${userId}_custom_stickers_cache", ""]
        if(customStickerCache.isNotEmpty()){
            try {
                val list = JsonUtil.fromJson<ArrayList<PhotoEntity>>(customStickerCache, object : TypeToken<ArrayList<PhotoEntity>>() {}.type)!!
                if(list.isNotEmpty()){
                    customStickerList.clear()
                    customStickerList.addAll(list)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    fun saveCustomSticker(list:List<PhotoEntity>){
        // A new list object is assigned here rather than filled in place, so callers still holding
        // the old list reference do not see the update.
        customStickerList = list.toMutableList()
        val type: Type = object : TypeToken<ArrayList<PhotoEntity?>?>() {}.type
        val userId = UserManager.instance.getUser()?.userId
        SharedPreferenceUtil.put("${userId}_custom_stickers_cache",JsonUtil.toJson(customStickerList,type))
    }

    /**
     * Only the in-memory list is emptied. The stored cache stays, so the next readFromCache can
     * restore it.
     */
    fun clearCustomSticker(){
        customStickerList.clear()
    }

}
