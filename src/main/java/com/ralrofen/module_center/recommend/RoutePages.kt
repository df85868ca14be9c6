package com.ralrofen.module_center.recommend

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class EditRecommendCommunityActivity : TitlePageActivity(R.string.module_center_title_edit_recommend_community)
class RecommendCommunityActivity : TitlePageActivity(R.string.module_center_title_recommend_community)
