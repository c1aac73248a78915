/*
 * Opens the pending interviews screen from the given context. The link and its parameters are not
 * read, and no top activity lookup is done.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.InterviewPendingActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 约面试
 */
public class SchemeResumeInterview implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        context.startActivity(new Intent(context, InterviewPendingActivity.class));
    }
}
