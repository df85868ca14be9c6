package com.ralrofen.moment.ui.moments

import androidx.appcompat.app.AppCompatActivity

/**
 * One user's moments (/moment/userMoment).
 * Route target of ARouter$$Group$$moment; the screen itself is not in the tree.
 */
class UserMomentActivity : AppCompatActivity()
