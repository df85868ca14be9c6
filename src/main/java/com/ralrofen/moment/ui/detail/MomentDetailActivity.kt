package com.ralrofen.moment.ui.detail

import androidx.appcompat.app.AppCompatActivity

/**
 * One moment with its comments (/moment/momentDetail).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class MomentDetailActivity : AppCompatActivity()
