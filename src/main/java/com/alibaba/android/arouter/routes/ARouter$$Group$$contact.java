/*
 * Registers three fragment routes of group "contact" into ARouter's route map.
 * ARouter$$Root$$contact points the group name at this class, and ARouter runs loadInto when a
 * "contact" path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrofen.contact.fragment.ContactTabFragment;
import com.ralrofen.contact.fragment.LikesMeTabFragment;
import com.ralrofen.contact.fragment.ViewedMeTabFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The routes of group "contact", in the form ARouter's processor gives them. */
public class ARouter$$Group$$contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals and is what a lookup must match exactly. The path stored inside
    // the meta is lowercased, so code reading it sees "/contact/contacttab".
    atlas.put("/contact/contactTab", RouteMeta.build(RouteType.FRAGMENT, ContactTabFragment.class, "/contact/contacttab", "contact", null, -1, Integer.MIN_VALUE));
    atlas.put("/contact/likesMeTab", RouteMeta.build(RouteType.FRAGMENT, LikesMeTabFragment.class, "/contact/likesmetab", "contact", null, -1, Integer.MIN_VALUE));
    atlas.put("/contact/viewedMeTab", RouteMeta.build(RouteType.FRAGMENT, ViewedMeTabFragment.class, "/contact/viewedmetab", "contact", null, -1, Integer.MIN_VALUE));
  }
}
