package com.ralrofen.common.event

/**
 * The ID or selfie verification was submitted.
 */
class VerifyIdSuccessEvent
