package com.ralrofen.moment.ui.detail

import androidx.appcompat.app.AppCompatActivity

/**
 * Plays a moment's video (/moment/playVideo).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class MomentVideoActivity : AppCompatActivity()
