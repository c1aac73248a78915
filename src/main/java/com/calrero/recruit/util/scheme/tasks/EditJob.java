/*
 * Opens the job editor for a link whose params query is a JSON object with jobId and jobKind,
 * launching it from the app's top activity rather than the passed context.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.EditJobActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONObject;

public class EditJob implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        String strParams = data.getQueryParameter("params");
        try {
            JSONObject json = new JSONObject(strParams);
            // getLong and getString throw when a key is missing, and parsing fails when params is
            // absent, so such links end in the catch and no screen opens.
            long jobId = json.getLong("jobId");
            String jobKind = json.getString("jobKind");
            EditJobActivity.startActivity(RecruitApplication.getInstance().getTopActivity(),
                    jobId, jobKind
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
