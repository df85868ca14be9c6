package com.ralrofen.moment.tiktok_video.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Full-screen video moments (/moment/tiktokVideo).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class TiktokVideoActivity : AppCompatActivity()
