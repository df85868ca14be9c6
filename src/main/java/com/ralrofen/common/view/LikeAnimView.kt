package com.ralrofen.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The like (heart) button: its image is tinted red while selected (liked), grey otherwise.
 */
class LikeAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        if (drawable == null) setImageResource(android.R.drawable.btn_star_big_on)
        setColorFilter(Color.GRAY)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setColorFilter(if (selected) Color.RED else Color.GRAY)
    }
}
