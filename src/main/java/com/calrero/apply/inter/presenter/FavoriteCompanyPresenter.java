/*
 * Unfollows a company from the favourites list. It validates the bean, sends the unfollow request
 * through AddOrCancelCompanyModel, and tells the view when the relation comes back cleared.
 * onRequestComplete is called after every response and every network error, whether or not the
 * unfollow took effect.
 */
package com.calrero.apply.inter.presenter;

import android.text.TextUtils;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.IFavoriteCompanyView;
import com.calrero.apply.model.AddOrCancelCompanyModel;
import com.calrero.apply.net.param.AddOrCancelCompanyParam;
import com.calrero.apply.net.result.AddOrCancelCompanyResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

/**
 * 公司收藏列表的presenter
 */
public class FavoriteCompanyPresenter extends BasePresenter {

	private IFavoriteCompanyView iFavoriteCompanyView;

	public FavoriteCompanyPresenter(IFavoriteCompanyView companyView){
		iFavoriteCompanyView = companyView;
	}

	/**
	 * 取消收藏公司
	 */
	public void unFollowCompany(final CompanyInfoBean  company) {
		// Only negative ids are rejected with a toast; an id of 0 still goes through.
		if (company == null || company.compId < 0) {
			LPToast.normal("参数非法");
			return;
		}
		AddOrCancelCompanyParam param = new AddOrCancelCompanyParam();
		// Both id fields of the request carry the same company id.
		param.ecompId = company.compId;
		param.compId = company.compId;
		AddOrCancelCompanyModel model = new AddOrCancelCompanyModel();
		model.unfollowCompany(param, new NetOperate.SimpleRequestCallBack<AddOrCancelCompanyResult>() {
			@Override
			public void onResponse(AddOrCancelCompanyResult response) {
				if (Utils.handleOtherStatus(ApplyApplication.getAppContext(), response) && response.data != null) {
					// Success counts only when the returned relation is "0"; any other value
					// leaves the list unchanged but still completes the request.
					if ("0".equals(response.data.relation)) {
						iFavoriteCompanyView.unFollowCompanySuccess(company);
					}
				}
				iFavoriteCompanyView.onRequestComplete();
			}

			@Override
			public void onErrorResponse(HttpErrorProxy error) {
				iFavoriteCompanyView.onRequestComplete();
				// The error's own message is preferred, with a fixed prompt to connect to the
				// network when it is empty.
				LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "请连接网络");
			}
		});
	}
}
