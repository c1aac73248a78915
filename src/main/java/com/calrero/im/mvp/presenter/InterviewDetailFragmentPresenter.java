package com.calrero.im.mvp.presenter;

import android.os.CountDownTimer;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.IInterviewDetailFragmentView;
import com.calrero.im.net.param.AcceptInterviewParam;
import com.calrero.im.net.param.RefuseInterviewParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;

/**
 * 面试详情: accepts or refuses the invitation and counts down the time left to answer it.
 */
public class InterviewDetailFragmentPresenter {

    private final IInterviewDetailFragmentView view;
    private final IMModel imModel = new IMModel();
    private CountDownTimer countDownTimer;

    public InterviewDetailFragmentPresenter(IInterviewDetailFragmentView view) {
        this.view = view;
    }

    /**
     * Counts down the remaining seconds; the view hears when they run out. Nothing is counted when
     * no time is left.
     */
    public void startCountDown(int remainTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (remainTime <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(remainTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                view.onInterviewTimeUp();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops the countdown; the view is going away.
     */
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void acceptInterview(long invitationId) {
        AcceptInterviewParam param = new AcceptInterviewParam(invitationId);
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        imModel.acceptInterview(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)) {
                    return;
                }
                view.onAcceptSuccess();
            }
        });
    }

    public void refuseInterview(long invitationId) {
        RefuseInterviewParam param = new RefuseInterviewParam(invitationId);
        if (!param.isParamValid()) {
            LPToast.normal("参数非法");
            return;
        }
        imModel.refuseInterview(param, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                super.onResponse(result);
                if (!com.calrero.td.base.utils.BaseUtils.handleStatus(imModel.getContext(), result)) {
                    return;
                }
                view.onRefuseSuccess();
            }
        });
    }
}
