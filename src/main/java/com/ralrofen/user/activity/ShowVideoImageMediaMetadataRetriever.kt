package com.ralrofen.user.activity

import android.media.MediaMetadataRetriever

/**
 * 创建MediaMetadataRetriever对象
 */
internal fun EditMyFirstDateIdeaActivity.createMediaMetadataRetriever(): MediaMetadataRetriever {
    // setDataSource throws for an unusable path, after releasing the retriever; callers must
    // release the one returned.
    return MediaMetadataRetriever().apply {
        try {
            setDataSource(videoPath)
        } catch (e: Exception) {
            release()
            throw e
        }
    }
}
