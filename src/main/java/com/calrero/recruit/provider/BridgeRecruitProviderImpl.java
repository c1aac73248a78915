/*
 * Supplies the recruit role to the role-switching framework. Every listener and config getter
 * returns the single RecruitApplication instance, which therefore has to implement all of those
 * interfaces. switchToRecruit hands off to RecruitDispatchManager, and once loading completes it
 * runs LoginAfter.init and reports success a second later. onAfterQuiteAccount logs the user out
 * only after the application has finished initialising. getSchemeToRecruit turns a scene name into
 * a fixed scheme url, and the scene is recorded as its asfrom value.
 */
package com.calrero.recruit.provider;

import android.content.Context;
import android.util.Log;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.LoginAfter;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.router.provider.IRecruitRoleProvider;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.IPassportLoginListener;

public class BridgeRecruitProviderImpl implements IRecruitRoleProvider {

    @Override
    public void init(Context ctx) {

    }


    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        // Callers that ask for different interfaces all receive this one object, so any state it
        // holds is shared between them.
        return RecruitApplication.getInstance();
    }


    @Override
    public IAppWakeUpListener getAppWakeUpListener() {
        return RecruitApplication.getInstance();
    }

    @Override
    public IPushConfig getPushConfig() {
        return RecruitApplication.getInstance();
    }

    @Override
    public IExternalLinkConfig getExternalLinkConfig() {
        return RecruitApplication.getInstance();
    }

    @Override
    public IPassportLoginListener getPassportLoginListener() {
        return RecruitApplication.getInstance();
    }

    @Override
    public IAppStartNodeListener getAppStartNodeListener() {
        return RecruitApplication.getInstance();
    }



    @Override
    public void switchToRecruit(Context ctx, boolean b, final IRoleSwitchListener iRoleSwitchListener) {
        // Success is reported only from the dispatch manager's loadComplete callback, and no
        // failure path is shown here.
        RecruitDispatchManager.toRecruit(ctx, new RecruitDispatchManager.ToRecruitListener() {
            @Override
            public void loadComplete() {
                Log.d("AskSky","求职切招人切换完成");
                LoginAfter.init();
                // LoginAfter.init runs immediately, but the listener hears onSwitchSuccess only
                // 1000 ms later, so callers must not treat the switch as finished before that
                // callback arrives.
                RecruitApplication.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iRoleSwitchListener.onSwitchSuccess();
                    }
                },1000);
            }
        });
    }

    @Override
    public void onAfterQuiteAccount() {
        // If the application has not finished initialising, the quit call is skipped and nothing
        // happens.
        if (RecruitApplication.getInstance().getHasInit()) {
            LPUtilities.quitLogin(RecruitApplication.getContext() , LogoutReason.BY_OTHERS);
        }
    }

    @Override
    public String getSchemeToRecruit(String scene) {
        // Calling equals on the constant lets a null scene fall through to the last branch without
        // throwing. For example, "SCENE_TO_RECRUIT_USER_CARD" yields asfrom name_card, while any
        // unmatched value yields asfrom unknown.
        if ("SCENE_TO_RECRUIT_MY_TAB".equals(scene)) {
            return "lpre://lp/f/autoTLogWithXPath?s=app&params={\"dataInfo\":{\"asfrom\":\"my_page\"}}";
        } else if ("SCENE_TO_RECRUIT_USER_CARD".equals(scene)) {
            return "lpre://lp/f/autoTLogWithXPath?s=app&params={\"dataInfo\":{\"asfrom\":\"name_card\"}}";
        } else if ("SCENE_TO_RECRUIT_MY_TAB_TOP".equals(scene)) {
            return "lpre://lp/f/autoTLogWithXPath?s=app&params={\"dataInfo\":{\"asfrom\":\"my_page_top\"}}";
        } else {
            return "lpre://lp/f/autoTLogWithXPath?s=app&params={\"dataInfo\":{\"asfrom\":\"unknown\"}}";
        }
    }
}
