/*
 * Opens CommonWebViewActivity from the passed context on the
 * ConstantValueH5.OPEN_QUICK_APPLICATION page; the link's query is not read.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 发起背调单
 */
public class SchemeBackgroundInvestigationLaunch implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        CommonWebViewActivity.startActivity(context, ConstantValueH5.OPEN_QUICK_APPLICATION);
    }
}
