package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.apply.providerimpl.ApplyForLiveProviderImpl;
import com.calrero.apply.providerimpl.ApplyRoleProviderImpl;
import com.calrero.apply.providerimpl.ApplyTempProviderImpl;
import com.calrero.apply.providerimpl.BridgeApplyTempProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$apply implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.live.router.route.IApplyRouterForLive", RouteMeta.build(RouteType.PROVIDER, ApplyForLiveProviderImpl.class, "/apply/live/lptd://lp/f/applyRouteForLive", "apply", null, -1, -2147483648));
    providers.put("com.calrero.role.router.provider.IApplyRoleProvider", RouteMeta.build(RouteType.PROVIDER, ApplyRoleProviderImpl.class, "/apply/lptd://lp/f/applyRoleModuleProvider", "apply", null, -1, -2147483648));
    // BridgeApplyTempProviderImpl and ApplyTempProviderImpl on the next line sit under different
    // interfaces, and their paths differ only by the Local suffix: applyTempModule versus
    // applyTempModuleLocal. A caller chooses between them by which interface name it looks up.
    providers.put("com.calrero.lovebridge.provider.IBridgeApplyTempProvider", RouteMeta.build(RouteType.PROVIDER, BridgeApplyTempProviderImpl.class, "/apply/lptd://lp/f/applyTempModule", "apply", null, -1, -2147483648));
    providers.put("com.calrero.base.provider.IApplyTempProvider", RouteMeta.build(RouteType.PROVIDER, ApplyTempProviderImpl.class, "/apply/lptd://lp/f/applyTempModuleLocal", "apply", null, -1, -2147483648));
  }
}
