/*
 * Adds the "recruit" group's routes to the given map: three provider implementations and one web
 * view activity, each keyed by path. The three provider keys are the same strings that
 * ARouter$$Providers$$androidrecruitmodule records as paths for those classes. A lookup by path
 * here and a lookup by interface name there therefore describe the same implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.provider.BridgeLiveProviderImpl;
import com.calrero.recruit.provider.BridgeLoginAgreementProviderImpl;
import com.calrero.recruit.provider.BridgeRecruitProviderImpl;

import java.util.Map;

public class ARouter$$Group$$recruit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/recruit/live/lptd://lp/f/recruitRouteForLive", RouteMeta.build(RouteType.PROVIDER, BridgeLiveProviderImpl.class, "/recruit/live/lptd://lp/f/recruitrouteforlive", "recruit", null, -1, -2147483648));
    atlas.put("/recruit/lpre://lp/p/webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/recruit/lpre://lp/p/webview", "recruit", null, -1, -2147483648));
    atlas.put("/recruit/lptd://lp/f/recruitModuleProvider", RouteMeta.build(RouteType.PROVIDER, BridgeLoginAgreementProviderImpl.class, "/recruit/lptd://lp/f/recruitmoduleprovider", "recruit", null, -1, -2147483648));
    atlas.put("/recruit/lptd://lp/f/recruitRoleModuleProvider", RouteMeta.build(RouteType.PROVIDER, BridgeRecruitProviderImpl.class, "/recruit/lptd://lp/f/recruitrolemoduleprovider", "recruit", null, -1, -2147483648));
  }
}
