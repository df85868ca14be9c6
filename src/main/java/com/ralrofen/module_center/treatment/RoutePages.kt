package com.ralrofen.module_center.treatment

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class StdTreatmentStoryActivity : TitlePageActivity(R.string.module_center_title_std_treatment_story)
class StdTreatmentStoryDetailsActivity : TitlePageActivity(R.string.module_center_title_std_treatment_story_details)
