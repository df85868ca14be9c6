package com.ralrofen.common.data.config

/**
 * A list of options read by key. local is true while the list is the copy shipped with the app.
 */
class TypeList(val data: List<TypeEntity>, private val local: Boolean = true) {

    val keyList: List<Long>
        get() = data.map { it.key }

    val valueList: List<String>
        get() = data.map { it.value }

    fun isLocal(): Boolean = local

    /**
     * "" when no option has this key.
     */
    fun getValueByKey(key: Long): String = data.firstOrNull { it.key == key }?.value ?: ""

    fun getValueByKey(key: Int, capitalize: Boolean): String =
        getValueByKey(key.toLong()).let { if (capitalize) it.replaceFirstChar { c -> c.uppercase() } else it }

    /**
     * The keys whose bits are set in sum, e.g. 5 gives the keys 1 and 4.
     */
    fun getKeyListByKeySum(sum: Long): List<Long> = keyList.filter { it and sum != 0L }

    fun getValueListByKey(sum: Long): List<String> = data.filter { it.key and sum != 0L }.map { it.value }
}
