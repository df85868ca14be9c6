package com.ralrofen.module_center.help

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class DetailHelpCenterActivity : TitlePageActivity(R.string.module_center_title_detail_help_center)
class HelpCenterActivity : TitlePageActivity(R.string.module_center_title_help_center)
