/*
 * Wraps a single true/false result, which is false by default.
 */
package com.ralrofen.common.data.entity

data class BooleanEntity(
    var result: Boolean = false
)
