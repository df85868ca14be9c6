/*
 * Gives every chat message row provider a shared base: an empty convert that each subclass
 * replaces with its own binding, and a lookup from a reaction type string to the emoji drawable
 * shown on the row.
 */
package com.ralrofen.message.adapter.provider

import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.libs.extend.drawable
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageReactionTypeIdEnum

/**
 * Base of the chat message rows.
 */
abstract class MessageBaseItemProvider : BaseItemProvider<ChatMessageViewEntity>() {

    override fun convert(helper: BaseViewHolder, item: ChatMessageViewEntity) {
    }

    /**
     * Love, kiss and nice have an icon; other reaction types give null.
     */
    fun getReactionDrawable(type: String): Drawable? {
        // The type is compared with each enum value turned into text, so only an exact match picks
        // an icon. Text with spaces or another number format falls through to null.
        return when (type) {
            MessageReactionTypeIdEnum.LOVE.value.toString() -> context.drawable(com.ralrofen.common.R.drawable.emoji_love_3)
            MessageReactionTypeIdEnum.KISS.value.toString() -> context.drawable(com.ralrofen.common.R.drawable.emoji_kiss_3)
            MessageReactionTypeIdEnum.NICE.value.toString() -> context.drawable(com.ralrofen.common.R.drawable.emoji_nice_3)
            else -> null
        }
    }
}
