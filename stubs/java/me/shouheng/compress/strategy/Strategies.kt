// Local stand-in for Compressor (me.shouheng.compress): Strategies.
package me.shouheng.compress.strategy

import me.shouheng.compress.strategy.compress.Compressor

object Strategies {
    /** A strategy that scales the image down to a maximum size and writes it as JPEG. */
    @JvmStatic
    fun compressor(): Compressor = Compressor()
}
