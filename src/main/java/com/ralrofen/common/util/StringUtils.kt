package com.ralrofen.common.util

object StringUtils {
    private val sugar = Regex("sugar", RegexOption.IGNORE_CASE)
    private val email = Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")

    /**
     * Removes the word "sugar" in any letter case; null gives "".
     */
    @JvmStatic
    fun deleteSugar(text: String?): String = text.orEmpty().replace(sugar, "")

    /**
     * Removes "sugar" from the e-mail addresses inside text; the rest of the text is unchanged.
     */
    @JvmStatic
    fun replaceSugarEmail(text: String?): String? = text?.replace(email) { deleteSugar(it.value) }
}
