/*
 * Opens the background-check order detail from the top activity, reading orderId from the params
 * JSON when it is present.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.BIOrderDetailActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONObject;

public class SchemeBackgroundInvestigationDetail implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity == null)
            return;
        // orderId stays 0 when params is absent, lacks orderId or fails to parse, and the detail
        // screen still opens with that 0.
        long orderId = 0;
        String params = data.getQueryParameter("params");
        if (params != null) {
            try {
                JSONObject json = new JSONObject(params);
                if (json.has("orderId")) {
                    orderId = json.getLong("orderId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BIOrderDetailActivity.startActivity(topActivity, orderId);
    }
}
