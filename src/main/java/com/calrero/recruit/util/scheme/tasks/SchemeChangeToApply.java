/*
 * Switches the current user to the applicant side through ApplyBridgeUtils.changeUserToApply,
 * using only the passed context.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeChangeToApply implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        ApplyBridgeUtils.changeUserToApply(context);
    }
}
