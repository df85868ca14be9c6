package com.ralrofen.module_center.joke

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class EditFriendlyJokesActivity : TitlePageActivity(R.string.module_center_title_edit_friendly_jokes)
class FriendlyJokesActivity : TitlePageActivity(R.string.module_center_title_friendly_jokes)
class FriendlyJokesDetailsActivity : TitlePageActivity(R.string.module_center_title_friendly_jokes_details)
class UserFriendlyJokesActivity : TitlePageActivity(R.string.module_center_title_user_friendly_jokes)
