/*
 * Fetches the user's custom winks from the server and stores the JSON in SharedPreferences under a
 * key ending in the user id. No copy is kept in memory. getCustomWinkList parses that cache on
 * every call, so it returns what the last successful request stored for the current user.
 */
package com.ralrofen.common.manager

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import com.ralrofen.common.KEY_CUSTOM_WINK_LIST_CACHE
import com.ralrofen.common.data.entity.CustomWinkEntity
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.utils.json.JsonUtil

class CustomWinkManager {


    companion object {
        val instance: CustomWinkManager by lazy { CustomWinkManager() }
    }


    /**
     * The cache is written before requestSuccess runs, so a callback that calls getCustomWinkList
     * already sees the new list.
     */
    fun requestCustomWinkList(
        owner: LifecycleOwner? = null,
        requestSuccess: ((MutableList<CustomWinkEntity>) -> Unit)? = null,
        requestFailed: (() -> Unit)? = null
    ) {
        ApiService.api.getCustomWinkList()
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(owner, success = {
                SharedPreferenceUtil.put(
                    "$KEY_CUSTOM_WINK_LIST_CACHE${UserManager.instance.getUser()?.userId}",
                    JsonUtil.toJson(it)
                )
                requestSuccess?.invoke(it)
            }, failed = {
                requestFailed?.invoke()
            }))
    }

    /**
     * An empty cache or a null parse result gives a new empty ArrayList. Each call returns a
     * freshly parsed list.
     */
    fun getCustomWinkList(): MutableList<CustomWinkEntity> {
       val winkList = SharedPreferenceUtil.get("$KEY_CUSTOM_WINK_LIST_CACHE${UserManager.instance.getUser()?.userId}", "")
       return if(!TextUtils.isEmpty(winkList)){
           JsonUtil.fromJson(winkList, object :TypeToken<MutableList<CustomWinkEntity>>(){}.type)?:ArrayList()
       }else{
          ArrayList()
       }
    }



}
