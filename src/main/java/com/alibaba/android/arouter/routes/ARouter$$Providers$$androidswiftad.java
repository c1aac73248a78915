package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.ad.providerimpl.ADProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$androidswiftad implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.lovebridge.provider.IBridgeAdProvider", RouteMeta.build(RouteType.PROVIDER, ADProviderImpl.class, "/ad/lptd://lp/f/adModule", "ad", null, -1, -2147483648));
  }
}
