/*
 * Fills the route table handed to loadInto with the 41 destinations of the "setting" group: 31
 * activities and 10 fragments, each put under its own path key. Every RouteMeta is built with the
 * same trailing arguments: group "setting", a null parameter-type map, priority -1 and extra
 * Integer.MIN_VALUE. Entries therefore differ only in route type, destination class and path. The
 * method keeps no state, so calling it twice on one map puts the same keys again, and Map.put
 * replaces the earlier value under each key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.setting.activity.AboutActivity;
import com.ralrofen.setting.activity.AddDatingTipActivity;
import com.ralrofen.setting.activity.AdviceActivity;
import com.ralrofen.setting.activity.BlockListActivity;
import com.ralrofen.setting.activity.ChooseNotificationSettingActivity;
import com.ralrofen.setting.activity.CustomizedWinkActivity;
import com.ralrofen.setting.activity.DatingAssistantActivity;
import com.ralrofen.setting.activity.DeleteAccountActivity;
import com.ralrofen.setting.activity.DeleteAccountConfirmActivity;
import com.ralrofen.setting.activity.DeleteAccountOtherActivity;
import com.ralrofen.setting.activity.DisableAccountActivity;
import com.ralrofen.setting.activity.FeedbackActivity;
import com.ralrofen.setting.activity.FontSizeSetActivity;
import com.ralrofen.setting.activity.HelpFaqActivity;
import com.ralrofen.setting.activity.InAppNotificationActivity;
import com.ralrofen.setting.activity.PatternLockActivity;
import com.ralrofen.setting.activity.PatternLockGuideActivity;
import com.ralrofen.setting.activity.PaymentHistoryActivity;
import com.ralrofen.setting.activity.PrivacySafeGuarderActivity;
import com.ralrofen.setting.activity.PrivateNoteActivity;
import com.ralrofen.setting.activity.PushNotificationActivity;
import com.ralrofen.setting.activity.ReportActivity;
import com.ralrofen.setting.activity.ReportChatRoomActivity;
import com.ralrofen.setting.activity.ResetPassesActivity;
import com.ralrofen.setting.activity.SetAutoMessageActivity;
import com.ralrofen.setting.activity.SetPatternLockActivity;
import com.ralrofen.setting.activity.SettingActivity;
import com.ralrofen.setting.activity.SuspendFeedbackActivity;
import com.ralrofen.setting.activity.web.BirdRankWebActivity;
import com.ralrofen.setting.activity.web.BirdWebActivity;
import com.ralrofen.setting.activity.web.WebActivity;
import com.ralrofen.setting.fragment.AboutFragment;
import com.ralrofen.setting.fragment.ChangeEmailFragment;
import com.ralrofen.setting.fragment.ChangePasswordFragment;
import com.ralrofen.setting.fragment.ChangePhoneNumberFragment;
import com.ralrofen.setting.fragment.FaqFragment;
import com.ralrofen.setting.fragment.NewNotificationFragment;
import com.ralrofen.setting.fragment.NotificationFragment;
import com.ralrofen.setting.fragment.PrivacyFragment;
import com.ralrofen.setting.fragment.SettingFragment;
import com.ralrofen.setting.fragment.WinkSettingFragment;

import java.util.Map;

/**
 * The class has no fields, and its only work is loadInto, the method declared by IRouteGroup.
 */
