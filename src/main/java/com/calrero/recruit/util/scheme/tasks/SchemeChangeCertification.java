/*
 * Sends the user to the recruit side through RecruitDispatchManager.toRecruit with the given
 * context, the same action SchemeAuthHome takes; the URI is ignored.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeChangeCertification implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        RecruitDispatchManager.toRecruit(context);
    }
}
