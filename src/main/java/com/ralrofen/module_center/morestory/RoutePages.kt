package com.ralrofen.module_center.morestory

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class DetailMoreInfoActivity : TitlePageActivity(R.string.module_center_title_detail_more_info)
class MoreInfoStoryActivity : TitlePageActivity(R.string.module_center_title_more_info_story)
