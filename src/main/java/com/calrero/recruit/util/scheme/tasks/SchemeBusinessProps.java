/*
 * Opens the shared web view on the page named by PropShopActivity.MyProp from the passed context;
 * nothing in the link is read.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.PropShopActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeBusinessProps implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        CommonWebViewActivity.startActivity(context, PropShopActivity.MyProp);
    }
}
