/*
 * Opens the resume report screen directly from the given context, ignoring every part of the link.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.ResumeReviewActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 简历报告
 */
public class SchemeResumeReview implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        context.startActivity(new Intent(context, ResumeReviewActivity.class));
    }
}
