package com.ralrofen.libs.extend

import java.security.MessageDigest

/**
 * Runs of sep with only blanks between them become one sep: "a\n \n\nb" gives "a\nb". Null gives "".
 */
fun String?.replaceBlankLeaveOne(sep: String): String {
  val s = Regex.escape(sep)
  return (this ?: "").replace(Regex("$s(\\s*$s)+"), sep)
}

@JvmName("replaceBlankLeaveOneOf")
fun replaceBlankLeaveOne(text: String?, sep: String): String = text.replaceBlankLeaveOne(sep)

/**
 * Wraps the text in double quotes.
 */
fun String.addSymbol(): String = "\"$this\""

/**
 * MD5 as 32 lowercase hex characters.
 */
fun String.md5Characters32(): String =
  MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }

/**
 * "Man, Woman" gives "Men, Women"; other words stay.
 */
fun String.genderToPlural(): String = replace(Regex("\\b([Ww]o)?([Mm])an\\b"), "$1$2en")

fun String.firstLetterUppercase(): String = replaceFirstChar { it.uppercase() }

/**
 * True when the trimmed text is wrapped in {} or [].
 */
fun String?.isLikelyJson(): Boolean {
  val s = this?.trim() ?: return false
  return (s.startsWith("{") && s.endsWith("}")) || (s.startsWith("[") && s.endsWith("]"))
}
