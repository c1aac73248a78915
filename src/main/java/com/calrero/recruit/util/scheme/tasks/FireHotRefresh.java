/*
 * Triggers a refresh for one job from a link. The params JSON supplies jobId and jobKind, which
 * are set on a new ProductExchangeManager bound to the top activity before refreshBeforeCheck
 * runs.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.ProductExchangeManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONObject;

public class FireHotRefresh implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        String strParams = data.getQueryParameter("params");
        try {
            // Any parse failure or missing key is caught and logged, so the refresh is skipped
            // rather than run with default values.
            JSONObject json = new JSONObject(strParams);
            long jobId = json.getLong("jobId");
            String jobKind = json.getString("jobKind");
            (new ProductExchangeManager(RecruitApplication.getInstance().getTopActivity()))
                    .setJobId(jobId).setJobKind(jobKind).refreshBeforeCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
