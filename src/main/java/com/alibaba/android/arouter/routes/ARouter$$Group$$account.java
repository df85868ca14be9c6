/*
 * Registers one activity route, keyed "/account/suspended", into the map ARouter passes in;
 * ARouter$$Root$$account names this class as the loader for group "account".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.common.activity.AccountSuspendedActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "account", in the form ARouter's processor gives them. */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null means the route declares no typed parameters, and -1 and Integer.MIN_VALUE fill the
    // priority and extra slots.
    atlas.put("/account/suspended", RouteMeta.build(RouteType.ACTIVITY, AccountSuspendedActivity.class, "/account/suspended", "account", null, -1, Integer.MIN_VALUE));
  }
}
