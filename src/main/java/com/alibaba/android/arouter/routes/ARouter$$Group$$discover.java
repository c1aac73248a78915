/*
 * Fills the route map for the "discover" group with five entries: one provider, one fragment and
 * three activities. Each entry is keyed by its mixed-case path and stores that path lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.discover.activity.DiscoverRecommendCompanyActivity;
import com.calrero.discover.activity.DiscoverRecommendHunterActivity;
import com.calrero.discover.activity.live.WonderfulLiveDetailActivity;
import com.calrero.discover.fragment.DiscoverHomeFragment;
import com.calrero.discover.providerimpl.DiscoverProviderImpl;

import java.util.Map;

public class ARouter$$Group$$discover implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/discover/lptd://lp/f/discoverModule", RouteMeta.build(RouteType.PROVIDER, DiscoverProviderImpl.class, "/discover/lptd://lp/f/discovermodule", "discover", null, -1, -2147483648));
    atlas.put("/discover/lptd://lp/p/discoverHomeFragment", RouteMeta.build(RouteType.FRAGMENT, DiscoverHomeFragment.class, "/discover/lptd://lp/p/discoverhomefragment", "discover", null, -1, -2147483648));
    atlas.put("/discover/lptd://lp/p/liveList", RouteMeta.build(RouteType.ACTIVITY, WonderfulLiveDetailActivity.class, "/discover/lptd://lp/p/livelist", "discover", null, -1, -2147483648));
    // recCompany and the next key, recHunter, point to DiscoverRecommendCompanyActivity and
    // DiscoverRecommendHunterActivity respectively.
    atlas.put("/discover/lptd://lp/p/recCompany", RouteMeta.build(RouteType.ACTIVITY, DiscoverRecommendCompanyActivity.class, "/discover/lptd://lp/p/reccompany", "discover", null, -1, -2147483648));
    atlas.put("/discover/lptd://lp/p/recHunter", RouteMeta.build(RouteType.ACTIVITY, DiscoverRecommendHunterActivity.class, "/discover/lptd://lp/p/rechunter", "discover", null, -1, -2147483648));
  }
}
