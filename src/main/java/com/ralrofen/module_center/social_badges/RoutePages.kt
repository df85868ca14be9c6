package com.ralrofen.module_center.social_badges

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class SocialMediaBadgesActivity : TitlePageActivity(R.string.module_center_title_social_media_badges)
class SocialMediaBadgesDetailActivity : TitlePageActivity(R.string.module_center_title_social_media_badges_detail)
