/*
 * Registers thirteen activity routes of group "user" into ARouter's route map, the group that
 * ARouter$$Root$$user points at this class. Each entry pairs a mixed-case key, which navigation
 * must match exactly, with a meta whose path is the lowercased key. Every meta also has no typed
 * parameters, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.user.activity.AuthorityActivity;
import com.ralrofen.user.activity.AuthorityForNotGoldActivity;
import com.ralrofen.user.activity.EditMyHelpCenterActivity;
import com.ralrofen.user.activity.EditProfileActivity;
import com.ralrofen.user.activity.PhotoFilterActivity;
import com.ralrofen.user.activity.PrideMonthActivity;
import com.ralrofen.user.activity.ProfileCommentActivity;
import com.ralrofen.user.activity.VerificationsActivity;
import com.ralrofen.user.activity.VerifyIdActivity;
import com.ralrofen.user.activity.VerifyIdByRecordGuideActivity;
import com.ralrofen.user.activity.VerifyIdPreviewActivity;
import com.ralrofen.user.activity.VerifyVideoPreviewActivity;
import com.ralrofen.user.activity.VerifyVideoUploadActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "user", in the form ARouter's processor gives them. */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * ARouter calls this with its shared route map, and entries are put by key, so a key already
   * present is replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/AuthorityForNotGold", RouteMeta.build(RouteType.ACTIVITY, AuthorityForNotGoldActivity.class, "/user/authorityfornotgold", "user", null, -1, Integer.MIN_VALUE));
    // The key spells "PreView" with a capital V, while the class is VerifyVideoPreviewActivity, so
    // callers must use the key's spelling.
    atlas.put("/user/VerifyVideoPreView", RouteMeta.build(RouteType.ACTIVITY, VerifyVideoPreviewActivity.class, "/user/verifyvideopreview", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/VerifyVideoUpload", RouteMeta.build(RouteType.ACTIVITY, VerifyVideoUploadActivity.class, "/user/verifyvideoupload", "user", null, -1, Integer.MIN_VALUE));
    // Capitalised keys sort first, so "/user/authority" follows "/user/VerifyVideoUpload"; the
    // order does not affect lookups.
    atlas.put("/user/authority", RouteMeta.build(RouteType.ACTIVITY, AuthorityActivity.class, "/user/authority", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/editMyHelpCenter", RouteMeta.build(RouteType.ACTIVITY, EditMyHelpCenterActivity.class, "/user/editmyhelpcenter", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/editProfile", RouteMeta.build(RouteType.ACTIVITY, EditProfileActivity.class, "/user/editprofile", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/photoFilter", RouteMeta.build(RouteType.ACTIVITY, PhotoFilterActivity.class, "/user/photofilter", "user", null, -1, Integer.MIN_VALUE));
    // The path has three segments, but its group is still "user", the first one.
    atlas.put("/user/pride/month", RouteMeta.build(RouteType.ACTIVITY, PrideMonthActivity.class, "/user/pride/month", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/profileComment", RouteMeta.build(RouteType.ACTIVITY, ProfileCommentActivity.class, "/user/profilecomment", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/verifications", RouteMeta.build(RouteType.ACTIVITY, VerificationsActivity.class, "/user/verifications", "user", null, -1, Integer.MIN_VALUE));
    // The verifyId routes share a prefix but are separate keys, and a map lookup never matches by
    // prefix.
    atlas.put("/user/verifyId", RouteMeta.build(RouteType.ACTIVITY, VerifyIdActivity.class, "/user/verifyid", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/verifyIdByRecordGuide", RouteMeta.build(RouteType.ACTIVITY, VerifyIdByRecordGuideActivity.class, "/user/verifyidbyrecordguide", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/verifyIdPreview", RouteMeta.build(RouteType.ACTIVITY, VerifyIdPreviewActivity.class, "/user/verifyidpreview", "user", null, -1, Integer.MIN_VALUE));
  }
}
