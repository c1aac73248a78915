/*
 * Opens RecruitmentTabHomeActivity with CURRENT_FRAGMENT set to 3 and ignores the uri.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 跳转到我的
 */
public class SchemeMine implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Intent intent = new Intent(context, RecruitmentTabHomeActivity.class);
        intent.putExtra("CURRENT_FRAGMENT", 3);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP reuses an existing
        // instance in the task by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
