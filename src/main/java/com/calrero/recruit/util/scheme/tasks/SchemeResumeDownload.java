/*
 * Opens the downloaded resumes screen straight from the given context, without reading the link or
 * looking up the top activity.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.MineDownloadResumesActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 下载简历
 */
public class SchemeResumeDownload implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        context.startActivity(new Intent(context, MineDownloadResumesActivity.class));
    }
}
