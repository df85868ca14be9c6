package com.ralrofen.moment.ui.liker

import androidx.appcompat.app.AppCompatActivity

/**
 * Who liked a moment (/moment/momentLiker).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class MomentLikerActivity : AppCompatActivity()
