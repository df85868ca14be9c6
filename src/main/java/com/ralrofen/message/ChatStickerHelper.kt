/*
 * Looks up sticker details from a numeric id that arrives as a string, using two in-memory lists
 * of StickerIconInfo. getIcon and getIconDescription search stickerIconList, which is created
 * empty; they return null until entries are added to it. getJson and getJsonEmojiDescription
 * search stickerApngList, which holds 30 fixed entries with ids 1 to 30. Every lookup parses the
 * string the same way and maps any text that is not an integer to -1, which matches no entry. A
 * null or unmatched input therefore always gives null.
 */
package com.ralrofen.message

import com.ralrofen.message.entity.StickerIconInfo

class ChatStickerHelper {

    companion object {

        /**
         * Created empty and never filled in this class, so lookups against it return null until
         * other code adds entries.
         */
        val stickerIconList by lazy { ArrayList<StickerIconInfo>() }

        /**
         * Entries 25 to 30 come first, so iteration order differs from id order; lookups match by
         * id and are unaffected.
         */
        val stickerApngList by lazy {
            arrayListOf<StickerIconInfo>(
                StickerIconInfo(25, description = "[CLINKING GLASSES]", assetResource = "emoji/clinking_glasses.png"),
                StickerIconInfo(26, description = "[BOMB]", assetResource = "emoji/bomb.png"),
                StickerIconInfo(27, description = "[BIRTHDAY CAKE]", assetResource = "emoji/birthday_cake.png"),
                StickerIconInfo(28, description = "[HEART WITH ARROW]", assetResource = "emoji/heart_with_arrow.png"),
                StickerIconInfo(29, description = "[HOT BEVERAGE]", assetResource = "emoji/hot_beverage.png"),
                StickerIconInfo(30, description = "[PARTY POPPER]", assetResource = "emoji/party_popper.png"),
                StickerIconInfo(1, description = "[HEART EYES]", assetResource = "emoji/huaxin.png"),
                StickerIconInfo(2, description = "[LOL]", assetResource = "emoji/xiaoku.png"),
                StickerIconInfo(3, description = "[SILLY]", assetResource = "emoji/tongue.png"),
                StickerIconInfo(4, description = "[KISS]", assetResource = "emoji/kiss.png"),
                StickerIconInfo(5, description = "[SMILE]", assetResource = "emoji/happy.png"),
                StickerIconInfo(6, description = "[YAY]", assetResource = "emoji/wave.png"),
                StickerIconInfo(7, description = "[ANGEL]", assetResource = "emoji/guanghuan.png"),
                StickerIconInfo(8, description = "[AWKWARD]", assetResource = "emoji/smile.png"),
                StickerIconInfo(9, description = "[HMMM]", assetResource = "emoji/thinking.png"),
                StickerIconInfo(10, description = "[MAD]", assetResource = "emoji/mad.png"),
                StickerIconInfo(11, description = "[GRIN]", assetResource = "emoji/grin.png"),
                StickerIconInfo(12, description = "[CONFUSED]", assetResource = "emoji/confused.png"),
                StickerIconInfo(13, description = "[SCARY]", assetResource = "emoji/scary.png"),
                StickerIconInfo(14, description = "[CRAZY]", assetResource = "emoji/crazy.png"),
                StickerIconInfo(15, description = "[AWWW]", assetResource = "emoji/awww.png"),
                StickerIconInfo(16, description = "[WHOA]", assetResource = "emoji/whoa.png"),
                StickerIconInfo(17, description = "[SLEEPY]", assetResource = "emoji/sleepy.png"),
                StickerIconInfo(18, description = "[CURIOUS]", assetResource = "emoji/curious.png"),
                StickerIconInfo(19, description = "[VOMITING]", assetResource = "emoji/vomiting.png"),
                StickerIconInfo(20, description = "[LOUDLY CRYING]", assetResource = "emoji/loudly_crying.png"),
                StickerIconInfo(21, description = "[YAWNING]", assetResource = "emoji/yawning.png"),
                StickerIconInfo(22, description = "[GRINNING CAT]", assetResource = "emoji/grinning_cat.png"),
                StickerIconInfo(23, description = "[THUMBS UP]", assetResource = "emoji/thumbs_up.png"),
                StickerIconInfo(24, description = "[VICTORY HAND]", assetResource = "emoji/victory_hand.png"),
            )
        }

        /**
         * Returns the matching entry's providerResource, so this depends entirely on what has been
         * put into stickerIconList.
         */
        fun getIcon(emojiContent: String?): Int? {
            if (emojiContent == null) return null
            // toInt throws NumberFormatException, a RuntimeException, for text such as "abc" or "
            // 12"; that becomes -1, which matches no id, so the result is null.
            val emojiId = try {
                emojiContent.toInt()
            } catch (error: RuntimeException) {
                -1
            }
            // A linear search by id; if two entries share an id, the first one in list order wins.
            return stickerIconList.find {
                it.id == emojiId
            }?.providerResource
        }

        /**
         * Uses the same parsing and list as getIcon but returns the description text, for example
         * "[CONFUSED]" if an entry with id 12 had been added.
         */
        fun getIconDescription(emojiContent: String?): String? {
            if (emojiContent == null) return null
            val emojiId = try {
                emojiContent.toInt()
            } catch (error: RuntimeException) {
                -1
            }
            return stickerIconList.find {
                it.id == emojiId
            }?.description

        }

        /**
         * Despite its name, this returns the asset path: "12" parses to 12 and yields
         * "emoji/confused.png", while null, "abc" or "99" yield null.
         */
        fun getJson(emojiContent: String?): String? {
            if (emojiContent == null) return null
            val emojiId = try {
                emojiContent.toInt()
            } catch (error: RuntimeException) {
                -1
            }

            return stickerApngList.find {
                it.id == emojiId
            }?.assetResource
        }

        /**
         * Same lookup as getJson but returns the bracketed label, so "23" gives "[THUMBS UP]".
         */
        fun getJsonEmojiDescription(emojiContent: String?): String? {
            if (emojiContent == null) return null
            val emojiId = try {
                emojiContent.toInt()
            } catch (error: RuntimeException) {
                -1
            }

            return stickerApngList.find {
                it.id == emojiId
            }?.description
        }
    }
}
