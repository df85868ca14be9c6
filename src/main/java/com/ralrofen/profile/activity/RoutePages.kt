package com.ralrofen.profile.activity

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.profile.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class UserProfileActivity : TitlePageActivity(R.string.route_title_user_profile)
