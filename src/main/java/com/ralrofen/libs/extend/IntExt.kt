/*
 * Formats an Int with thousands grouping, for example 1234567 as "1,234,567".
 */
package com.ralrofen.libs.extend

import java.text.DecimalFormat

/**
 * 格式化输出
 */
fun Int.formatter(): String {
  return DecimalFormat("#,###,###").format(this)
}
