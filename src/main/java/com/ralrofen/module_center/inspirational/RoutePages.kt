package com.ralrofen.module_center.inspirational

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class AddInspirationalStoryActivity : TitlePageActivity(R.string.module_center_title_add_inspirational_story)
class InspirationalStoryActivity : TitlePageActivity(R.string.module_center_title_inspirational_story)
class StdInspirationalDetailsActivity : TitlePageActivity(R.string.module_center_title_std_inspirational_details)
