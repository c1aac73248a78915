/*
 * Opens CommonWebViewActivity from the given context with PropShopActivity.MyProp as its argument,
 * and ignores the uri and any query parameters.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.PropShopActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 跳转到我的道具
 */
public class SchemeMineProp implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        CommonWebViewActivity.startActivity(context, PropShopActivity.MyProp);
    }
}
