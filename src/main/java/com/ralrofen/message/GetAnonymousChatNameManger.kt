/*
 * Fetches an anonymous chat name and avatar from the server through a lazily created singleton and
 * caches them in two fields. getAnonymousInfo stores the result on success and decides in onEnd
 * what to pass to the caller. A non-empty cached name is handed straight to the callback.
 * Otherwise it falls back to a random state name from the local location database, with an empty
 * avatar. Because the fields persist between calls, an earlier successful name is still used even
 * if a later request fails.
 */
package com.ralrofen.message

import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.libs.utils.Flog
import com.ralrofen.message.net.ChatApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetAnonymousChatNameManger private constructor() {

    companion object {

        @get:JvmName("instance") private val instance: GetAnonymousChatNameManger by lazy {
            GetAnonymousChatNameManger()
        }

        fun getInstance(): GetAnonymousChatNameManger {
            return instance
        }
    }

    private var anonymousName: String = ""
    private var anonymousAvatar: String = ""

    private val locationDao by lazy {
        LocationDatabase.getInstance().locationDao()
    }

    fun getAnonymousName(): String {
        return anonymousName
    }

    fun getAnonymousAvatar(): String {
        return anonymousAvatar
    }

    /**
     * The callback is optional; without one the call only refreshes the cached name and avatar.
     */
    fun getAnonymousInfo(callBack: ((name: String, avatar: String) -> Unit)? = null) {
        ChatApiService.chat_api
            .getAnonymousChatName()
            .compose(RxUtil.ioMain())
            .subscribe(
                HttpResultSubscriber(
                    onSuccess = {
                        anonymousName = it.anonymousName
                        anonymousAvatar = it.anonymousAvatar
                    },
                    onError = {
                        Flog.e(it.message)
                    },
                    onEnd = {
                        if (anonymousName.isEmpty().not()) {
                            // A null callback is skipped here, but the early return below still
                            // prevents the fallback lookup.
                            callBack?.run {
                                callBack.invoke(getAnonymousName(), getAnonymousAvatar())
                            }
                            return@HttpResultSubscriber
                        }
                        getRandomName("237", callBack)
                    }
                )
            )
    }

    /**
     * 使用地址数据随机生成一个昵称
     */
    private fun getRandomName(countryId: String, callBack: ((name: String, avatar: String) -> Unit)?) {
        // With no callback, the random name would have nowhere to go, so the database query is
        // skipped.
        if (callBack == null) {
            return
        }
        // Runs the database read on the IO dispatcher. The random name is passed only to the
        // callback and is not stored in anonymousName.
        CoroutineScope(Dispatchers.IO).launch {
            val randomName = locationDao.getStateListByCountryId(countryId)
                .filter {
                    // Removes four specific state ids from the candidate names.
                    it.id != "4010" && it.id != "4163" && it.id != "4175" && it.id != "4208"
                }
                .map {
                    Triple(it.id, it.name, it.abbr)
                }.let {
                    // If no states remain after filtering, the range is empty and random() throws
                    // NoSuchElementException.
                    val index = it.indices.random()
                    return@let it[index]
                }
            val name = randomName.second

            // Switches back to the main dispatcher so the callback runs on the main thread.
            withContext(Dispatchers.Main) {
                callBack.invoke(name, "")
            }
        }
    }
}
