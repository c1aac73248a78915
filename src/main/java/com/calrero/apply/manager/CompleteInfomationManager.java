/*
 * An eagerly created singleton whose methods each hand off to SchemeUtils. Both
 * startCompleteInformationActivity variants call startCompleteInfoActivity, and
 * startCompleteInformation calls SchemeUtils.startCompleteInformation.
 */
package com.calrero.apply.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.utils.SchemeUtils;

/***
 * 完善信息 跳转manager
 *
 */
public class CompleteInfomationManager extends com.calrero.base.manager.BaseManager {
    private static String TAG = CompleteInfomationManager.class.getName();
    /**
     * Created when the class loads, so getInstance always returns this one object, and the private
     * constructor prevents any other instance.
     */
    private static CompleteInfomationManager instance = new CompleteInfomationManager();

    public static CompleteInfomationManager getInstance() {
        return instance;
    }

    private CompleteInfomationManager() {
    }

    /**
     * 简历完善跳转
     */
    public void startCompleteInformationActivity(FragmentActivity activity, String jobId, String enterpriseId) {
        SchemeUtils.startCompleteInfoActivity();
    }

    /**
     * 简历完善跳转
     */
    public void startCompleteInformationActivity_2(Activity activity, String jobId, String enterpriseId) {
        SchemeUtils.startCompleteInfoActivity();
    }

    /**
     * 简历完善跳转
     */
    public void startCompleteInformation() {
        SchemeUtils.startCompleteInformation();
    }

}
