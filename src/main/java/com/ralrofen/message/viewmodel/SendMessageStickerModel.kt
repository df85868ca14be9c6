/*
 * Offers five separate LiveData fields, each unset at first and each accepting null. stickerIcon
 * and stickerJson both carry StickerIconInfo, while the others carry a photo, a Tenor search
 * result and a premium wink icon.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.helper.PremiumWinkIconEntity
import com.ralrofen.message.entity.StickerIconInfo
import com.ralrofen.message.entity.TenorSearchResult

class SendMessageStickerModel : ViewModel() {

    var stickerIcon: MutableLiveData<StickerIconInfo?> = MutableLiveData()

    var stickerJson: MutableLiveData<StickerIconInfo?> = MutableLiveData()

    var stickerCustom: MutableLiveData<PhotoEntity?> = MutableLiveData()

    var tenorGif: MutableLiveData<TenorSearchResult?> = MutableLiveData()

    var premiumWinkJson: MutableLiveData<PremiumWinkIconEntity?> = MutableLiveData()
}
