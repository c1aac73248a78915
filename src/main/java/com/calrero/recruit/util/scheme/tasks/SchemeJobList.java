/*
 * Opens JobDeliverManagerActivity on the top activity with jobId, jobKind and tab from the params
 * JSON, and passes null as its second argument.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.JobDeliverManagerActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * params:
 * {
 * "jobId":1111,
 * "tab":1,
 * "jobKind":"..."
 * }
 * 打开职位投递管理页并选择指定tab
 */
public class SchemeJobList implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        final Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        try {
            String json = uri.getQueryParameter("params");
            // A missing params throws on trim() and is caught below; JSON text that starts with
            // "{" skips URL-decoding.
            String decodeStr = json.trim().startsWith("{") ? json : URLDecoder.decode(json);
            JSONObject jsonObject = new JSONObject(decodeStr);
            long jobId = jsonObject.optLong("jobId");
            // A missing jobId or tab reads as 0, and jobKind is null when absent; a jobKind that
            // is not a string fails the cast and is caught.
            int tab = jsonObject.optInt("tab");
            String jobKind = (String) jsonObject.opt("jobKind");
            JobDeliverManagerActivity.startActivity(activity,
                    null,
                    jobId,
                    jobKind,
                    tab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
