/*
 * Starts CMB payments and holds the one listener the payment screen reports back to. pay stores
 * the listener, then launches either a caller-supplied activity or CMBActivity with the order
 * model and display flags as extras; that activity calls payIt with a CMB API it created. payIt
 * sends the request straight to the SDK when the CMB app is installed, and otherwise opens a
 * custom H5 activity or lets the SDK jump, reporting failure through the listener when that cannot
 * start. Since the listener is shared, a new pay call replaces the listener of any payment still
 * in progress.
 */
package com.calrero.pay.cmb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cmbapi.CMBApi;
import cmbapi.CMBRequest;

import com.calrero.pay.common.CmbPayModel;
import com.calrero.pay.common.ErrorCode;
import com.calrero.pay.common.PayClientError;
import com.calrero.pay.common.PayListener;
import com.calrero.pay.common.PayType;

public class CmbPay {

    static class Handler {
        public static CmbPay cmbPay = new CmbPay();
    }

    public static CmbPay getInstance() {
        return Handler.cmbPay;
    }

    /**
     * Set by pay, then read and cleared by CMBActivity once a response arrives.
     */
    private PayListener cmbPayListener;

    public PayListener getCmbPayListener() {
        return cmbPayListener;
    }

    public void setCmbPayListener(PayListener cmbPayListener) {
        this.cmbPayListener = cmbPayListener;
    }

    /**
     * The extra keys must match those CMBActivity reads in onCreate. Only mActivity[0] is used:
     * passing MyPayActivity.class starts that class, passing none starts CMBActivity, and the
     * default path launches nothing when cmbPayModel is null. The listener is stored even when
     * nothing is launched.
     */
    public void pay(Context context, CmbPayModel cmbPayModel, PayListener cmbPayListener, boolean isShowNavigationBar,
            boolean isCustomH5, Class customClass, Class... mActivity) {
        setCmbPayListener(cmbPayListener);
        if (mActivity != null && mActivity.length > 0 && mActivity[0] != null) {
            Intent intent = new Intent(context, mActivity[0]);
            intent.putExtra("CmbPayModel", cmbPayModel);
            intent.putExtra("isShowNavigationBar", isShowNavigationBar);
            intent.putExtra("isCustomH5", isCustomH5);
            intent.putExtra("customClass", customClass);
            context.startActivity(intent);
        } else if (cmbPayModel != null) {
            Intent intent = new Intent(context, CMBActivity.class);
            intent.putExtra("CmbPayModel", cmbPayModel);
            intent.putExtra("isShowNavigationBar", isShowNavigationBar);
            intent.putExtra("isCustomH5", isCustomH5);
            intent.putExtra("customClass", customClass);
            context.startActivity(intent);
        }
    }

