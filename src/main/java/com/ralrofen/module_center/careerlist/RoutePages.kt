package com.ralrofen.module_center.careerlist

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class BusinessCareerActivity : TitlePageActivity(R.string.module_center_title_business_career)
class EditCareerActivity : TitlePageActivity(R.string.module_center_title_edit_career)
