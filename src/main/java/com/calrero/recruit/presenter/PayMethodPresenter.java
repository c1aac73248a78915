/*
 * Starts a paid order and checks whether it was paid. startAliPay and startWxPay parse the JSON
 * order description and ask the server for signed order information. On a usable reply they store
 * the business order id, hand the reply to PayUtils with the matching pay type, tell the view, and
 * upload a log entry carrying that id. checkResult later asks the server for the pay status of the
 * stored id, so it belongs after a successful order creation; every failure path ends in
 * payEnd(false).
 */
package com.calrero.recruit.presenter;

import com.calrero.pay.common.PayType;
import com.calrero.recruit.net.param.CheckPayParam;
import com.calrero.recruit.net.param.CreateOrderParam;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.CheckPayResult;
import com.calrero.recruit.net.result.PayResult;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.PayUtils;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.PayMethodView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PayMethodPresenter
{
	private PayMethodView mView;
	/**
	 * Business order id from the last successful order creation, read by checkResult and
	 * submitLog; null until the first one succeeds.
	 */
	private String mOrder;

	public PayMethodPresenter(PayMethodView view)
	{
		mView = view;
	}

	public void startAliPay(String data)
	{
		createOrderForAliPay(data);
	}

	private void createOrderForAliPay(String data)
	{
		CreateOrderParam params = GsonUtils.jsonToBean(data,CreateOrderParam.class);
		// Only onSuccess is overridden, so a failed request never calls payComplete and mOrder
		// keeps its previous value.
		new ENet<PayResult>(mView.getActivity()).clazz(PayResult.class).param(params).url("/api/com.calrero.vas4r.order.app.generate-order-sign-info").doRequest(new INet.RequestCallBack<PayResult>()
		{
			@Override
			public void onSuccess(PayResult payResult)
			{
				if(payResult != null &&payResult.data != null)
				{
					// Must be set before submitLog runs, because the log entry reads mOrder.
					mOrder = payResult.data.businessOrderId;
					PayUtils.startPay(mView.getActivity(),payResult, PayType.ALIPAY);
					mView.payComplete();
					submitLog();
				}
			}
		});
	}

	public void startWxPay(String data)
	{
		createOrderForWxPay(data);
	}

	private void createOrderForWxPay(String data)
	{
		CreateOrderParam params = GsonUtils.jsonToBean(data,CreateOrderParam.class);
		new ENet<PayResult>(mView.getActivity()).clazz(PayResult.class).param(params).url("/api/com.calrero.vas4r.order.app.generate-order-sign-info").doRequest(new INet.RequestCallBack<PayResult>()
		{
			@Override
			public void onSuccess(PayResult payResult)
			{
				if(payResult != null &&payResult.data != null)
				{
					mOrder = payResult.data.businessOrderId;
					// Same steps as the ALIPAY branch, except the WECHATPAY pay type and the extra
					// true argument passed to startPay.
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
				// A reply without a body or data counts as unpaid rather than throwing.
				if(data == null || data.data == null)
				{
					mView.payEnd(false);
					return;
				}
				mView.payEnd(data.data.isPaySuc);
			}

			@Override
			public void onFail(CheckPayResult data)
			{
				super.onFail(data);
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
		// Uses the fixed scene code "S0022" with one item list, so every order started here logs
		// under the same scene.
		new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam("S0022", 2, map, Arrays.asList("A0004")));
	}
}
