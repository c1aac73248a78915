/*
 * Opens the newly joined people screen from whatever activity is currently on top. The passed
 * context and the link's parameters are not used, and with no top activity the link is dropped.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.IMNewJoinedPersonActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeNewSeekers implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.startActivity(new Intent(topActivity, IMNewJoinedPersonActivity.class));
        }
    }
}
