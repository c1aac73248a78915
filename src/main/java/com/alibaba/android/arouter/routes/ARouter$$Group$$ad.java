/*
 * Adds one provider entry, ADProviderImpl, to the route map passed to loadInto; the map key keeps
 * its mixed case, while the path stored in RouteMeta is that key lowercased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.ad.providerimpl.ADProviderImpl;

import java.util.Map;

public class ARouter$$Group$$ad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ad/lptd://lp/f/adModule", RouteMeta.build(RouteType.PROVIDER, ADProviderImpl.class, "/ad/lptd://lp/f/admodule", "ad", null, -1, -2147483648));
  }
}
