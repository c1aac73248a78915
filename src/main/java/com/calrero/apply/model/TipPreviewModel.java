/*
 * Requests a preview from the credit-verify gateway endpoint, offered in two overloads that share
 * the same URL and parameter. The listener overload checks the parsed reply with
 * Utils.handleStatus and reports either success or a failure message to an OnRequestListener. The
 * callback overload passes the caller's SimpleRequestCallBack straight to NetOperate with no
 * status check. Each call builds a new NetOperate on the Context stored at construction.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.net.param.TipPreviewParam;
import com.calrero.apply.net.result.TipPreviewResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class TipPreviewModel {
    private Context mContext;

    public TipPreviewModel(Context context) {
        this.mContext = context;
    }

    public void preview(TipPreviewParam param, OnRequestListener<TipPreviewResult> listener) {
        new NetOperate<TipPreviewResult>(mContext)
                .urlV1(BaseUrlConstants.GATE_WAY_CREDIT_VERIFY_HTML)
                .param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<TipPreviewResult>() {
                    @Override
                    public void onResponse(TipPreviewResult response) {
                        // Only a response that Utils.handleStatus accepts reaches onSuccess. A
                        // rejected response goes to onFail with its msg, and a null response goes
                        // to onFail with "".
                        if (Utils.handleStatus(mContext, response)) {
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFail(response == null ? "" : response.msg);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        // Transport errors also end in onFail, so the listener has one failure
                        // path for both server rejection and network errors; a null listener is
                        // tolerated.
                        if (listener != null) {
                            listener.onFail(httpErrorProxy.getMessage());
                        }
                    }
                }, TipPreviewResult.class);
    }

    /**
     * Here the callback receives every parsed response, including ones the listener overload would
     * turn into onFail.
     */
    public void preview(TipPreviewParam param, NetOperate.SimpleRequestCallBack<TipPreviewResult> callBack) {
        new NetOperate<TipPreviewResult>(mContext)
                .urlV1(BaseUrlConstants.GATE_WAY_CREDIT_VERIFY_HTML)
                .param(param)
                .doRequestV1(callBack, TipPreviewResult.class);
    }
}
