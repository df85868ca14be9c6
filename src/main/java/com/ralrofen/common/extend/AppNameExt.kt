package com.ralrofen.common.extend

import com.ralrofen.common.R
import com.ralrofen.libs.extend.string

private val support = Regex("\\bsupport\\b", RegexOption.IGNORE_CASE)

/**
 * The text with the word "support" (any letter case) shown as the app's name, e.g. the support
 * account's name "Support" reads as the app name.
 */
fun String.support2AppName(): String = replace(support, string(R.string.app_name))
