/*
 * Handles its scheme by calling PosterShareUtils.getRecruitmentPosterShare with the given context,
 * and never reads the uri or its query parameters.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.share.PosterShareUtils;

public class SchemeDayTextAndImg implements ISchemeTask {

    @Override
    public void execute(Context context, Uri uri) {
        PosterShareUtils.getRecruitmentPosterShare(context);
    }
}
