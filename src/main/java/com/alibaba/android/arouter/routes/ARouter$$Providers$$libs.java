/*
 * Indexes SharedPreferencesProviderImpl under the interface name
 * com.ralrofen.libs.sp.ISharedPreferencesProvider, the key a lookup by that interface's class must
 * use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralrofen.common.router.SharedPreferencesProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The providers of group "libs", in the form ARouter's processor gives them. */
public class ARouter$$Providers$$libs implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The implementation lives in the common package while the key names a libs interface; path
    // "/libs/spProvider" and group "libs" go with it.
    providers.put("com.ralrofen.libs.sp.ISharedPreferencesProvider", RouteMeta.build(RouteType.PROVIDER, SharedPreferencesProviderImpl.class, "/libs/spProvider", "libs", null, -1, Integer.MIN_VALUE));
  }
}
