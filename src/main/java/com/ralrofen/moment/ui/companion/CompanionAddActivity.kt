package com.ralrofen.moment.ui.companion

import androidx.appcompat.app.AppCompatActivity

/**
 * Creates a companion event (/moment/addCompanion).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class CompanionAddActivity : AppCompatActivity()
