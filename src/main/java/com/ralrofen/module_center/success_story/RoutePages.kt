package com.ralrofen.module_center.success_story

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class ShowYourStoryActivity : TitlePageActivity(R.string.module_center_title_show_your_story)
class SuccessStoryInfoActivity : TitlePageActivity(R.string.module_center_title_success_story_info)
class SuccessStoryListActivity : TitlePageActivity(R.string.module_center_title_success_story_list)
