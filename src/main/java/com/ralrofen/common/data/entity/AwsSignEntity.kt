package com.ralrofen.common.data.entity

/**
 * Where to PUT a file (s3url) and the attachment it becomes.
 */
data class AwsSignEntity(
    var s3url: String = "",
    var attachId: Int = 0,
    var url: String = ""
)
