package com.ralrofen.moment.ui.companion

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.ralrofen.common.data.entity.CompanionCommentEntity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.moment.R

/**
 * Writes a comment, or a reply when comment is given ("@username" hint). Send hands over
 * (comment != null, the trimmed text) and closes; blank text sends nothing.
 */
class CompanionCommentContentDialog(
    context: Context,
    comment: CompanionCommentEntity?,
    onSubmit: (isReply: Boolean, content: String) -> Unit
) : Dialog(context) {
    private val etContent by bind<EditText>(R.id.et_content)
    private val tvSend by bind<TextView>(R.id.tv_send)

    init {
        setContentView(R.layout.dialog_companion_comment_content)
        comment?.let { etContent.hint = "@" + it.username }
        tvSend.click {
            val content = etContent.text.trim().toString()
            if (content.isNotEmpty()) {
                onSubmit(comment != null, content)
                dismiss()
            }
        }
    }
}
