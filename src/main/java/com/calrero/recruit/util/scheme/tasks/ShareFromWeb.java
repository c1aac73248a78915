/*
 * Scheme task that takes the parameter string SchemeUtils extracts from the whole URI and hands it
 * to a WebShareManager built on the application's current top activity, sharing without showing
 * any UI.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.fragment.web.WebShareManager;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

// 从web进行不带ui的分享
public class ShareFromWeb implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String params = SchemeUtils.queryParam(uri.toString());
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        // With no top activity there is nothing to host the manager, so the request is dropped
        // silently.
        if (activity != null) {
            WebShareManager manager = new WebShareManager(activity);
            manager.shareWithNoUi(params);
        }
    }
}
