package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.live.router.impl.LiveApplyProviderImpl;
import com.calrero.live.router.impl.LiveRecruitProviderImpl;

import java.util.Map;

/**
 * Indexes the two live providers by interface name. Both paths end in liveModuleProvider, so only
 * the apply or recruit segment keeps them apart.
 */
public class ARouter$$Providers$$androidtongdaolive implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.live.router.provider.ILiveApplyProvider", RouteMeta.build(RouteType.PROVIDER, LiveApplyProviderImpl.class, "/live/apply/lptd://lp/f/liveModuleProvider", "live", null, -1, -2147483648));
    providers.put("com.calrero.live.router.provider.ILiveRecruitProvider", RouteMeta.build(RouteType.PROVIDER, LiveRecruitProviderImpl.class, "/live/recruit/lptd://lp/f/liveModuleProvider", "live", null, -1, -2147483648));
  }
}
