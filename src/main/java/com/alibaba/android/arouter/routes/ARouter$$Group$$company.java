/*
 * Fills the route map for the "company" group with eight entries: CompanyProviderImpl as a
 * provider and seven activities. Each entry stores its path as its key lowercased, and all eight
 * pass "company" as the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrero.company.activity.CompanyNotFoundActivity;
import com.calrero.company.activity.CompanyShieldActivity;
import com.calrero.company.activity.CompanyShieldAddCompanyActivity;
import com.calrero.company.activity.RelatedCompanyActivity;
import com.calrero.company.activity.TDCompanyHomepageActivity;
import com.calrero.company.activity.TDVideoActivity;
import com.calrero.company.providerimpl.CompanyProviderImpl;
import com.calrero.company.student.activity.StudentOnlineApplicationDetailActivity;

import java.util.Map;

public class ARouter$$Group$$company implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/company/lptd://lp/f/companyModule", RouteMeta.build(RouteType.PROVIDER, CompanyProviderImpl.class, "/company/lptd://lp/f/companymodule", "company", null, -1, -2147483648));
    // addShieldCompany opens CompanyShieldAddCompanyActivity, a separate route from shieldCompany
    // below, which opens CompanyShieldActivity.
    atlas.put("/company/lptd://lp/p/addShieldCompany", RouteMeta.build(RouteType.ACTIVITY, CompanyShieldAddCompanyActivity.class, "/company/lptd://lp/p/addshieldcompany", "company", null, -1, -2147483648));
    atlas.put("/company/lptd://lp/p/companyHomePage", RouteMeta.build(RouteType.ACTIVITY, TDCompanyHomepageActivity.class, "/company/lptd://lp/p/companyhomepage", "company", null, -1, -2147483648));
    atlas.put("/company/lptd://lp/p/companyVideo", RouteMeta.build(RouteType.ACTIVITY, TDVideoActivity.class, "/company/lptd://lp/p/companyvideo", "company", null, -1, -2147483648));
    // notFound maps to CompanyNotFoundActivity as an ordinary activity route.
    atlas.put("/company/lptd://lp/p/notFound", RouteMeta.build(RouteType.ACTIVITY, CompanyNotFoundActivity.class, "/company/lptd://lp/p/notfound", "company", null, -1, -2147483648));
    atlas.put("/company/lptd://lp/p/relatedCompany", RouteMeta.build(RouteType.ACTIVITY, RelatedCompanyActivity.class, "/company/lptd://lp/p/relatedcompany", "company", null, -1, -2147483648));
    atlas.put("/company/lptd://lp/p/shieldCompany", RouteMeta.build(RouteType.ACTIVITY, CompanyShieldActivity.class, "/company/lptd://lp/p/shieldcompany", "company", null, -1, -2147483648));
    atlas.put("/company/lptd://lp/p/studentOnlineApplicationHomePage", RouteMeta.build(RouteType.ACTIVITY, StudentOnlineApplicationDetailActivity.class, "/company/lptd://lp/p/studentonlineapplicationhomepage", "company", null, -1, -2147483648));
  }
}
