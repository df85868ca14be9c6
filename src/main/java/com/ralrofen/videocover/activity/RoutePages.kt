package com.ralrofen.videocover.activity

import com.ralrofen.common.R
import com.ralrofen.common.activity.TitlePageActivity

// The routed pages of this package whose screens are not written yet: each shows its title only.

class SelectVideoCoverActivity : TitlePageActivity(R.string.route_title_select_video_cover)
