/*
 * Registers the four destinations of the "position" group in a route map that the caller supplies.
 * One is a provider implementation and three are activities, and each is stored under its full
 * path string. The map is filled in place, and Map.put replaces any value already held under the
 * same key. Every entry passes null for the parameter map and the same two numbers: -1 and
 * -2147483648, which is Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.position.activity.NewPositionActivity;
import com.calrero.position.activity.RecentBrowseActivity;
import com.calrero.position.activity.SimilarPositionsActivity;
import com.calrero.position.provider.PositionProviderImpl;

import java.util.Map;

public class ARouter$$Group$$position implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its mixed case, but the path passed to RouteMeta.build is all lowercase, so
    // "positionModule" here becomes "positionmodule" there. A plain Map.get must use the key
    // exactly as written on the left.
    atlas.put("/position/lptd://lp/f/positionModule", RouteMeta.build(RouteType.PROVIDER, PositionProviderImpl.class, "/position/lptd://lp/f/positionmodule", "position", null, -1, -2147483648));
    atlas.put("/position/lptd://lp/p/newPosition", RouteMeta.build(RouteType.ACTIVITY, NewPositionActivity.class, "/position/lptd://lp/p/newposition", "position", null, -1, -2147483648));
    atlas.put("/position/lptd://lp/p/recentBrowse", RouteMeta.build(RouteType.ACTIVITY, RecentBrowseActivity.class, "/position/lptd://lp/p/recentbrowse", "position", null, -1, -2147483648));
    // The key segment is spelled "similarPositon", and a lookup only matches this exact spelling,
    // not the activity's class name.
    atlas.put("/position/lptd://lp/p/similarPositon", RouteMeta.build(RouteType.ACTIVITY, SimilarPositionsActivity.class, "/position/lptd://lp/p/similarpositon", "position", null, -1, -2147483648));
  }
}
