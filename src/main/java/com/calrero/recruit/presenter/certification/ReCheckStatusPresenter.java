/*
 * Loads the user's review status from the API_YUSHITAI domain and routes success, server failure
 * and no network to the view's loadComplete, loadFail and noNet.
 */
package com.calrero.recruit.presenter.certification;

import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IReCheckStatusView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ReCheckStatusPresenter {

	private final IReCheckStatusView mView;

	public ReCheckStatusPresenter(IReCheckStatusView mView) {
		this.mView = mView;
	}

	public void loadStatus() {
		new ENet<ReCheckStatusInfo>(mView.getActivity())
				.setDomain(LPHttpApi.API_YUSHITAI)
				.url("/api/com.calrero.sec.yst.get-user-review-status-info")
				.locker(mView.getActivity())
				.doRequest(new INet.RequestCallBack<ReCheckStatusInfo>() {
					@Override
					public void onSuccess(ReCheckStatusInfo info) {
						mView.loadComplete(info);
					}

					@Override
					public void onFail(ReCheckStatusInfo info) {
						super.onFail(info);
						// Only the server message reaches the view on failure, not the result
						// code.
						mView.loadFail(info.msg);
					}

					@Override
					public void noNet(HttpErrorProxy error) {
						super.noNet(error);
						mView.noNet();
					}
				});
	}

}
