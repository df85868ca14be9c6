package com.ralrofen.message.entity

/**
 * A GIF picked from the Tenor search; only passed around as a whole.
 */
class TenorSearchResult
