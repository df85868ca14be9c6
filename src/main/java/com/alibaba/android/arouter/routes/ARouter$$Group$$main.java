/*
 * Registers one activity route, "/main/mainTab", for group "main"; ARouter$$Root$$main hands this
 * class to ARouter as that group's loader.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.main.activity.MainActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "main", in the form ARouter's processor gives them. */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only the key keeps the capital T; the meta's own path is "/main/maintab".
    atlas.put("/main/mainTab", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/maintab", "main", null, -1, Integer.MIN_VALUE));
  }
}
