/*
 * Scheme task that opens SearchActivity from the given context with a plain intent; nothing is
 * read from the URI.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.SearchActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

// 搜索简历
public class SearchResumeTask implements ISchemeTask {

    @Override
    public void execute(Context context, Uri uri) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }
}
