/*
 * Declares a type with no properties or members of its own.
 */
package com.ralrofen.common.data.entity

class MoreInfoStoryEntity
