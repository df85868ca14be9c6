/*
 * Route strings and extra keys for the video record and edit screens.
 */
package com.ralrofen.common.router

object CompRecordVideo {
    object RecordVideo {
        const val PATH = "/recordVideo/record"
    }
    object EditVideo {
        const val PATH = "/recordVideo/edit"
        const val MAX_DURATION = "max_duration"
        const val MIN_DURATION = "min_duration"
        const val BY_RESULT = "by_result"
        /**
         * This and KEY_VIDEO_PATH both resolve to "video_path", so either constant names the same
         * extra.
         */
        const val RESULT_DATA_VIDEO_PATH = "video_path"
        const val KEY_VIDEO_PATH = "video_path"
        const val RESULT_CODE_SUCCESS = 1001
    }
}
