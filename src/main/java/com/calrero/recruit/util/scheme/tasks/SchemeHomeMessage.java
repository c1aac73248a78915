/*
 * Switches the home tab screen to page 1 on the application's top activity; with no top activity
 * nothing happens, and the uri is never read.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 进入首页并选择相应的页面
 * 1,消息(默认)
 */
public class SchemeHomeMessage implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null) {
            RecruitUtils.toTabHomeWithSelectPage(activity, 1);
        }
    }
}
