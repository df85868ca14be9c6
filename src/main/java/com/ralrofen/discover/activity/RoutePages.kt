package com.ralrofen.discover.activity

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.discover.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class ReverseMatchesActivity : TitlePageActivity(R.string.discover_title_reverse_matches)
