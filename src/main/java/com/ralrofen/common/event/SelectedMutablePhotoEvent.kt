package com.ralrofen.common.event

import com.ralrofen.common.widget.gallery.GalleryModel

/**
 * Photos picked on the add-photo screen; photoType is the photo_type the screen was opened with.
 */
class SelectedMutablePhotoEvent(val photos: List<GalleryModel>, val photoType: Int)
