package com.ralrofen.module_center.body

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class EditBodyShapeActivity : TitlePageActivity(R.string.module_center_title_edit_body_shape)
class KeepBodyShapeActivity : TitlePageActivity(R.string.module_center_title_keep_body_shape)
