/*
 * Starts IMInterestedInMeActivity from the application's top activity and ignores the uri; with no
 * top activity the scheme is dropped and nothing else is opened.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.IMInterestedInMeActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeInterestedInMe implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, IMInterestedInMeActivity.class));
        }
    }
}
