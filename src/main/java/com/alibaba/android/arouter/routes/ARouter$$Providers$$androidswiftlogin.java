/*
 * Maps the IBridgeLoginProvider interface name to LoginProviderImpl in group "login". As in the
 * other provider tables, the path keeps its mixed case, unlike the lowercased path arguments in
 * the group tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.login.providerimpl.LoginProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$androidswiftlogin implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.lovebridge.provider.IBridgeLoginProvider", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login/lptd://lp/f/loginModule", "login", null, -1, -2147483648));
  }
}
