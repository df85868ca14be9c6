/*
 * Registers the "/sign/splash" activity route for group "sign", the group ARouter$$Root$$sign maps
 * to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.sign.activity.SplashActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "sign", in the form ARouter's processor gives them. */
public class ARouter$$Group$$sign implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the meta path match here because the path has no capitals; -1 and
    // Integer.MIN_VALUE fill priority and extra.
    atlas.put("/sign/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/sign/splash", "sign", null, -1, Integer.MIN_VALUE));
  }
}
