/*
 * Indexes one provider, DiscoverProviderImpl, under the name of the interface
 * com.ralrofen.common.router.provider.IDiscoverProvider, so a lookup by that interface's class
 * name finds it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralrofen.discover.provider.DiscoverProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The providers of group "discover", in the form ARouter's processor gives them. */
public class ARouter$$Providers$$discover implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path "/discover/discoverProvider" keeps its capital here, and group "discover" ties the
    // entry to its route group.
    providers.put("com.ralrofen.common.router.provider.IDiscoverProvider", RouteMeta.build(RouteType.PROVIDER, DiscoverProviderImpl.class, "/discover/discoverProvider", "discover", null, -1, Integer.MIN_VALUE));
  }
}
