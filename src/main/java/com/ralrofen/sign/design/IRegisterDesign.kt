/*
 * Callbacks a registration host offers its step fragments, to move forward and store collected
 * choices.
 */
package com.ralrofen.sign.design

import com.ralrofen.common.widget.gallery.GalleryModel

interface IRegisterDesign {
    fun onNextStep();
    fun getRegisterMap(): Map<String, String>;

    fun setPublicPhoto(photos: MutableList<GalleryModel>);

    fun setCommunitiesScope(communitiesScope: MutableList<Long>);
}
