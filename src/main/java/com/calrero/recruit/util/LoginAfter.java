/*
 * Runs the app-wide setup that follows a login, in one fixed order. It first sets up the
 * red-point, testing and interface-version managers and the push data, then the UI components and
 * brand styling. After that it loads the current user's resume read-status cache, and it ends with
 * the ad setup and the config loads.
 */
package com.calrero.recruit.util;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.data.ResumeAskConfig;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.redpoint.RedPointInitManager;
import com.calrero.recruit.util.version.AppInterfaceVersionConfigManager;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.manager.UIComponentManager;
import com.ellaria.uicomponent.utils.ColorBrandUtil;

public class LoginAfter {

    public static void init(){
        RedPointInitManager.getInstance().init(RecruitApplication.getInstance().getApplication());
        TestingManager.init(RecruitApplication.getInstance().getApplication());
        AppInterfaceVersionConfigManager.init(RecruitApplication.getContext());//校验接口兼容性
        PushUtils.initPushData();
        //初始化UI组件管理器
        UIComponentManager.getInstance().init(RecruitApplication.getContext());
        ColorBrandUtil.setBrandColor(RecruitApplication.getContext(),2);
        // Sets the loading drawable used by the UI component library, after the brand color has
        // been applied.
        ColorBrandUtil.setProgressDrawable(R.drawable.r_circle_loading);
        //读取简历已读状态内存
        RecruitResumeManager.getInstance().readStatusCacheHelperCurrentUser(RecruitApplication.getContext(), REUserInfoManager.getInstance().getUserId());
        RecruitApplication.getInstance().initLPAd();
        RevokableConfig.loadConfig();
        ResumeAskConfig.loadConfig();
        AppDiffManager.get().updateConfig();
    }
}