    public void payIt(Activity activity, CMBApi mApi, CmbPayModel cmbPayModel, PayListener cmbPayListener,
            boolean isShowNavigationBar, boolean isCustomH5, Class customClass) {
        // A null mApi, activity or cmbPayModel makes this a silent no-op, with no request and no
        // callback.
        if (mApi != null && activity != null) {
            if (cmbPayModel != null) {
                if (mApi.isCMBAppInstalled()) {
                    CMBRequest request = new CMBRequest();
                    request.requestData = cmbPayModel.getRequestData();
                    request.CMBJumpAppUrl = cmbPayModel.getJumpUrl();
                    request.method = cmbPayModel.getMethod();
                    // Only this installed-app path uses the caller's navigation bar flag.
                    request.isShowNavigationBar = isShowNavigationBar;
                    String cmbH5Url = cmbPayModel.getH5Url();
                    if (TextUtils.isEmpty(cmbH5Url)) {
                        cmbH5Url = "http://121.15.180.66:801/netpayment/BaseHttp.dll?H5PayJsonSDK";
                    }
                    // The version is appended with a leading "&", so a URL ending in "?a=1" with
                    // version 2 becomes "?a=1&cmbpbsdk_version=2".
                    request.CMBH5Url = cmbH5Url + String.format("&cmbpbsdk_version=%s", mApi.getApiVersion());
                    mApi.sendReq(request);

                } else { // CMB app not installed: open the custom H5 page or let the SDK jump
                    if (isCustomH5) {
                        if (customClass != null) {
                            try {
                                CMBRequest cmbPayRequest = getCMBRequestByInput(cmbPayModel, mApi.getApiVersion());
                                Intent intent1 = new Intent(activity, customClass);
                                intent1.putExtra("url", cmbPayRequest.CMBH5Url);
                                intent1.putExtra("method", cmbPayRequest.method);
                                intent1.putExtra("requestData", cmbPayRequest.requestData);
                                // The result comes back to CMBActivity.onActivityResult, which
                                // passes it to the SDK so onResp can report the outcome.
                                activity.startActivityForResult(intent1, 1);
                            } catch (Exception e) {
                                // Any failure while building the request or starting the activity
                                // is reported as a payment failure.
                                if (cmbPayListener != null) {
                                    String businessOrderId = cmbPayModel != null ? cmbPayModel.getBusinessOrderId() : "";
                                    cmbPayListener.payFailure(PayType.CMBPAY, businessOrderId,
                                            new PayClientError(1, ErrorCode.FAIL, "支付失败"));
                                }
                            }
                        } else if (cmbPayListener != null) {
                            // Custom H5 was asked for but no activity class was given, so the
                            // payment fails at once.
                            cmbPayListener.payFailure(PayType.CMBPAY, cmbPayModel.getBusinessOrderId(),
                                    new PayClientError(1, ErrorCode.FAIL, "支付失败"));
                        }
                    } else {
                        // Neither the app nor a custom page is available, so the SDK is handed the
                        // request and chooses how to open it.
                        autoJump(mApi, cmbPayModel, cmbPayListener);
                    }
                }
            }
        }
    }

    /**
     * Sends the request when either URL is non-empty and turns an IllegalArgumentException from
     * sendReq into a payFailure callback; other exceptions reach the caller.
     */
    private void autoJump(CMBApi mApi, CmbPayModel cmbPayModel, PayListener cmbPayListener) {
        CMBRequest cmbPayRequest = getCMBRequestByInput(cmbPayModel, mApi.getApiVersion());
        String businessOrderId = cmbPayModel != null ? cmbPayModel.getBusinessOrderId() : "";
        if (!TextUtils.isEmpty(cmbPayRequest.CMBH5Url) || !TextUtils.isEmpty(cmbPayRequest.CMBJumpAppUrl)) {
            try {
                mApi.sendReq(cmbPayRequest);
            } catch (IllegalArgumentException e) {
                if (cmbPayListener != null) {
                    cmbPayListener.payFailure(PayType.CMBPAY, businessOrderId,
                            new PayClientError(1, ErrorCode.FAIL, "支付失败"));
                }
            }
        } else {
            if (cmbPayListener != null) {
                cmbPayListener.payFailure(PayType.CMBPAY, businessOrderId,
                        new PayClientError(1, ErrorCode.FAIL, "支付失败"));
            }
        }
    }

    /**
     * Gives the H5 URL the same default and version suffix as payIt, so the returned CMBH5Url is
     * never empty.
     */
    private CMBRequest getCMBRequestByInput(CmbPayModel cmbPayModel, String apiVersion) {

        String s_reqData = cmbPayModel.getRequestData();
        String cmbJumpAppUrl = cmbPayModel.getJumpUrl();
        String cmbH5Url = cmbPayModel.getH5Url();
        if (TextUtils.isEmpty(cmbH5Url)) {
            cmbH5Url = "http://121.15.180.66:801/netpayment/BaseHttp.dll?H5PayJsonSDK";
        }
        cmbH5Url = cmbH5Url + String.format("&cmbpbsdk_version=%s", apiVersion);
        String s_method = cmbPayModel.getMethod();
        // Always true here, whatever flag was passed to pay.
        boolean isShowNavigationBar = true;
        CMBRequest cmbPayRequest = new CMBRequest();
        cmbPayRequest.requestData = s_reqData;
        cmbPayRequest.CMBJumpAppUrl = cmbJumpAppUrl;
        cmbPayRequest.CMBH5Url = cmbH5Url;
        cmbPayRequest.method = s_method;
        cmbPayRequest.isShowNavigationBar = isShowNavigationBar;
        return cmbPayRequest;
    }
}
