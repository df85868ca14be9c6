package com.ralrofen.moment.ui.tag

import androidx.appcompat.app.AppCompatActivity

/**
 * The moments of one hashtag (/moment/hashTagMoments).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class HashTagMomentActivity : AppCompatActivity()
