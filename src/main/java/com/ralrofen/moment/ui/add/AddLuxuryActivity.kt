package com.ralrofen.moment.ui.add

import androidx.appcompat.app.AppCompatActivity

/**
 * Posts a luxury item (/moment/addLuxy).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class AddLuxuryActivity : AppCompatActivity()
