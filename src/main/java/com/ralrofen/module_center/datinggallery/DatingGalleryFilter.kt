/*
 * Sets up the shared polymeric filter for the dating gallery: its sort-type JSON file, cache key,
 * and no gender option.
 */
package com.ralrofen.module_center.datinggallery

import com.ralrofen.common.data.BasePolymericFilter

class DatingGalleryFilter : BasePolymericFilter() {
    override fun typeJson(): String = "type_sort_dating_gallery.json"

    override fun cacheKey(): String = "KEY_CACHE_DATING_GALLERY_ENTITY"

    override fun hasGender(): Boolean = false
}
