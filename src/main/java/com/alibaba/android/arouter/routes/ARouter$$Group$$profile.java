/*
 * Registers the "/profile/userProfile" activity route for group "profile", which
 * ARouter$$Root$$profile maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.profile.activity.UserProfileActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "profile", in the form ARouter's processor gives them. */
public class ARouter$$Group$$profile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups go by the mixed-case key. The path held in the meta is lowercased to
    // "/profile/userprofile", and null means no typed parameters.
    atlas.put("/profile/userProfile", RouteMeta.build(RouteType.ACTIVITY, UserProfileActivity.class, "/profile/userprofile", "profile", null, -1, Integer.MIN_VALUE));
  }
}
