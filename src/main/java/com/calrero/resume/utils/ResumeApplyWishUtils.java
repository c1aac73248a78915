/*
 * Opens the apply-wish detail page through LPRouter, passing an ApplyWishDetailPageParam under the
 * "career_param" key.
 */
package com.calrero.resume.utils;

import android.app.Activity;
import android.content.Context;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.ApplyWishDetailPageParam;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.router.core.LPRouter;

/**
 * @Description 求职意向公用方法
 */
public class ResumeApplyWishUtils {

    /**
     * 普通进入求职意向详情页面
     * @param resId
     * @param applyWishId
     */
    public static void startApplyWishDetailActivity(String resId, long applyWishId){
        // Wraps the id pair into a page param and delegates to the param overload.
        ApplyWishDetailPageParam pageParam = new ApplyWishDetailPageParam();
        pageParam.setResId(resId);
        pageParam.setApplyWishId(applyWishId);
        startApplyWishDetailActivity(pageParam);
    }

    public static void startApplyWishDetailActivity(ApplyWishDetailPageParam pageParam){
        LPRouter.getInstance().getActivityJumpManager()
                .build("/resume/lptd://lp/p/applyWishDetail")
                .withSerializable("career_param", pageParam)
                .navigation(getContext());
    }

    private static Context getContext(){
        // Prefers the top activity so navigation starts from the visible screen, and falls back to
        // the global context when no activity is on the stack.
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        return null != activity ? activity : BaseApplication.getGlobalContext();
    }

}
