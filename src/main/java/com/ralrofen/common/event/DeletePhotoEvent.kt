/*
 * Pairs an integer photo type with an attachment id string, both reassignable.
 */
package com.ralrofen.common.event

data class DeletePhotoEvent(var photoType: Int, var attachId: String)
