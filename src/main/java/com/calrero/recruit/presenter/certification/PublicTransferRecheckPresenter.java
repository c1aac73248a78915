/*
 * Fetches public-transfer recheck account info from the API_YUSHITAI domain, using the view's
 * activity as the request context. Success, server failure (with its message) and no network go to
 * three separate view methods.
 */
package com.calrero.recruit.presenter.certification;

import com.calrero.recruit.net.result.recheck.AccountInfoVoResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IPublicTransferReCheckView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class PublicTransferRecheckPresenter {

	private final IPublicTransferReCheckView mView;

	public PublicTransferRecheckPresenter(IPublicTransferReCheckView mView) {
		this.mView = mView;
	}

	public void getPublicTransferInfo() {
		// mView.getActivity() is read when the request is built, not when it completes.
		new ENet<AccountInfoVoResult>(mView.getActivity())
				.setDomain(LPHttpApi.API_YUSHITAI)
				.url("/api/com.calrero.sec.yst.get-nc-info")
				.doRequest(new INet.RequestCallBack<AccountInfoVoResult>() {

					@Override
					public void onSuccess(AccountInfoVoResult result) {
						mView.loadComplete(result);
					}

					@Override
					public void onFail(AccountInfoVoResult result) {
						super.onFail(result);
						mView.loadFail(result.msg);
					}

					@Override
					public void noNet(HttpErrorProxy error) {
						super.noNet(error);
						mView.noNet();
					}
				});
	}

}
