package com.ralrofen.moment.ui.add

import androidx.appcompat.app.AppCompatActivity

/**
 * Composes a poll moment (/moment/addPoll).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class MomentPollActivity : AppCompatActivity()
