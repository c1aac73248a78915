/*
 * Loads the data for an intercept notice page from the LPHttpApi.API_SAFE_DOMAIN domain and shows
 * it, an error view or a no-network view. The refresh flag reuses the same request: it skips the
 * loading overlay and shows a success toast after the data is shown.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;

import com.calrero.recruit.net.param.auth.ProhibitionNoticeParam;
import com.calrero.recruit.net.result.auth.ProhibitionNoticeResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IProhibitionNoticeView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class ProhibitionNoticePresenter {

	private IProhibitionNoticeView mView;

	public ProhibitionNoticePresenter(IProhibitionNoticeView mView) {
		this.mView = mView;
	}

	/**
	 * Defaults refresh to false, so this overload always shows the loading overlay.
	 */
	public void getInterceptData(Context context, String interceptId,boolean type) {
		getInterceptData(context, interceptId,type,false);
	}

	public void getInterceptData(Context context, String interceptId,final boolean type,final boolean refresh) {
		if (!refresh) {
			Loading.getInstance().loading(context);
		}
		new ENet<ProhibitionNoticeResult>(context)
				.setDomain(LPHttpApi.API_SAFE_DOMAIN)
				.url("/api/com.calrero.xingbu.internal.intercept.init-intercept-r-page-for-app")
				.param(new ProhibitionNoticeParam(interceptId))
				.doRequest(
						new INet.RequestCallBack<ProhibitionNoticeResult>() {

							@Override
							public void onSuccess(
									ProhibitionNoticeResult result) {
								if (!refresh) {
									Loading.getInstance().remove();
								}
								// A null view is tolerated in every callback, so a response that
								// arrives after the view is gone is dropped.
								if (result.data != null
										&& mView != null) {
									mView.getInterceptData(result.data);
									// The appeal entry is offered only when type is true and
									// data.status is true. For example, type true with status
									// false shows the data with no appeal.
									if (type && mView != null
											&& result.data.status) {
										mView.showAppeal();
									}
									if (refresh) {
										LPToast.normal("刷新成功");
									}
								} else if (mView != null){
									mView.showErrorView(result.msg);
								}
							}

							@Override
							public void onFail(ProhibitionNoticeResult result) {
								super.onFail(result);
								if (!refresh) {
									Loading.getInstance().remove();
								}
								if (mView != null) {
									mView.showErrorView(result.msg);
								}
							}

							@Override
							public void noNet(HttpErrorProxy error) {
								super.noNet(error);
								if (!refresh) {
									Loading.getInstance().remove();
								}
								if (mView  != null) {
									// The no-network view gets an empty message.
									mView.showNoNetView("");
								}
							}

						});
	}

}
