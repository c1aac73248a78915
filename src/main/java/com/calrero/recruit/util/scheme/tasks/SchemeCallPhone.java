/*
 * Starts a phone call through RPermission.call for the num field of the params JSON, hosted by the
 * app's top activity.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONObject;

public class SchemeCallPhone implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        String params = data.getQueryParameter("params");
        if (params != null) {
            try {
                JSONObject json = new JSONObject(params);
                // optString with a null fallback returns null when num is absent, so a missing or
                // empty number returns before any activity lookup.
                String phone = json.optString("num", null);
                if (TextUtils.isEmpty(phone))
                    return;
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                // The call needs a live host activity, so a missing, finishing or destroyed top
                // activity ends the task silently.
                if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed())
                    return;
                RPermission.call(topActivity, phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
