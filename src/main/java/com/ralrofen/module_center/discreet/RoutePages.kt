package com.ralrofen.module_center.discreet

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class DiscreetIconsActivity : TitlePageActivity(R.string.module_center_title_discreet_icons)
