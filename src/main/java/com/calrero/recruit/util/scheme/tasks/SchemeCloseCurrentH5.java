/*
 * Closes the top screen only when it is one of the two web view activities, CommonWebViewActivity
 * or CertificationWebViewActivity; any other top activity, or none, is left alone.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.CertificationWebViewActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeCloseCurrentH5 implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null && topActivity instanceof CommonWebViewActivity) {
            topActivity.finish();
        } else if (topActivity != null && topActivity instanceof CertificationWebViewActivity) {
            topActivity.finish();
        }
    }
}
