/*
 * Each class hands TitlePageActivity a single title resource and adds no members of its own, so
 * everything these pages show and do comes from that base class.
 */
package com.ralrofen.user.activity

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.user.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class AuthorityActivity : TitlePageActivity(R.string.route_title_authority)
/**
 * Differs from AuthorityActivity only in the title resource it passes.
 */
class AuthorityForNotGoldActivity : TitlePageActivity(R.string.route_title_authority_not_gold)
class EditProfileActivity : TitlePageActivity(R.string.route_title_edit_profile)
class PhotoFilterActivity : TitlePageActivity(R.string.route_title_photo_filter)
class PrideMonthActivity : TitlePageActivity(R.string.route_title_pride_month)
class ProfileCommentActivity : TitlePageActivity(R.string.route_title_profile_comment)
class VerificationsActivity : TitlePageActivity(R.string.route_title_verifications)
class VerifyIdByRecordGuideActivity : TitlePageActivity(R.string.route_title_verify_id_by_record_guide)
class VerifyIdPreviewActivity : TitlePageActivity(R.string.route_title_verify_id_preview)
class VerifyVideoUploadActivity : TitlePageActivity(R.string.route_title_verify_video_upload)