public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // When a key is already lowercase, the map key and the RouteMeta path are the same string, as
    // with "/setting/about" here. The group argument "setting" matches the first path segment of
    // every key in this method.
    atlas.put("/setting/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/setting/about", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/add_advice", RouteMeta.build(RouteType.ACTIVITY, AddDatingTipActivity.class, "/setting/add_advice", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/advice", RouteMeta.build(RouteType.ACTIVITY, AdviceActivity.class, "/setting/advice", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/bird_rank_page", RouteMeta.build(RouteType.ACTIVITY, BirdRankWebActivity.class, "/setting/bird_rank_page", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/bird_web_page", RouteMeta.build(RouteType.ACTIVITY, BirdWebActivity.class, "/setting/bird_web_page", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/block_list", RouteMeta.build(RouteType.ACTIVITY, BlockListActivity.class, "/setting/block_list", "setting", null, -1, Integer.MIN_VALUE));
    // A camel-case key keeps its case, while the path inside RouteMeta is lower-cased: key
    // "/setting/chooseNotificationSetting" carries path "/setting/choosenotificationsetting".
    // Lookups in the map use the exact key, so editing only one of the two strings makes them stop
    // matching.
    atlas.put("/setting/chooseNotificationSetting", RouteMeta.build(RouteType.ACTIVITY, ChooseNotificationSettingActivity.class, "/setting/choosenotificationsetting", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/customizedWink", RouteMeta.build(RouteType.ACTIVITY, CustomizedWinkActivity.class, "/setting/customizedwink", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/dating_assistant", RouteMeta.build(RouteType.ACTIVITY, DatingAssistantActivity.class, "/setting/dating_assistant", "setting", null, -1, Integer.MIN_VALUE));
    // Three separate keys lead to three classes in the account-deletion area:
    // "/setting/deleteAccountConfirmActivity", "/setting/delete_account" and
    // "/setting/delete_account_other". The first one is camel case, so its stored path is
    // lower-cased just as on the other mixed-case lines.
    atlas.put("/setting/deleteAccountConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, DeleteAccountConfirmActivity.class, "/setting/deleteaccountconfirmactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/delete_account", RouteMeta.build(RouteType.ACTIVITY, DeleteAccountActivity.class, "/setting/delete_account", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/delete_account_other", RouteMeta.build(RouteType.ACTIVITY, DeleteAccountOtherActivity.class, "/setting/delete_account_other", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/disable_account", RouteMeta.build(RouteType.ACTIVITY, DisableAccountActivity.class, "/setting/disable_account", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/setting/feedback", "setting", null, -1, Integer.MIN_VALUE));
    // The same case split applies here, with key "/setting/fontSize" and path "/setting/fontsize".
    // The class name FontSizeSetActivity does not follow from the key, so a destination is found
    // by reading its entry rather than by deriving it from the path.
    atlas.put("/setting/fontSize", RouteMeta.build(RouteType.ACTIVITY, FontSizeSetActivity.class, "/setting/fontsize", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/help_fqa", RouteMeta.build(RouteType.ACTIVITY, HelpFaqActivity.class, "/setting/help_fqa", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/inAppPushNotification", RouteMeta.build(RouteType.ACTIVITY, InAppNotificationActivity.class, "/setting/inapppushnotification", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/lock_pattern", RouteMeta.build(RouteType.ACTIVITY, PatternLockActivity.class, "/setting/lock_pattern", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/lock_pattern_guide", RouteMeta.build(RouteType.ACTIVITY, PatternLockGuideActivity.class, "/setting/lock_pattern_guide", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/payment_history_list", RouteMeta.build(RouteType.ACTIVITY, PaymentHistoryActivity.class, "/setting/payment_history_list", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/privacy_safe_guarder", RouteMeta.build(RouteType.ACTIVITY, PrivacySafeGuarderActivity.class, "/setting/privacy_safe_guarder", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/private_note", RouteMeta.build(RouteType.ACTIVITY, PrivateNoteActivity.class, "/setting/private_note", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/pushNotification", RouteMeta.build(RouteType.ACTIVITY, PushNotificationActivity.class, "/setting/pushnotification", "setting", null, -1, Integer.MIN_VALUE));
    // The report keys do not follow the class names. "/setting/report_chatroom" goes to
    // ReportChatRoomActivity, and "/setting/report_feedback" on the next line goes to
    // ReportActivity.
    atlas.put("/setting/report_chatroom", RouteMeta.build(RouteType.ACTIVITY, ReportChatRoomActivity.class, "/setting/report_chatroom", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/report_feedback", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/setting/report_feedback", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/reset_passes", RouteMeta.build(RouteType.ACTIVITY, ResetPassesActivity.class, "/setting/reset_passes", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/set_auto_message", RouteMeta.build(RouteType.ACTIVITY, SetAutoMessageActivity.class, "/setting/set_auto_message", "setting", null, -1, Integer.MIN_VALUE));
    // "/setting/setting" registers SettingActivity as an activity. It is a different key from
    // "/setting/setting_fragment" further down, which registers SettingFragment with a different
    // route type.
    atlas.put("/setting/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/setting/setting", "setting", null, -1, Integer.MIN_VALUE));
    // Starting here, keys prefixed "/setting/setting_" mostly use RouteType.FRAGMENT. In these
    // entries the route type is the only argument that marks the destination as a fragment rather
    // than an activity.
    atlas.put("/setting/setting_change_about", RouteMeta.build(RouteType.FRAGMENT, AboutFragment.class, "/setting/setting_change_about", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/setting_change_email", RouteMeta.build(RouteType.FRAGMENT, ChangeEmailFragment.class, "/setting/setting_change_email", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/setting_change_password", RouteMeta.build(RouteType.FRAGMENT, ChangePasswordFragment.class, "/setting/setting_change_password", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/setting_fragment", RouteMeta.build(RouteType.FRAGMENT, SettingFragment.class, "/setting/setting_fragment", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/setting_help", RouteMeta.build(RouteType.FRAGMENT, FaqFragment.class, "/setting/setting_help", "setting", null, -1, Integer.MIN_VALUE));
    // "/setting/setting_lock_pattern" is the only key in the "setting_" run built with
    // RouteType.ACTIVITY, pointing at SetPatternLockActivity. It is a separate entry from
    // "/setting/lock_pattern" (PatternLockActivity) and "/setting/lock_pattern_guide"
    // (PatternLockGuideActivity) above.
    atlas.put("/setting/setting_lock_pattern", RouteMeta.build(RouteType.ACTIVITY, SetPatternLockActivity.class, "/setting/setting_lock_pattern", "setting", null, -1, Integer.MIN_VALUE));
    // "/setting/setting_new_notification" and "/setting/setting_notification" on the next line are
    // distinct fragment routes, to NewNotificationFragment and NotificationFragment. The
    // notification screens registered as activities ("/setting/pushNotification",
    // "/setting/inAppPushNotification", "/setting/chooseNotificationSetting") are separate keys
    // again.
    atlas.put("/setting/setting_new_notification", RouteMeta.build(RouteType.FRAGMENT, NewNotificationFragment.class, "/setting/setting_new_notification", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/setting_notification", RouteMeta.build(RouteType.FRAGMENT, NotificationFragment.class, "/setting/setting_notification", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/setting_phone_number", RouteMeta.build(RouteType.FRAGMENT, ChangePhoneNumberFragment.class, "/setting/setting_phone_number", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/setting_privacy", RouteMeta.build(RouteType.FRAGMENT, PrivacyFragment.class, "/setting/setting_privacy", "setting", null, -1, Integer.MIN_VALUE));
    // This is the last fragment entry. Of the fragment keys, "/setting/setting_phone_number" maps
    // to ChangePhoneNumberFragment and "/setting/setting_change_about" maps to AboutFragment, so
    // the fragment classes cannot be inferred from the keys either.
    atlas.put("/setting/setting_wink", RouteMeta.build(RouteType.FRAGMENT, WinkSettingFragment.class, "/setting/setting_wink", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/suspend_feedback", RouteMeta.build(RouteType.ACTIVITY, SuspendFeedbackActivity.class, "/setting/suspend_feedback", "setting", null, -1, Integer.MIN_VALUE));
    // WebActivity sits under "/setting/web_page", while BirdWebActivity and BirdRankWebActivity
    // have their own keys above. Every put in this method uses a different key, so within one call
    // no entry overwrites another, and the order of the puts matters only to a map that records
    // insertion order.
    atlas.put("/setting/web_page", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/setting/web_page", "setting", null, -1, Integer.MIN_VALUE));
  }
}
