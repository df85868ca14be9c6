/*
 * Declares the settings routes as activity classes with empty bodies, each handing one string
 * resource to TitlePageActivity's constructor. The whole behaviour of each page therefore comes
 * from TitlePageActivity and that title string.
 */
package com.ralrofen.setting.activity

import com.ralrofen.common.activity.TitlePageActivity
import com.ralrofen.setting.R

// The routed pages of this package whose screens are not written yet: each shows its title only.

class AddDatingTipActivity : TitlePageActivity(R.string.setting_title_add_dating_tip)
/**
 * These title ids come from the setting module's own R, unlike the payment pages, which use the
 * common module's resources.
 */
class AdviceActivity : TitlePageActivity(R.string.setting_title_advice)
class BlockListActivity : TitlePageActivity(R.string.setting_title_block_list)
class ChooseNotificationSettingActivity : TitlePageActivity(R.string.setting_title_choose_notification_setting)
class CustomizedWinkActivity : TitlePageActivity(R.string.setting_title_customized_wink)
class DatingAssistantActivity : TitlePageActivity(R.string.setting_title_dating_assistant)
/**
 * The delete, confirm and other account pages are separate classes, so each route gets its own
 * activity even though all of them look alike.
 */
class DeleteAccountActivity : TitlePageActivity(R.string.setting_title_delete_account)
class DeleteAccountConfirmActivity : TitlePageActivity(R.string.setting_title_delete_account_confirm)
class DeleteAccountOtherActivity : TitlePageActivity(R.string.setting_title_delete_account_other)
class DisableAccountActivity : TitlePageActivity(R.string.setting_title_disable_account)
class FeedbackActivity : TitlePageActivity(R.string.setting_title_feedback)
class FontSizeSetActivity : TitlePageActivity(R.string.setting_title_font_size_set)
class HelpFaqActivity : TitlePageActivity(R.string.setting_title_help_faq)
class InAppNotificationActivity : TitlePageActivity(R.string.setting_title_in_app_notification)
/**
 * A class with no body of its own still needs its own manifest entry, because Android starts only
 * activities that are declared there.
 */
class PatternLockActivity : TitlePageActivity(R.string.setting_title_pattern_lock)
class PatternLockGuideActivity : TitlePageActivity(R.string.setting_title_pattern_lock_guide)
class PaymentHistoryActivity : TitlePageActivity(R.string.setting_title_payment_history)
class PrivacySafeGuarderActivity : TitlePageActivity(R.string.setting_title_privacy_safe_guarder)
class PrivateNoteActivity : TitlePageActivity(R.string.setting_title_private_note)
class PushNotificationActivity : TitlePageActivity(R.string.setting_title_push_notification)
/**
 * Renaming a class here changes its qualified name, which any reference to the activity by class
 * must follow.
 */
class ReportActivity : TitlePageActivity(R.string.setting_title_report)
class ReportChatRoomActivity : TitlePageActivity(R.string.setting_title_report_chat_room)
class ResetPassesActivity : TitlePageActivity(R.string.setting_title_reset_passes)
class SetAutoMessageActivity : TitlePageActivity(R.string.setting_title_set_auto_message)
class SetPatternLockActivity : TitlePageActivity(R.string.setting_title_set_pattern_lock)
/**
 * Adding a settings page means adding a class here with a new setting_title string and a manifest
 * entry.
 */
class SettingActivity : TitlePageActivity(R.string.setting_title_setting)
class SuspendFeedbackActivity : TitlePageActivity(R.string.setting_title_suspend_feedback)
