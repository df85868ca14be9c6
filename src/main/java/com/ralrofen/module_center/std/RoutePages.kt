package com.ralrofen.module_center.std

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class STDActivity : TitlePageActivity(R.string.module_center_title_std)
class StdDetailsActivity : TitlePageActivity(R.string.module_center_title_std_details)
class SubmitAnonymousQuestionsActivity : TitlePageActivity(R.string.module_center_title_submit_anonymous_questions)
