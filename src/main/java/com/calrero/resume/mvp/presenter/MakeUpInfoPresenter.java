/*
 * Saves a user's work status and start information, and switches the user between the student and
 * working-professional roles. commit reports one result per request to IMakeUpInfoView, with the
 * response filtered through ApplyProviderManager. switchRole delegates to RoleSwitchUtils. On
 * success it shows a toast naming the new role, may post the start-date pair, refreshes the resume
 * info, and posts events that close two pages. On failure it posts a negative role-switch event
 * and shows the failure message.
 */
package com.calrero.resume.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.interfaces.SocialCampusSwitchListenerAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.RoleSwitchUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.model.param.SaveWorkStatusAndStartParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.mvp.view.IMakeUpInfoView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.model.ApplySwitchRoleEvent;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.toast.LPToast;

/**
 * 填写人力或者学生基本信息
 */
public class MakeUpInfoPresenter extends BasePresenter {

    private final IMakeUpInfoView iView;
    /**
     * CLOSE_ACTIVITY_1 and CLOSE_ACTIVITY_2 are posted as BaseEvent codes after every successful
     * role switch. Pages listening for either code close themselves.
     */
    public static String CLOSE_ACTIVITY_1 = "CLOSE_ACTIVITY_1";
    public static String CLOSE_ACTIVITY_2 = "CLOSE_ACTIVITY_2";

    /**
     * The context goes to the base presenter. commit uses the global application context for
     * filtering instead.
     */
    public MakeUpInfoPresenter(Context context, IMakeUpInfoView iView) {
        this.iView = iView;
        setContext(context);
    }

    /**
     * Builds a new model per call. A filtered-out response and a network error both call fail(),
     * so the view gets either success() or fail() for each request.
     */
    public void commit(SaveWorkStatusAndStartParam param){
        ResumeModel model = new ResumeModel();
        model.saveWorkStatusV1(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult)) {
                    iView.success();
                } else {
                    iView.fail();
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                iView.fail();
            }
        });
    }

    /**
     * time and unit are only forwarded, as a Pair, in an UPDATE_START_JOB_DATE event, and only
     * when both are non-empty. For example, a time of "3" with an empty unit posts no date event.
     */
    public void switchRole(String time, String unit) {
        RoleSwitchUtils.autoSwitchSocialCampusRole(new SocialCampusSwitchListenerAdapter() {
            @Override
            public void onSwitchSuccess() {
                super.onSwitchSuccess();
                // The student flag is read after the switch has succeeded, so the toast names the
                // role just switched to.
                if (UserInfoStore.isStudent()) {
                    LPToast.normal("已切换身份为学生，将为你推荐校园职位");
                } else {
                    LPToast.normal("已切换身份为职场人，将为你推荐社招职位");
                }
                if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(unit)) {
                    Pair<String, String> pair = new Pair<>(time, unit);
                    //刷新基础信息
                    EventBus.getDefault().post(new BaseEvent(BaseConstants.UPDATE_START_JOB_DATE, pair));
                }
                // The order is: refresh resume info, announce the successful switch, then close
                // both pages.
                ResumeInfoManager.getInstance().updateResumeInfo();
                EventBus.getDefault().post(new ApplySwitchRoleEvent(true));
                //关闭当前页面
                EventBus.getDefault().post(new BaseEvent(MakeUpInfoPresenter.CLOSE_ACTIVITY_1));
                EventBus.getDefault().post(new BaseEvent(MakeUpInfoPresenter.CLOSE_ACTIVITY_2));
            }

            @Override
            public void onSwitchFail(String message) {
                super.onSwitchFail(message);
                // Failure still posts ApplySwitchRoleEvent, with false, so listeners hear about
                // both outcomes.
                EventBus.getDefault().post(new ApplySwitchRoleEvent(false));
                LPToast.normal(message);//toast 提示
            }
        });
    }
}
