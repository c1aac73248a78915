/*
 * Fills the route map for the "live" group with two providers and one activity, LiveActivity. All
 * three pass "live" as the group, though two of the keys carry a further apply or recruit segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.live.activity.LiveActivity;
import com.calrero.live.router.impl.LiveApplyProviderImpl;
import com.calrero.live.router.impl.LiveRecruitProviderImpl;

import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key and the recruit one below share the final segment liveModuleProvider; only the
    // middle segment tells LiveApplyProviderImpl from LiveRecruitProviderImpl.
    atlas.put("/live/apply/lptd://lp/f/liveModuleProvider", RouteMeta.build(RouteType.PROVIDER, LiveApplyProviderImpl.class, "/live/apply/lptd://lp/f/livemoduleprovider", "live", null, -1, -2147483648));
    atlas.put("/live/lptd://lp/p/liveHome", RouteMeta.build(RouteType.ACTIVITY, LiveActivity.class, "/live/lptd://lp/p/livehome", "live", null, -1, -2147483648));
    atlas.put("/live/recruit/lptd://lp/f/liveModuleProvider", RouteMeta.build(RouteType.PROVIDER, LiveRecruitProviderImpl.class, "/live/recruit/lptd://lp/f/livemoduleprovider", "live", null, -1, -2147483648));
  }
}
