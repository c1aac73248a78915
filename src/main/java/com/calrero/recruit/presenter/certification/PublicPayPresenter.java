/*
 * Drives certification by public-account bank transfer: it fetches the receiving account details,
 * fetches the transfer amount, and submits or supplements the transfer certification. Account
 * lookups report to the view. The two submissions hand their result to RecruitDispatchManager,
 * which decides what happens next. Submissions override only success here, so failure and
 * no-network get no callback from this class.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.param.auth.GetCompanyManagerParam;
import com.calrero.recruit.net.param.auth.PublicPayAccountParam;
import com.calrero.recruit.net.param.auth.PublicPayAuthParam;
import com.calrero.recruit.net.result.PublicPayAmountResult;
import com.calrero.recruit.net.result.PublicPayResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IPublicPayView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class PublicPayPresenter {

	/**
	 * Null-checked only in getPayAmount's success branch.
	 */
	private IPublicPayView mView;

	public PublicPayPresenter(IPublicPayView mView) {
		this.mView = mView;
	}

	//获取对公转账账号信息
	public void getAccountInfo(Context context, GetCompanyManagerParam param) {
		new ENet<PublicPayResult>(context)
				.url("/api/com.calrero.rcert.incumbency.get-public-public-transfers-info")
				.param(param)
				.clazz(PublicPayResult.class)
				.doRequest(new INet.RequestCallBack<PublicPayResult>() {
					
					@Override
					public void onSuccess(PublicPayResult result) {
						// Null data is treated like a failed request, so the view has one error
						// state for both.
						if (result.data != null) {
							mView.showBankInfoSuccess(result.data);
						} else {
							mView.showError();
						}
					}
					
					@Override
					public void onFail(PublicPayResult result) {
						super.onFail(result);
						mView.showError();
					}
					
					@Override
					public void noNet(HttpErrorProxy error) {
						super.noNet(error);
						// No network gets its own view state, separate from showError.
						mView.showNoNet();
					}
				});
	}
	
	// 获取转账金额
	public void getPayAmount(Context context,PublicPayAccountParam param) {
		new ENet<PublicPayAmountResult>(context)
				.url("/api/com.calrero.rcert.incumbency.get-public-public-transfers-money")
				.param(param)
				.clazz(PublicPayAmountResult.class)
				.doRequest(new INet.RequestCallBack<PublicPayAmountResult>() {
					@Override
					public void onSuccess(PublicPayAmountResult result) {
						// The amount is shown only when data, the view and a non-empty money
						// string are all present. In every other case, including failures, the
						// view is not called.
						if (result.data != null &&
								mView != null && !TextUtils.isEmpty(result.data.money)) {
							mView.showBankAmountSuccess(result.data);
						}
					}
				});
	}
	
	// 提交对公打款信息进行认证
	public void submitPayCertify(final Context context, PublicPayAuthParam param) {
		new ENet<CompanyCertifyResult>(context)
				.param(param)
				.clazz(CompanyCertifyResult.class)
				.url("/api/com.calrero.rcert.incumbency.submit-public-public-transfers-cert")
				.doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {

					@Override
					public void onSuccess(CompanyCertifyResult result) {
						// A non-empty incumbencyCertifyStatus goes straight to
						// dispatchIncumbencyResult. Null data or an empty status falls back to
						// getIncumbencyInfo to fetch the state again.
						if (result.data != null) {
							if (!TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
								RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
							} else {
								RecruitDispatchManager.getIncumbencyInfo(context);
							}
						} else {
							RecruitDispatchManager.getIncumbencyInfo(context);
						}
					}
				});
	}

	/**
	 * Submits a supplementary transfer certification with a no-argument BaseCertificateParam and
	 * routes the result the same way as submitPayCertify.
	 */
	public void supplyPayCertify(final Context context) {
		new ENet<CompanyCertifyResult>(context)
				.param(new BaseCertificateParam())
				.clazz(CompanyCertifyResult.class)
				.url("/api/com.calrero.rcert.incumbency.submit-supplement-pub-pub-trans-cert")
				.doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {

					@Override
					public void onSuccess(CompanyCertifyResult result) {
						if (result.data != null) {
							if (!TextUtils.isEmpty(result.data.incumbencyCertifyStatus)) {
								RecruitDispatchManager.dispatchIncumbencyResult(context, result.data);
							} else {
								RecruitDispatchManager.getIncumbencyInfo(context);
							}
						} else {
							RecruitDispatchManager.getIncumbencyInfo(context);
						}
					}
				});
	}
}
