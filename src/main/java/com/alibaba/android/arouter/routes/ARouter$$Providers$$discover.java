package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.discover.providerimpl.DiscoverProviderImpl;

import java.util.Map;

/**
 * Maps the IDiscoverProvider interface name to DiscoverProviderImpl in the discover group. The
 * path keeps its mixed-case segment, discoverModule.
 */
public class ARouter$$Providers$$discover implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.base.provider.IDiscoverProvider", RouteMeta.build(RouteType.PROVIDER, DiscoverProviderImpl.class, "/discover/lptd://lp/f/discoverModule", "discover", null, -1, -2147483648));
  }
}
