package com.ralrofen.module_center.wish

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.module_center.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class EditMyWishActivity : TitlePageActivity(R.string.module_center_title_edit_my_wish)
class MyWishListActivity : TitlePageActivity(R.string.module_center_title_my_wish_list)
