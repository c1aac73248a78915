/*
 * Hosts a CMB payment screen: it reads the order model from its launch intent, creates the CMB API
 * with the order's app id and hands off to CmbPay.payIt. Results return through onNewIntent or
 * onActivityResult, both routed into mApi.handleIntent, which calls onResp. onResp reports to the
 * listener held by the CmbPay singleton, clears it and finishes. If the user comes back to the
 * screen without any response, the next onResume reports an unknown status instead. The other
 * lifecycle overrides only add instrumentation hooks.
 */
package com.calrero.pay.cmb;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.calrero.pay.PayManagerImpl;
import com.calrero.pay.common.CmbPayModel;
import com.calrero.pay.common.ErrorCode;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;

public class CMBActivity extends AppCompatActivity implements CMBEventHandler {
	/**
	 * Filled from the intent in onCreate; when it is missing the activity finishes at once and
	 * mApi is never created.
	 */
	CmbPayModel cmbPayModel = null;
	private CMBApi mApi;
	/**
	 * True until the first onResume ends, so the resume that follows creation is not mistaken for
	 * a return from the payment flow.
	 */
	private boolean isfirst;
	private boolean isCustomH5;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		isfirst = true;
		cmbPayModel = null;
		Class customClass = null;
		try {
			// A wrong type leaves the field null, and any exception while reading extras is
			// swallowed; with no model the activity then finishes below.
			Serializable s = getIntent().getSerializableExtra("CmbPayModel");
			if (s instanceof CmbPayModel) {
				cmbPayModel = (CmbPayModel) s;
			}
			Serializable s1 = getIntent().getSerializableExtra("customClass");
			if (s1 instanceof Class) {
				customClass = (Class) s1;
			}
		} catch (Exception e) {
		}
		boolean isShowNavigationBar = getIntent().getBooleanExtra("isShowNavigationBar", true);
		isCustomH5 = getIntent().getBooleanExtra("isCustomH5", false);
		if (cmbPayModel != null) {
			mApi = CMBApiFactory.createCMBAPI(this, cmbPayModel.getAppId());
			mApi.handleIntent(getIntent(), this);
			CmbPay.getInstance().payIt(this, mApi, cmbPayModel, CmbPay.getInstance().getCmbPayListener(),
					isShowNavigationBar, isCustomH5, customClass);
		} else {
			finish();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// A later resume while not finishing means control came back from the CMB app or H5 page
		// before onResp finished the activity, so the result is reported as unknown and logged
		// with status "2".
		if (!isfirst && !isFinishing()) {
			String businessOrderId = "";
			String businessKey = "";
			String orderNo = "";
			if (cmbPayModel != null) {
				businessOrderId = cmbPayModel.getBusinessOrderId();
				businessKey = cmbPayModel.getBusinessKey();
				orderNo = cmbPayModel.getOrderNo();
			}
			CmbPay.getInstance().getCmbPayListener().payUnKnown(PayType.CMBPAY, businessOrderId);
			PayManagerImpl.getInstance().logRequest(this, businessKey, businessOrderId, PayType.CMBPAY,
					new PayClientError(3, ErrorCode.UNKNOW, "未知支付状态"), orderNo, "2", "", true,
					false);
			finish();
		}
		isfirst = false;
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Results from the custom H5 activity that payIt starts with request code 1 arrive here
		// and get the same SDK handling as new intents.
		mApi.handleIntent(arg2, this);
	}

	@Override
	public void onResp(CMBResponse response) {
		String businessOrderId = "";
		String businessKey = "";
		String orderNo = "";
		if (cmbPayModel != null) {
			businessOrderId = cmbPayModel.getBusinessOrderId();
			businessKey = cmbPayModel.getBusinessKey();
			orderNo = cmbPayModel.getOrderNo();
		}
		// Without a listener nothing is reported or logged, but the activity still finishes.
		if (CmbPay.getInstance().getCmbPayListener() != null) {
			// respCode 0 counts as success and 8 as cancel, and every other code is a failure; the
			// listener error uses 1 as its first argument while the log entry uses 3.
			if (response.respCode == 0) {
				CmbPay.getInstance().getCmbPayListener().paySuccess(PayType.CMBPAY, businessOrderId);
				PayManagerImpl.getInstance().logRequest(this, businessKey, businessOrderId, PayType.CMBPAY, null, orderNo,
						"1", "", true, false);
			} else if (8 == response.respCode) {
				CmbPay.getInstance().getCmbPayListener().payCancel(PayType.CMBPAY, businessOrderId);
				PayManagerImpl.getInstance().logRequest(this, businessKey, businessOrderId, PayType.CMBPAY,
						new PayClientError(3, String.valueOf(response.respCode), response.respMsg),
						orderNo, "3", "", true, false);
			} else {
				CmbPay.getInstance().getCmbPayListener().payFailure(PayType.CMBPAY, businessOrderId,
						new PayClientError(1, String.valueOf(response.respCode), response.respMsg));
				PayManagerImpl.getInstance().logRequest(this, businessKey, businessOrderId, PayType.CMBPAY,
						new PayClientError(3, String.valueOf(response.respCode), response.respMsg),
						orderNo, "2", "", true, false);
			}
			// Cleared so that a second response for the same payment cannot fire the callbacks
			// again.
			CmbPay.getInstance().setCmbPayListener(null);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
