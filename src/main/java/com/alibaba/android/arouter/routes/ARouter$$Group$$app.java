/*
 * Fills the route map for the "app" group with two entries: LPSplashActivity as an activity and
 * BridgeAppProviderImpl as a provider. Each entry is keyed by its mixed-case path and stores that
 * path lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selvolia.recruit.activity.LPSplashActivity;
import com.selvolia.recruit.providerimpl.BridgeAppProviderImpl;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null means no parameter types are declared, and -1 is the priority argument.
    atlas.put("/app/lptd://lp/p/splash", RouteMeta.build(RouteType.ACTIVITY, LPSplashActivity.class, "/app/lptd://lp/p/splash", "app", null, -1, -2147483648));
    atlas.put("/app/lptd://lp/f/appModule", RouteMeta.build(RouteType.PROVIDER, BridgeAppProviderImpl.class, "/app/lptd://lp/f/appmodule", "app", null, -1, -2147483648));
  }
}
