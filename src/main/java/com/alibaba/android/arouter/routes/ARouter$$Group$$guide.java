package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.guide.providerimpl.GuideProviderImpl;

import java.util.Map;

public class ARouter$$Group$$guide implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is a single provider route. The key is mixed case, and the path given to RouteMeta is
    // its lowercased form.
    atlas.put("/guide/lptd://lp/f/guideModule", RouteMeta.build(RouteType.PROVIDER, GuideProviderImpl.class, "/guide/lptd://lp/f/guidemodule", "guide", null, -1, -2147483648));
  }
}
