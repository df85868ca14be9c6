package com.ralrofen.module_center

import androidx.fragment.app.Fragment
import com.ralrofen.common.activity.TitlePageActivity

// The routed pages of this package whose screens are not written yet: each activity shows its title only, each fragment is empty.

class EditAppCenterActivity : TitlePageActivity(R.string.module_center_title_edit_app_center)
class TabAppCenter : Fragment()
