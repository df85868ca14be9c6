package com.ralrofen.module_center.showoff

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class ShowOffYourPicsActivity : TitlePageActivity(R.string.module_center_title_show_off_your_pics)
class ShowOffYourPicsAddActivity : TitlePageActivity(R.string.module_center_title_show_off_your_pics_add)
class ShowOffYourPicsDetailActivity : TitlePageActivity(R.string.module_center_title_show_off_your_pics_detail)
