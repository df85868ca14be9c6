package com.ralrofen.module_center.millionairetest

import androidx.fragment.app.Fragment
import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each activity shows its title only, each fragment is empty.

class MillionaireQuesListFragment : Fragment()
class MillionaireTestActivity : TitlePageActivity(R.string.module_center_title_millionaire_test)
class MillionaireTestMainFragment : Fragment()
class MillionaireTestResultFragment : Fragment()
