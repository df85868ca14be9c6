/*
 * Registers the "/videoCover/select" activity route for group "videoCover", which
 * ARouter$$Root$$videoCover maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.videocover.activity.SelectVideoCoverActivity;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "videoCover", in the form ARouter's processor gives them. */
public class ARouter$$Group$$videoCover implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The meta lowercases both path and group, giving "videocover", while the key and the root
    // entry keep "videoCover".
    atlas.put("/videoCover/select", RouteMeta.build(RouteType.ACTIVITY, SelectVideoCoverActivity.class, "/videocover/select", "videocover", null, -1, Integer.MIN_VALUE));
  }
}
