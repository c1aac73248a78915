/*
 * Maps three provider interface names, each written as a fully qualified string, to the recruit
 * module's implementation classes. Each RouteMeta here carries the mixed-case path that
 * ARouter$$Group$$recruit uses as its map key, so each class can be reached either by interface
 * name or by path. The keys are string literals, so renaming an interface requires changing its
 * key by hand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.recruit.provider.BridgeLiveProviderImpl;
import com.calrero.recruit.provider.BridgeLoginAgreementProviderImpl;
import com.calrero.recruit.provider.BridgeRecruitProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$androidrecruitmodule implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.live.router.route.IRecruitRouterForLive", RouteMeta.build(RouteType.PROVIDER, BridgeLiveProviderImpl.class, "/recruit/live/lptd://lp/f/recruitRouteForLive", "recruit", null, -1, -2147483648));
    providers.put("com.calrero.lovebridge.provider.IBridgeRecruitProvider", RouteMeta.build(RouteType.PROVIDER, BridgeLoginAgreementProviderImpl.class, "/recruit/lptd://lp/f/recruitModuleProvider", "recruit", null, -1, -2147483648));
    providers.put("com.calrero.role.router.provider.IRecruitRoleProvider", RouteMeta.build(RouteType.PROVIDER, BridgeRecruitProviderImpl.class, "/recruit/lptd://lp/f/recruitRoleModuleProvider", "recruit", null, -1, -2147483648));
  }
}
