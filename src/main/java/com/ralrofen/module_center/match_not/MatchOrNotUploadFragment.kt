package com.ralrofen.module_center.match_not

import androidx.fragment.app.Fragment
import com.ralrofen.common.R

/**
 * Page 0 of the match-or-not flow, where the photo is chosen; not written yet, so it is empty.
 */
class MatchOrNotUploadFragment : Fragment(R.layout.layout_title_page)
