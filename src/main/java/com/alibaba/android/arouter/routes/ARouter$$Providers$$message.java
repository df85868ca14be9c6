/*
 * Indexes MessageProviderImpl under its own class name rather than an interface's, so a lookup by
 * type must name MessageProviderImpl itself.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ralrofen.message.provider.MessageProviderImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * The providers of group "message", in the form ARouter's processor gives them. */
public class ARouter$$Providers$$message implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a plain string literal, so renaming or moving the class does not update it. Group
    // "message" ties the entry to ARouter$$Root$$message.
    providers.put("com.ralrofen.message.provider.MessageProviderImpl", RouteMeta.build(RouteType.PROVIDER, MessageProviderImpl.class, "/message/messageprovider", "message", null, -1, Integer.MIN_VALUE));
  }
}
