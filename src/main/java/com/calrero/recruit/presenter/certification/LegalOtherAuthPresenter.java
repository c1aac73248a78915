/*
 * Drives the legal-person authorization step of company certification: reading the current
 * authorization record, sending an authorization link to a phone, and submitting the
 * authorization, each as one request whose callbacks report to the view. A loading overlay is
 * shown before each request and removed in every callback. After a link is sent, the record is
 * fetched again, so the view refreshes through the same invalidSuccess path as the first load.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.auth.SendLegalAuthLinkParam;
import com.calrero.recruit.net.param.auth.SocialSecurityValidParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.LegalOtherAuthResult;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ILegalOtherView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

public class LegalOtherAuthPresenter {

	private ILegalOtherView mView;

	public LegalOtherAuthPresenter(ILegalOtherView mView) {
		this.mView = mView;
	}

	/**
	 * Passes result.data to invalidSuccess. Failure and no network only remove the overlay, so the
	 * view gets no callback in those cases.
	 */
	public void validLegalAuthInfo(Context context, final String compName) {
		Loading.getInstance().loading(context);
		new ENet<LegalOtherAuthResult>(context)
				.param(new SocialSecurityValidParam(compName))
				.clazz(LegalOtherAuthResult.class)
				.url("/api/com.calrero.rcert.incumbency.get-legal-person-authorization-record")
				.doRequest(new INet.RequestCallBack<LegalOtherAuthResult>() {

					@Override
					public void onSuccess(LegalOtherAuthResult result) {
						Loading.getInstance().remove();
						mView.invalidSuccess(result.data);
					}

					@Override
					public void onFail(LegalOtherAuthResult result) {
						super.onFail(result);
						Loading.getInstance().remove();
					}

					@Override
					public void noNet(HttpErrorProxy error) {
						super.noNet(error);
						Loading.getInstance().remove();
					}
				});
	}

	public void sendAuthLink(final Context context, final String compName,
			String areaCode, final String phoneNum) {
		// The area code gets a "00" prefix and is sent apart from the local number; e.g. area code
		// "86" is sent as "0086".
		String phone = "00" + areaCode;
		Loading.getInstance().loading(context);
		new ENet<BaseResult>(context)
				.param(new SendLegalAuthLinkParam(compName, phone, phoneNum))
				.clazz(BaseResult.class)
				.setShowToast(false)
				.url("/api/com.calrero.rcert.incumbency.send-legal-person-authorization")
				.doRequest(new INet.RequestCallBack<BaseResult>() {

					@Override
					public void onSuccess(BaseResult result) {
						Loading.getInstance().remove();
						// Re-fetching shows the overlay again, which is why it is removed on the
						// line above.
						validLegalAuthInfo(context,compName);
					}

					@Override
					public void onFail(BaseResult result) {
						super.onFail(result);
						Loading.getInstance().remove();
						// Codes equal to LIMITED_CODE open the view's dialog with the server
						// message. Any other failure shows the message as a toast, since this
						// request was built with setShowToast(false).
						if (LIMITED_CODE.equals(result.code)) {
							mView.limitedErrorDialog(result.msg);
						} else {
							LPToast.normal(result.getMsg());
						}
					}

					@Override
					public void noNet(HttpErrorProxy error) {
						super.noNet(error);
						Loading.getInstance().remove();
						LPToast.normal(context.getResources().getString(R.string.recruit_net_not_work));
					}
				});
	}

	/**
	 * Sends the same company and phone fields as sendAuthLink, this time to submit the
	 * certification itself.
	 */
	public void submitLegalAuth(final Context context, String compName,
			String areaCode, String phoneNum) {
		String phone = "00" + areaCode;
		Loading.getInstance().loading(context);
		new ENet<CompanyCertifyResult>(context)
				.param(new SendLegalAuthLinkParam(compName, phone, phoneNum))
				.clazz(CompanyCertifyResult.class)
				.url("/api/com.calrero.rcert.incumbency.submit-legal-person-authorization-cert")
				.setShowToast(false)
				.doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {

					@Override
					public void onSuccess(CompanyCertifyResult result) {
						Loading.getInstance().remove();
						// A non-empty incumbencyCertifyStatus is dispatched directly; null data or
						// an empty status falls back to getIncumbencyInfo.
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

					@Override
					public void onFail(CompanyCertifyResult result) {
						super.onFail(result);
						Loading.getInstance().remove();
						if (LIMITED_CODE.equals(result.code)) {
							mView.limitedErrorDialog(result.msg);
						} else {
							LPToast.normal(result.getMsg());
						}
					}

					@Override
					public void noNet(HttpErrorProxy error) {
						super.noNet(error);
						Loading.getInstance().remove();
						LPToast.normal(context.getResources().getString(R.string.recruit_net_not_work));
					}
				});
	}

	/**
	 * Server result code that sendAuthLink and submitLegalAuth route to limitedErrorDialog instead
	 * of a toast.
	 */
	private static final String LIMITED_CODE = "30025";
}
