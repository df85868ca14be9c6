package com.ralrofen.module_center.bottle

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class DriftBottleActivity : TitlePageActivity(R.string.module_center_title_drift_bottle)
class DriftBottlePostActivity : TitlePageActivity(R.string.module_center_title_drift_bottle_post)
class DriftBottleReplyActivity : TitlePageActivity(R.string.module_center_title_drift_bottle_reply)
class DriftBottleReplySettingActivity : TitlePageActivity(R.string.module_center_title_drift_bottle_reply_setting)
