package com.ralrofen.setting.activity.web

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.setting.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class BirdRankWebActivity : TitlePageActivity(R.string.setting_title_bird_rank_web)
class BirdWebActivity : TitlePageActivity(R.string.setting_title_bird_web)
class WebActivity : TitlePageActivity(R.string.setting_title_web)
