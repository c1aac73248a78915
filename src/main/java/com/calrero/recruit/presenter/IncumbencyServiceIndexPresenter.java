/*
 * Drives two steps of a manual video certification. invalidTime asks whether a manual video
 * request can be submitted and passes the answer, with the caller's video flag, to the view.
 * startChatVideo fetches the video info and starts the video chat with the returned value. Both
 * requests send a BaseCertificateParam and name their result class explicitly.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.auth.BaseCertificateParam;
import com.calrero.recruit.net.result.auth.IncumbencyServiceInvalidResult;
import com.calrero.recruit.net.result.auth.IncumbencyVideoInfoAuthResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ICustomerServiceIndexView;
import com.calrero.widget.toast.LPToast;

public class IncumbencyServiceIndexPresenter {

    private ICustomerServiceIndexView mView;

    public IncumbencyServiceIndexPresenter(ICustomerServiceIndexView view) {
        mView = view;
    }

    public void invalidTime(Context context, final boolean video) {
        new ENet<IncumbencyServiceInvalidResult>(context).url("/api/com.calrero.rcert.incumbency.check-can-submit-manual-video-cert")
                .param(new BaseCertificateParam())
                .clazz(IncumbencyServiceInvalidResult.class).doRequest(new INet.RequestCallBack<IncumbencyServiceInvalidResult>() {
            @Override
            public void onSuccess(IncumbencyServiceInvalidResult invalidResult) {
                // A null view or null data skips the callback silently. The video flag is passed
                // through unchanged from the caller.
                if (mView != null && invalidResult.data != null) {
                    mView.invalidTime(video, invalidResult.data.resultData, "...");
                }
            }
        });
    }

    public void startChatVideo(Context context) {
        new ENet<IncumbencyVideoInfoAuthResult>(context)
                .url("/api/com.calrero.rcert.incumbency.get-manual-video-info")
                .param(new BaseCertificateParam())
                .clazz(IncumbencyVideoInfoAuthResult.class)
                .doRequest(new INet.RequestCallBack<IncumbencyVideoInfoAuthResult>() {
                    @Override
                    public void onSuccess(IncumbencyVideoInfoAuthResult mAuthResult) {
                        // A missing data object, a missing view, or a resultData of zero or below
                        // all show a generic network-error toast and do not start the chat. For
                        // example, resultData 0 is rejected while 1 is passed on.
                        if (mAuthResult.data == null || mView == null || mAuthResult.data.resultData <= 0) {
                            LPToast.normal("网络异常");
                            return;
                        }
                        mView.startChatVideo(mAuthResult.data.resultData);
                    }
                });
    }
}
