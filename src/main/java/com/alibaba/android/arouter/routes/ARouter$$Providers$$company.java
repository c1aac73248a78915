package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrero.company.providerimpl.CompanyProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$company implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calrero.base.provider.ICompanyProvider", RouteMeta.build(RouteType.PROVIDER, CompanyProviderImpl.class, "/company/lptd://lp/f/companyModule", "company", null, -1, -2147483648));
  }
}
