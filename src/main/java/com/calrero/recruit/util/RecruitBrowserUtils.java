/*
 * Routes an in-app uri to the scheme manager. On the main thread it runs the call directly; from
 * any other thread it hands the same call to RecruitApplication.post.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.scheme.SchemeManager;

public final class RecruitBrowserUtils {

    public static void handRecruitInnerUri(final Context ctx, final Uri uri){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            SchemeManager.getInstance().execute(ctx, uri);
        } else {
            RecruitApplication.post(new Runnable() {
                @Override
                public void run() {
                    SchemeManager.getInstance().execute(ctx, uri);
                }
            });
        }
    }

}
