/*
 * Scheme task that opens ProductPayActivity, passing it the parameter string SchemeUtils extracts
 * from the full URI text without parsing it.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.ProductPayActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

// 进入买点页
public class StartProductPay implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        ProductPayActivity.startActivity(context, SchemeUtils.queryParam(uri.toString()));
    }
}
