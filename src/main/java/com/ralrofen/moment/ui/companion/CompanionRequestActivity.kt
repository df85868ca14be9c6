package com.ralrofen.moment.ui.companion

import androidx.appcompat.app.AppCompatActivity

/**
 * The requests to join a companion event (/moment/requestCompanion).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class CompanionRequestActivity : AppCompatActivity()
