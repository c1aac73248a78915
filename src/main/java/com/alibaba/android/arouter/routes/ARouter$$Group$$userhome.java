/*
 * Registers the "userhome" group: a provider implementation under an f key and a personal home
 * page activity under a p key. Both entries use the same null parameter map, -1 and
 * Integer.MIN_VALUE values as the other groups, and their paths are the lowercased keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.userhome.activity.PersonalHomePageActivity;
import com.calrero.userhome.providerimpl.UserHomeProviderImpl;

import java.util.Map;

public class ARouter$$Group$$userhome implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/userhome/lptd://lp/f/userHomeModule", RouteMeta.build(RouteType.PROVIDER, UserHomeProviderImpl.class, "/userhome/lptd://lp/f/userhomemodule", "userhome", null, -1, -2147483648));
    atlas.put("/userhome/lptd://lp/p/personalHomePage", RouteMeta.build(RouteType.ACTIVITY, PersonalHomePageActivity.class, "/userhome/lptd://lp/p/personalhomepage", "userhome", null, -1, -2147483648));
  }
}
