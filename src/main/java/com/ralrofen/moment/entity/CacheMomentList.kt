package com.ralrofen.moment.entity

/**
 * The moment drafts stored for one user.
 */
class CacheMomentList {
    private var list: MutableList<CacheMoment> = mutableListOf()

    fun getList(): MutableList<CacheMoment> = list

    fun setList(list: MutableList<CacheMoment>) {
        this.list = list
    }
}
