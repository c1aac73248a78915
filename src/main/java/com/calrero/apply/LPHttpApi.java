/*
 * Static helpers that each start one request and turn its asynchronous reply into a listener
 * callback. Every response is checked with Utils.handleStatus before its data is used. Failures
 * are mapped to fixed fallbacks such as onFail, onNotNeedToPerfect or status -1, though not every
 * path reports back. updateLocalPriorApplyCount has no listener and only stores the loaded data in
 * Global.
 */
package com.calrero.apply;

import android.content.Context;

import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.listener.CheckWorkDutyListener;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.listener.ValidateStatusListener;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.result.ApplyPriorInfoResult;
import com.calrero.apply.net.result.ValidateResult;
import com.calrero.apply.net.result.WorkDutyResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.ResumeDataManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.model.UserInfoModel;
import com.calrero.base.net.result.PerfectInfoResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.interfaces.ICommonCallback;

public class LPHttpApi implements ConstantValue {

    /**
     * 获取简历数据
     */
    public static void getResume(final OnRequestListener<ResumeBriefInfoBean> listener) {
        // A null bean from the resume manager is reported as onFail; with a null listener the
        // result is dropped.
        ResumeInfoManager.getInstance().updateResumeInfo(new ICommonCallback<ResumeBriefInfoBean>() {
            @Override
            public void onCommonCallback(ResumeBriefInfoBean infoBean) {
                if (infoBean == null) {
                    if (listener != null) listener.onFail("infoBean == null");
                    return;
                }

                if (listener != null) listener.onSuccess(infoBean);
            }
        });
    }

    /**
     * 检查用户信息
     */
    public static void checkUserResume(final Context context, final OnRequestListener<Boolean> booleanModelListener) {
        // When handleStatus rejects the response, the listener gets neither callback. result.data
        // is stored only when a listener is present, so a null listener also skips
        // ResumeDataManager.setInfo.
        new UserInfoModel(context).getUserInfoStatus(new NetOperate.SimpleRequestCallBack<PerfectInfoResult>() {
            @Override
            public void onResponse(PerfectInfoResult result) {
                if (Utils.handleStatus(context, result)) {
                    if (booleanModelListener != null) {
                        ResumeDataManager.setInfo(result.data);
                        booleanModelListener.onSuccess(true);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (booleanModelListener != null) {
                    booleanModelListener.onFail(error.getMessage());
                }
            }
        });
    }

    // 工作职责完善
    public static void checkWorkDuty(final Context context, final CheckWorkDutyListener listener) {
        // The host's loading view is hidden first when context is a BaseActivity. Only the first
        // seg is passed on. A rejected status, null data, an empty segs list or a network error
        // all lead to onNotNeedToPerfect. listener is dereferenced without a check, so it must not
        // be null.
        new ApplyModel().toCheckWorkDutyV1(new NetOperate.SimpleRequestCallBack<WorkDutyResult>() {
            @Override
            public void onResponse(WorkDutyResult result) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoadingView();
                }

                if (Utils.handleStatus(context, result)) {
                    if (result != null && result.data != null
                            && !ListUtils.isEmpty(result.data.segs)) {
                        WorkDutyResult.SegDto segDto = result.data.segs.get(0);
                        listener.onNeedToPerfect(segDto);
                        return;
                    }
                }

                listener.onNotNeedToPerfect();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                listener.onNotNeedToPerfect();
            }
        });

    }

    // 查询用户认证状态，失败时返回 -1
    public static void checkUserProfessional(final Context context, final ValidateStatusListener listener) {
        // With no listener, no request is sent at all.
        if (listener == null) {
            return;
        }

        // A rejected status, null data or a network error each report -1; otherwise ctfStatus is
        // passed through unchanged.
        new ApplyModel().toCheckUserProfessional(new NetOperate.SimpleRequestCallBack<ValidateResult>() {

            @Override
            public void onResponse(ValidateResult result) {
                if (Utils.handleStatus(context, result)) {
                    if (result != null && result.data != null) {
                        listener.onStatus(result.data.ctfStatus);
                    } else {
                        listener.onStatus(-1);
                    }
                } else {
                    listener.onStatus(-1);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                listener.onStatus(-1);
            }

        });
    }

    /**
     * Maps a status to pass or fail: -1 and 0 fail silently, 1 fails and shows an alert, and any
     * other value passes. For example, -1 from the asynchronous check returns false with no
     * dialog, while 2 returns true.
     */
    public static boolean checkUserProfessional(final Context context, int isoStatus) {
        boolean isPassed = false;
        switch (isoStatus) {
            case -1:
            case 0:
                break;
            case 1:
                LPAlert.showSingleAlert(context, context.getString(R.string.prompt),
                        context.getString(R.string.user_checking), "\u786e\u5b9a", new OnDialogListener() {
                            @Override
                            public void execute() {
                            }
                        });
                break;
            default:
                isPassed = true;
                break;
        }
        return isPassed;
    }

    public static void updateLocalPriorApplyCount() {
        ApplyModel applyModel = new ApplyModel();
        // The adapter's onResponse runs first. The data is stored in Global only when handleStatus
        // accepts the response and getData is non-null. Error responses are left to
        // RequestCallbackAdapter.
        applyModel.loadApplyInfo(new RequestCallbackAdapter<ApplyPriorInfoResult>() {
            @Override
            public void onResponse(ApplyPriorInfoResult response) {
                super.onResponse(response);

                if (Utils.handleStatus(LPBaseApplication.getApplication(), response)) {
                    if (response.getData() != null) {
                        Global.setVip(response.getData());
                    }
                }
            }
        });
    }
}
