package com.ralrofen.module_center.idea

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class ValuableIdeaActivity : TitlePageActivity(R.string.module_center_title_valuable_idea)
class ValuableIdeaGuideActivity : TitlePageActivity(R.string.module_center_title_valuable_idea_guide)
