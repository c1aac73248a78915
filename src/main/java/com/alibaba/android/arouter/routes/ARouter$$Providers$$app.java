package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.selvolia.recruit.providerimpl.BridgeAppProviderImpl;

import java.util.Map;

/**
 * Maps the IBridgeAppProvider interface name to BridgeAppProviderImpl in the app group. The key is
 * the interface's full name, not a path.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.lovebridge.provider.IBridgeAppProvider", RouteMeta.build(RouteType.PROVIDER, BridgeAppProviderImpl.class, "/app/lptd://lp/f/appModule", "app", null, -1, -2147483648));
  }
}
