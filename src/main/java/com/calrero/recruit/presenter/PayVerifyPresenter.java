/*
 * Runs a resource check, exchange and recharge-payment screen. check stores the server's
 * distribution result, and success builds the success screen from it, so success depends on an
 * earlier successful check. exchange calls success once the server accepts the exchange. Failures
 * in check and exchange show a one-button dialog with the server message that closes the screen
 * when tapped. Recharge orders are created by amount and paid through PayUtils. mOrder is recorded
 * for checkResult and logged under the scene code that setSceneCode derived from the product's
 * recharge scene.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrero.pay.common.PayType;
import com.calrero.recruit.activity.PayVerifySuccessActivity;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.net.param.CheckPayParam;
import com.calrero.recruit.net.param.CreateRechargeOrderParam;
import com.calrero.recruit.net.param.DistributionResourcesCheckParam;
import com.calrero.recruit.net.param.ExchangeResourceParam;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.CheckPayResult;
import com.calrero.recruit.net.result.DistributionResourcesCheckResult;
import com.calrero.recruit.net.result.PayResult;
import com.calrero.recruit.net.result.ProductPayInfoResult;
import com.calrero.recruit.net.result.ShowLeadsResult;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.PayUtils;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IPayVerifyView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PayVerifyPresenter
{
	private Context mContext;
	private IPayVerifyView mView;
	/**
	 * Filled only by a successful check; success dereferences its data fields, so it must be
	 * non-null by then.
	 */
	private DistributionResourcesCheckResult mCheckResult;
	/**
	 * Scene code sent with the security log; null until setSceneCode maps a known recharge scene.
	 */
	private String mSceneCode;
	/**
	 * Business order id of the last created recharge order, used by checkResult and submitLog.
	 */
	private String mOrder;

	public PayVerifyPresenter(Context context, IPayVerifyView view)
	{
		mContext = context;
		mView = view;
	}

	public void setSceneCode(ProductPayInfoResult.ProductPayInfo info)
	{
		// A null info or empty scene returns early and keeps any earlier scene code, so submitLog
		// may send null if no mapping ever happened.
		if(info == null || TextUtils.isEmpty(info.rechargeScene))
		{
			return;
		}
		if(!TextUtils.isEmpty(info.rechargeScene))
		{
			// Recharge scenes "5", "9" and "10" leave the scene code unchanged
			switch(info.rechargeScene)
			{
				// Example: rechargeScene "3" sets "S0011", while "7" and "13" both set "S0126".
				case "3":
					mSceneCode = "S0011";
					break;
				case "4":
					mSceneCode = "S0012";
					break;
				case "6":
					mSceneCode = "S0010";
					break;
				case "7":
				case "13":
					mSceneCode = "S0126";
					break;
				case "8":
					mSceneCode = "S0014";
					break;
				case "11":
					mSceneCode = "S0016";
					break;
			}
		}
	}

	public void check(String data)
	{
		// Failures reach the user through the dialog in onFail below, which finishes the view
		// after dismissal.
		new ENet<>(mContext).url("/api/com.calrero.resourceintegration.resource.app.distribution-resources-check").setShowToast(false).clazz(DistributionResourcesCheckResult.class).param(new DistributionResourcesCheckParam(data)).doRequest(
				new INet.RequestCallBack<DistributionResourcesCheckResult>()
				{
					@Override
					public void onSuccess(DistributionResourcesCheckResult data)
					{
						// Stored for the later call to success, which reads the messages and links
						// from it.
						mCheckResult = data;
						mView.checkSuccess();
					}

					@Override
					public void onFail(DistributionResourcesCheckResult data)
					{
						super.onFail(data);
						// The dialog shows the server's msg; tapping the button dismisses it and
						// then finishes the view, ending the flow.
						new BaseOneButtonDialog(mContext).setConnect(data.msg).setButton("知道了").setAction(new BaseOneButtonDialog.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog)
							{
								dialog.dismiss();
								mView.finish();
							}
						}).show(mView.getTraceCode());
					}
				});
	}

	public void success()
	{
		// Copies the success message, jump and return texts and links from the stored check
		// result, plus the view's scene and trace code, into the success screen.
		PayVerifySuccessActivity.Builder().setSuccessData(mCheckResult.data.successMessage).setJumpDesc(mCheckResult.data.jumpDesc).setJumpLinkUrl(mCheckResult.data.jumpLinkUrl).setReturnDesc(
				mCheckResult.data.returnDesc).setReturnLinkUrl(mCheckResult.data.returnLinkUrl).setRechargeScene(mView.getScene()).setTraceCode(mView.getTraceCode()).start(mContext);
		// Finishes this screen after starting the success screen, so the user does not return to
		// it.
		mView.finish();
	}

	public void exchange(String data)
	{
		new ENet<>(mContext).param(new ExchangeResourceParam(data)).url("/api/com.calrero.resourceintegration.resource.app.exchange-resource").setShowToast(false).doRequest(new INet.RequestCallBack<BaseResult>()
		{
			@Override
			public void onSuccess(BaseResult data)
			{
				// A successful exchange goes straight to the success screen using the result
				// stored by check.
				success();
			}

			@Override
			public void onFail(BaseResult data)
			{
				super.onFail(data);
				new BaseOneButtonDialog(mContext).setConnect(data.msg).setButton("知道了").setAction(new BaseOneButtonDialog.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog)
					{
						dialog.dismiss();
						mView.finish();
					}
				}).show(mView.getTraceCode());
			}
		});
	}

	public void createOrderForAliPay(String data)
	{
		CreateRechargeOrderParam params = GsonUtils.jsonToBean(data, CreateRechargeOrderParam.class);
		// Uses the by-amount order endpoint with a CreateRechargeOrderParam, unlike the
		// fixed-order flow in PayMethodPresenter.
		new ENet<PayResult>(mView.getActivity()).clazz(PayResult.class).param(params).url("/api/com.calrero.vas4r.order.app.generate-order-sign-info-by-amount").doRequest(new INet.RequestCallBack<PayResult>()
		{
			@Override
			public void onSuccess(PayResult payResult)
			{
				if(payResult != null && payResult.data != null)
				{
					// Set before submitLog, which copies mOrder into the log map.
					mOrder = payResult.data.businessOrderId;
					PayUtils.startPay(mView.getActivity(),payResult, PayType.ALIPAY);
					mView.payComplete();
					submitLog();
				}
			}
		});
	}

	public void createOrderForWxPay(String data)
	{
		CreateRechargeOrderParam params = GsonUtils.jsonToBean(data, CreateRechargeOrderParam.class);
		new ENet<PayResult>(mView.getActivity()).clazz(PayResult.class).param(params).url("/api/com.calrero.vas4r.order.app.generate-order-sign-info-by-amount").doRequest(new INet.RequestCallBack<PayResult>()
		{
			@Override
			public void onSuccess(PayResult payResult)
			{
				if(payResult != null && payResult.data != null)
				{
					mOrder = payResult.data.businessOrderId;
					// WECHATPAY variant; apart from the pay type and the extra true flag to
					// startPay, it matches the ALIPAY flow above.
					PayUtils.startPay(mView.getActivity(),payResult, PayType.WECHATPAY,true);
					mView.payComplete();
					submitLog();
				}
			}
		});
	}

	public void checkResult()
	{
		new ENet<>(mView.getActivity()).param(new CheckPayParam(mOrder)).clazz(CheckPayResult.class).url("/api/com.calrero.vas4r.order.app.get-pay-status").doRequest(new INet.RequestCallBack<CheckPayResult>()
		{
			@Override
			public void onSuccess(CheckPayResult data)
			{
				mView.payEnd(data.data.isPaySuc);
			}

			@Override
			public void onFail(CheckPayResult data)
			{
				super.onFail(data);
				// Request failure and a missing network both report the payment as not successful.
				mView.payEnd(false);
			}

			@Override
			public void noNet(HttpErrorProxy httpErrorProxy)
			{
				super.noNet(httpErrorProxy);
				mView.payEnd(false);
			}
		});
	}

	/**
	 * 提交安全协议日志
	 */
	private void submitLog()
	{
		Map<String, String> map = new HashMap<>();
		map.put("orderId", mOrder);
		// Logs under mSceneCode, so the scene comes from whatever setSceneCode last mapped.
		new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam(mSceneCode, 2, map, Arrays.asList("A0004")));
	}


	public void isShowLeads(){
		new ENet<>(mContext).url("/api/com.calrero.future.semleads.show-app-leads").doRequest(new INet.RequestCallBack<ShowLeadsResult>()
		{
			@Override
			public void onSuccess(ShowLeadsResult data)
			{
				// A reply without data leaves the view untouched, so leads are shown only when the
				// server returns data.
				if (data.data!=null){
					mView.showLeads(data.data);
				}
			}
		});
	}
}
