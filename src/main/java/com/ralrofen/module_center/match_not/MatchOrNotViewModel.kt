package com.ralrofen.module_center.match_not

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The match-or-not flow shared by its pages: the result (the photo checked and the advice on it)
 * and the requests to go back to the upload page and to save the result card.
 */
class MatchOrNotViewModel : ViewModel() {

    /**
     * suggestion is the advice given on the photo.
     */
    data class MatchOrNotResult(var suggestion: String = "")

    private val result = MutableLiveData<Pair<Any?, MatchOrNotResult>>()
    private val toUpload = MutableLiveData<Boolean>()
    private val saveToAlbum = MutableLiveData<Boolean>()

    fun getResultLiveData(): MutableLiveData<Pair<Any?, MatchOrNotResult>> = result

    fun getToUploadLiveData(): MutableLiveData<Boolean> = toUpload

    fun getSaveToAlbumLiveData(): MutableLiveData<Boolean> = saveToAlbum
}
