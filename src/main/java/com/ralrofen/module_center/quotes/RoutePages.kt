package com.ralrofen.module_center.quotes

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class QuotesEditActivity : TitlePageActivity(R.string.module_center_title_quotes_edit)
class QuotesListActivity : TitlePageActivity(R.string.module_center_title_quotes_list)
