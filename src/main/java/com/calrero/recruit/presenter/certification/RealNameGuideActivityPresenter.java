/*
 * Runs the real-name identity check. It validates the name and ID number locally, asks the server
 * whether the identity may be submitted, then either opens face authentication for cardType "1" or
 * opens a customer-service assisted page for other card types. The server failure code 20009 opens
 * a confirm dialog that lets the user submit anyway, taking the same two routes. Local rejects and
 * all server failures are logged with TapeLog. A separate call clears a pre-authorization by card
 * number.
 */
package com.calrero.recruit.presenter.certification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.certification.CustomerServiceToAssistActivity;
import com.calrero.recruit.net.param.auth.ClearPreAuthParam;
import com.calrero.recruit.net.param.auth.RealNameParam;
import com.calrero.recruit.net.result.RealNameCountResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.TapeLog;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IRealNameGuideActivityView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

public class RealNameGuideActivityPresenter {

	private IRealNameGuideActivityView mView;
	private Context mContext;

	public RealNameGuideActivityPresenter(Context context, IRealNameGuideActivityView view) {
		this.mContext = context;
		this.mView = view;
	}

	/**
	 * 提交认证
	 */
	public void check(final String userName, final String cardNum, final String cardType) {
		// Local checks run before any request; each rejects with a toast, a log entry and an early
		// return.
		if (TextUtils.isEmpty(userName)) {
			LPToast.normal("请输入正确的姓名");
			TapeLog.create("REAuth").setCode("realname_face_failed")
					.setType("realname_face_1").setMsg("请输入正确的姓名").send();
			return;
		}
		// Only cardType "1" has its length checked: 18 characters pass, while 17, for example, is
		// rejected. Other card types skip this check.
		if ("1".equals(cardType) && cardNum.length() != 18) {
			LPToast.normal("请输入正确的身份证号");
			TapeLog.create("REAuth").setCode("realname_face_failed")
					.setType("realname_face_1").setMsg("请输入正确的身份证号").send();
			return;
		}
		Loading.getInstance().loading(mView.getActivity());
		new ENet<RealNameCountResult>(mContext)
				.url("/api/com.calrero.rcert.identity.submit-identity-cert-before-check")
				.param(new RealNameParam(userName, cardNum, cardType))
				.clazz(RealNameCountResult.class)
				.doRequest(new INet.RequestCallBack<RealNameCountResult>() {
					@Override
					public void onSuccess(RealNameCountResult result) {
						// The overlay stays up on the face-auth route, while checkSuccessfulOther
						// removes it itself.
						if ("1".equals(cardType)) {
							checkSuccessful(userName, cardNum);
						} else {
							checkSuccessfulOther(userName, cardNum, cardType);
						}
					}

					@Override
					public void onFail(RealNameCountResult result) {
						super.onFail(result);
						Loading.getInstance().remove();
						// The two code checks are independent ifs: 20009 opens the confirm dialog
						// and 20007 is passed to the view. Other codes get only the log entry
						// below, which every failure records with type realname_face_2.
						if ("20009".equals(result.code)) {
							showRealNameAuthDialog(result.msg, userName, cardNum, cardType);
						}
						if ("20007".equals(result.code)) {
							mView.onCheckFail(result.code);
						}
						TapeLog.create("REAuth").setCode("realname_face_failed")
								.setType("realname_face_2").setMsg(result.toString()).send();
					}

					@Override
					public void noNet(HttpErrorProxy error) {
						super.noNet(error);
						Loading.getInstance().remove();
					}
				});
	}

	private void checkSuccessful(String userName, String cardNum) {
		IntentUtil.gotoAliFaceAuth(mView.getActivity(), userName, cardNum, false);
	}

	// 通过客服认证
	private void checkSuccessfulOther(String userName, String cardNum, String cardType) {
		// Removes the overlay left up by check's onSuccess before leaving for the assisted page.
		// The card details travel as intent extras.
		Loading.getInstance().remove();
		Intent intent = new Intent(mContext, CustomerServiceToAssistActivity.class);
		intent.putExtra("user_name", userName);
		intent.putExtra("card_type", cardType);
		intent.putExtra("card_number", cardNum);
		mContext.startActivity(intent);
	}

	/**
	 * 清除预授权
	 */
	public void clearPreAuth(final String cardNum) {
		// Only success is handled, with a toast, and no loading overlay is shown.
		new ENet<BaseResult>(mContext)
				.url("/api/com.calrero.rcert.identity.check-and-unbind-repeat-id-cert-limit-by-cert-num")
				.param(new ClearPreAuthParam(cardNum)).clazz(BaseResult.class)
				.doRequest(new INet.RequestCallBack<BaseResult>() {
					@Override
					public void onSuccess(BaseResult result) {
						LPToast.normal(mContext.getResources().getString(
								R.string.recruit_clear_auth_success));
					}
				});
	}

	/**
	 * 提示是否继续实名认证
	 */
	private void showRealNameAuthDialog(String txt, final String userName, final String cardNum, final String cardType) {
		// Clicks do not auto-dismiss (setClickAutoDismiss(false)), so each button dismisses the
		// dialog itself. The left button returns focus to the name field for editing.
		new LPTenoCommonDialog.Builder().setContent(txt).setLeftBtnText("返回修改").setRightBtnText("确认提交").setCancelable(true).setOutCancelable(true)
				.setClickAutoDismiss(false).setListener(new LPCommonDialogListener() {
					@Override
					public void onLeftBtnClick(LPTenoCommonDialog dialog) {
						dialog.dismiss();
						mView.getInputName().requestFocus();
					}

					@Override
					public void onRightBtnClick(LPTenoCommonDialog dialog) {
						dialog.dismiss();
						// Continues as if the server check had passed. The overlay is shown again
						// for cardType "1" because onFail already removed it and checkSuccessful
						// does not show one.
						if ("1".equals(cardType)) {
							Loading.getInstance().loading(mView.getActivity());
							checkSuccessful(userName, cardNum);
						} else {
							checkSuccessfulOther(userName, cardNum, cardType);
						}
					}
				}).show(mView.getActivity());
	}
}
