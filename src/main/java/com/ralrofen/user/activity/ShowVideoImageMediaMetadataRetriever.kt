package com.ralrofen.user.activity

import android.media.MediaMetadataRetriever

/**
 * 创建MediaMetadataRetriever对象
 */
internal fun EditMyFirstDateIdeaActivity.createMediaMetadataRetriever(): MediaMetadataRetriever {
    // setDataSource throws for an unusable path; callers must release the retriever.
    return MediaMetadataRetriever().apply {
        setDataSource(videoPath)
    }
}
