package com.ralrofen.module_center.mycareer

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class EditStoryActivity : TitlePageActivity(R.string.module_center_title_edit_story)
class MyCareerStoriesActivity : TitlePageActivity(R.string.module_center_title_my_career_stories)
