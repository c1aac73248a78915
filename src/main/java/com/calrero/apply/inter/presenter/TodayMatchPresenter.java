/*
 * Builds a negative-feedback request for one job and sends it. A toast confirms success only when
 * the user chose to drop the card, and a network error shows nothing.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.inter.view.ITodayMatchView;
import com.calrero.apply.util.Utils;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.net.param.PositionNegativeFeedbackParam;
import com.calrero.base.net.result.NegativeFeedbackResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

/**
 * Sends the "not interested" feedback for a card the user dropped from today's matches.
 */
public class TodayMatchPresenter extends ICommonPresenter {
    private ITodayMatchView iView;

    public TodayMatchPresenter(ITodayMatchView iView) {
        this.iView = iView;
    }

    /**
     * autoClose marks a card removed without the user's choice; only a user's choice is
     * acknowledged with a toast.
     */
    public void positionNegativeFeedback(long jobId, String jobKind, String reasonCode, String asFrom, final boolean autoClose) {
        PositionNegativeFeedbackParam param = new PositionNegativeFeedbackParam();
        param.asFrom = asFrom;
        param.jobId = jobId;
        param.jobKind = jobKind;
        param.reasonCode = reasonCode;
        new ApplyBaseModel().positionNegativeFeedback(param, new NetOperate.SimpleRequestCallBack<NegativeFeedbackResult>() {
            @Override
            public void onResponse(NegativeFeedbackResult result) {
                // The toast needs a handled status, non-null data whose status is true, and
                // autoClose false.
                if (Utils.handleStatus(getContext(iView), result) && result.data != null && result.data.status && !autoClose) {
                    LPToast.normal("反馈成功，将为你优化推荐结果");
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
            }
        });
    }
}
