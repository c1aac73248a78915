/*
 * Sends the request to GATE_WAY_RES_OPEN_TO_ALL and reports the outcome through
 * OpenResToAllListener. The NetOperate is built on the first call and kept in mOpt, and mListener
 * holds the listener that the shared callback calls.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.event.JobSearchPrivacyEvent;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class OpenResToAllModel {
    private Context mContext;
    private NetOperate mOpt;
    private OpenResToAllListener mListener;

    public OpenResToAllModel(Context context) {
        this.mContext = context;
    }

    /**
     * Does nothing, and never calls the listener, when the context is null.
     */
    public void handleRequest(final OpenResToAllListener listener) {
        if (mContext == null) {
            return;
        }
        // The request is built once and reused. Its callback notifies the listener of the
        // latest call.
        mListener = listener;
        if (mOpt == null) {
            mOpt = new NetOperate<BaseResult>(mContext).urlV1(BaseUrlConstants.GATE_WAY_RES_OPEN_TO_ALL)
                    .callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {

                        @Override
                        public void onResponse(BaseResult result) {
                            // Utils.handleStatus decides whether the call succeeded. On success a
                            // JobSearchPrivacyEvent with "" is posted before the listener is told,
                            // so event subscribers run first.
                            if (Utils.handleStatus(mContext, result)) {
                                EventBus.getDefault().post(new JobSearchPrivacyEvent(""));
                                mListener.success(result);
                            } else {
                                mListener.failed();
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                            // Network errors and failed statuses both end in the same failed()
                            // call, so the listener cannot tell them apart.
                            mListener.failed();
                        }
                    }, BaseResult.class);
        }
        mOpt.doRequestV1();
    }


    public interface OpenResToAllListener {
        void success(BaseResult separateRootLabelForm);

        void failed();
    }


}
