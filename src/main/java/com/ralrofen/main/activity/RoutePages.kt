package com.ralrofen.main.activity

import com.ralrofen.common.R
import com.ralrofen.common.activity.TitlePageActivity

// The routed pages of this package whose screens are not written yet: each shows its title only.

class MainActivity : TitlePageActivity(R.string.route_title_main_tab)
