/*
 * Sends one request to the GATE_WAY_USER_ROLE_SWITCH endpoint with a KindChoiceParam and reports
 * the outcome through KindChoiceListener. A caller builds the model with a context and a param
 * (through the second constructor or setParam), then calls requestData. If either is missing, the
 * listener fails at once. A response reaches onSuccess only when it is non-null and
 * Utils.handleStatus accepts it. A null result, a rejected status or a network error each end in
 * onFailed, and for a network error the message is first shown as a toast when there is one.
 */
package com.calrero.apply.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.net.param.KindChoiceParam;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class KindChoiceModel extends com.calrero.base.mvp.model.BaseModel {
    private Context mContext;
    private KindChoiceParam param;

    public KindChoiceModel(Context context) {
        mContext = context;
    }

    public KindChoiceModel(KindChoiceParam param, Activity activity) {
        this.mContext = activity;
        this.param = param;
    }

    /**
     * The request only goes out when both param and context are set. The one-argument constructor
     * leaves param null, so setParam must be called before this or the listener fails without any
     * network call.
     */
    public void requestData(final KindChoiceListener listener) {
        if (null == this.param || null == mContext) {
            listener.onFailed();
            return;
        }
        NetOperate<BaseResult> operate = new NetOperate<>(mContext);
        operate.urlV1(BaseUrlConstants.GATE_WAY_USER_ROLE_SWITCH)
                .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        if (null == result) {
                            if (null != listener) {
                                listener.onFailed();
                            }
                            return;
                        }
                        // A false return from Utils.handleStatus routes to onFailed even though a
                        // result did arrive, so onSuccess only ever sees results whose status it
                        // accepted.
                        if (!Utils.handleStatus(mContext, result)) {
                            if (null != listener) {
                                listener.onFailed();
                            }
                            return;
                        }

                        if (null != listener) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        if (null != listener) {
                            // The toast needs a non-null proxy with a non-empty message, but
                            // onFailed fires either way. Both sit inside the listener check, so
                            // with no listener the error is not shown either.
                            if (null != httpErrorProxy && !TextUtils.isEmpty(httpErrorProxy.getMessage())) {
                                LPAlert.showToast(httpErrorProxy.getMessage());
                            }
                            listener.onFailed();
                        }
                    }
                }, BaseResult.class).param(this.param).doRequestV1();
    }

    public interface KindChoiceListener {
        void onSuccess(BaseResult result);
        void onFailed();
    }

    /**
     * Replaces the param used by the next requestData call; setting it to null makes that call
     * fail immediately.
     */
    public void setParam(KindChoiceParam param) {
        this.param = param;
    }
}
