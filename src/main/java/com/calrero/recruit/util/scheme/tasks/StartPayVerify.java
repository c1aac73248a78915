/*
 * Scheme task that opens PayVerifyActivity, passing it the parameter string SchemeUtils extracts
 * from the full URI text without parsing it.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.PayVerifyActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

// 进入支付二级校验
public class StartPayVerify implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        PayVerifyActivity.startActivity(context, SchemeUtils.queryParam(uri.toString()));
    }
}
