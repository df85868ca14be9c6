/*
 * Supplies success-story filter settings: the sort-type JSON asset name, no gender option, and a
 * fixed cache key.
 */
package com.ralrofen.module_center.success_story

import com.ralrofen.common.data.BasePolymericFilter

class SuccessStoryFilter : BasePolymericFilter() {
    override fun typeJson(): String {
        return "type_sort_success_story.json"
    }

    override fun hasGender(): Boolean {
        return false
    }

    override fun cacheKey(): String? {
        return "KEY_CACHE_SUCCESS_STORY"
    }
}
