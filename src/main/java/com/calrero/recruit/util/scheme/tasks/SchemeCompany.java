/*
 * Runs the Interactions jump built with 32 from the passed context, but only when
 * RecruitApplication reports a top activity; neither the URI nor that activity is otherwise used.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.Interactions;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeCompany implements ISchemeTask {

    @Override
    public void execute(final Context context, final Uri data) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity == null)
            return;
        Interactions.build(context, 32).jump(null);

    }
}
