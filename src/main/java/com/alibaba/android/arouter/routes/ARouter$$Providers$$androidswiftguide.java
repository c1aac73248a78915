package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.guide.providerimpl.GuideProviderImpl;

import java.util.Map;

/**
 * Maps the IBridgeGuideProvider interface name to GuideProviderImpl. A second entry with the same
 * key would replace this one.
 */
public class ARouter$$Providers$$androidswiftguide implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.lovebridge.provider.IBridgeGuideProvider", RouteMeta.build(RouteType.PROVIDER, GuideProviderImpl.class, "/guide/lptd://lp/f/guideModule", "guide", null, -1, -2147483648));
  }
}
