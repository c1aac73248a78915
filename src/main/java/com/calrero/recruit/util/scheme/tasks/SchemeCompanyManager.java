/*
 * Starts HomeBusinessManageActivity directly from the passed context with a plain explicit Intent;
 * the link's data is not read.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.businessmanage.HomeBusinessManageActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeCompanyManager implements ISchemeTask {

    @Override
    public void execute(final Context context, final Uri data) {
        context.startActivity(new Intent(context, HomeBusinessManageActivity.class));
    }
}
