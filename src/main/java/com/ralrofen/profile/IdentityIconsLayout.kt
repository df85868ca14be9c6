package com.ralrofen.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row of badge icons beside a user's name on the profile.
 */
class IdentityIconsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
