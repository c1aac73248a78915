/*
 * Opens the first job publishing screen from the current top activity for the republish link. Link
 * parameters are not read, and nothing happens without a top activity.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.certification.FirstPublishJobActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 再版职位
 */
public class SchemeRePublishJob implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            FirstPublishJobActivity.startActivity(topActivity);
        }

    }
}
