/*
 * Opens the company home screen through CompanyHomeActivity.startCompanyActivity from the top
 * activity, and returns without action when no activity is on top.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.company.CompanyHomeActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeCompanyHomepage implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity == null)
            return;
        CompanyHomeActivity.startCompanyActivity(topActivity);
    }
}
