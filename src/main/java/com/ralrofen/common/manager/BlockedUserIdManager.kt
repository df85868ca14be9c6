package com.ralrofen.common.manager

/**
 * Ids of the users the signed-in user blocked in this run (kept by BlockActionInterceptor).
 */
class BlockedUserIdManager private constructor() {
    companion object {
        val instance: BlockedUserIdManager by lazy { BlockedUserIdManager() }
    }

    val blockedUserList: MutableList<String> = mutableListOf()
}
