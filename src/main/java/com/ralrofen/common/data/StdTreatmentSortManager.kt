package com.ralrofen.common.data

import com.ralrofen.common.data.config.TypeConfig

/**
 * Sort choices of the treatment stories.
 */
class StdTreatmentSortManager private constructor() {

    /**
     * key is the label shown, value the code sent.
     */
    data class SortEntity(val key: String, val value: String)

    companion object {
        private val instance = StdTreatmentSortManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * "All" first, then each condition of TypeConfig.typeDisability.
     */
    val stdDisabilitySortSortList: List<SortEntity>
        get() = listOf(SortEntity("All", "0")) +
                TypeConfig.instance.typeDisability.data.map { SortEntity(it.value, "${it.key}") }
}
