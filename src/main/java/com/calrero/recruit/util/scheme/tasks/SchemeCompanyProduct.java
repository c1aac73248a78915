/*
 * Handles its scheme by calling IntentUtil.startCompanyProduct with the given context, and ignores
 * the uri and any query parameters.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeCompanyProduct implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        IntentUtil.startCompanyProduct(context);
    }
}
