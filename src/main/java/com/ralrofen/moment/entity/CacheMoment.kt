/*
 * Holds a draft moment that is saved for later posting, with its text, photo paths, tags, poll
 * data and upload progress, and checks whether the draft can still be posted.
 */
package com.ralrofen.moment.entity

import android.os.Build
import com.ralrofen.common.data.entity.TagEntity
import com.ralrofen.libs.extend.WithData
import java.io.File
import java.io.Serializable

data class CacheMoment(
    var localId: Long = 0L,
    var content: String = "",
    var photoPath: MutableList<String> = mutableListOf(),
    var momentTags: MutableList<TagEntity> = mutableListOf(),
    var progress: Int = 0,
    var state: Int = 0,
    var pollOptions: MutableList<String> = mutableListOf(),
    var pollDuration: Long = 0
) : Serializable {
    /**
     * A draft can be posted if it has photos, text or tags and, below Android Q, every photo file
     * still exists; one missing file gives false.
     */
    fun isEnable(): Boolean {
        if (photoPath.isEmpty() && content.isEmpty() && momentTags.isEmpty()) {
            return false
        }
        var enable = true
        // Below Android Q every photo path must still exist on disk.
        if (photoPath.isNotEmpty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            photoPath.forEach {
                (!File(it).exists()).WithData {
                    enable = false
                }
            }
        }
        return enable
    }

    /**
     * Only localId, content and photoPath are compared, so drafts that differ only in tags,
     * progress, state or poll fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CacheMoment
        if (localId != other.localId) return false
        if (content != other.content) return false
        if (photoPath != other.photoPath) return false
        return true
    }

    /**
     * The hash uses the same three fields as equals, so equal drafts give equal hashes.
     */
    override fun hashCode(): Int {
        var result = localId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + photoPath.hashCode()
        return result
    }
}
