package com.ralrofen.module_center.wedding

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class UnscaleWeddingActivity : TitlePageActivity(R.string.module_center_title_unscale_wedding)
