package com.ralrofen.sign.activity

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.sign.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class SplashActivity : TitlePageActivity(R.string.route_title_splash)
