package com.ralrofen.common.view

import android.text.style.UnderlineSpan

/**
 * Underlines the text it covers (links such as "contact us").
 */
class CustomUnderLineSpan : UnderlineSpan()
