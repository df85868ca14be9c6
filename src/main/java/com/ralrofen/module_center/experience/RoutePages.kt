package com.ralrofen.module_center.experience

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class MyExperienceActivity : TitlePageActivity(R.string.module_center_title_my_experience)
