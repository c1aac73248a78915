/*
 * Opens the system message screen from the current top activity. The link's parameters are not
 * read, and nothing happens when no activity is on top.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.LittleSecretaryActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 系统消息
 */
public class SchemeSystemSecretary implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.startActivity(new Intent(topActivity, LittleSecretaryActivity.class));
        }
    }
}
