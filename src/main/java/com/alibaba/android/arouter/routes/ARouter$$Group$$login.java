package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.login.providerimpl.LoginProviderImpl;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only route of group login. As in every other group, -2147483648 is
    // Integer.MIN_VALUE and -1 is the priority.
    atlas.put("/login/lptd://lp/f/loginModule", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login/lptd://lp/f/loginmodule", "login", null, -1, -2147483648));
  }
}
