package com.ralrofen.module_center.datinggallery

import com.ralrofen.common.BaseListFragment
import com.ralrofen.common.data.entity.PictureEntity

/**
 * The gallery's pictures.
 */
class DatingGalleryFragment : BaseListFragment<PictureEntity>()
