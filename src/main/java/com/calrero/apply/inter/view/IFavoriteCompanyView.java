/*
 * Status view typed to the followed-company result, plus a callback that carries the company whose
 * unfollow succeeded.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.FavoriteCompanyResult;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.mvp.view.IBaseStatusView;

public interface IFavoriteCompanyView extends IBaseStatusView<FavoriteCompanyResult> {
    void unFollowCompanySuccess(CompanyInfoBean companyInfoBean);
}
