/*
 * Opens JobDetailActivity on the top activity for the jobId and jobKind in the params JSON, in
 * preview mode when jobBrowse is 1.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.bean.JobResponseRn;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入里聘职位预览
 */
public class SchemeJobBrowse implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        final Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        try {
            String jsonString = uri.getQueryParameter("params");
            // A missing params query ends the task before the decode and the parse below.
            if (jsonString == null) {
                return;
            }
            String str = jsonString.trim().startsWith("{") ? jsonString : URLDecoder.decode(jsonString);
            final JSONObject jsonObject = new JSONObject(str);
            // Missing keys fall back to 0 for jobId and jobBrowse and to "" for jobKind and tab.
            long jobId = jsonObject.optLong("jobId");
            String jobKind = jsonObject.optString("jobKind");
            String tab = jsonObject.optString("tab");
            int jobBrowse = jsonObject.optInt("jobBrowse");
            //构造实体类
            JobResponseRn bean = new JobResponseRn();
            bean.jobId = jobId;
            bean.jobKind = jobKind;
            bean.selectedIndex = tab;
            // The builder takes jobId and jobKind from the bean plus its scene, which is not set
            // from params; e.g. {"jobId":7,"jobBrowse":1} opens job 7 as a preview.
            JobDetailActivity.Build().setJobId(bean.jobId).setJobKind(bean.jobKind).setPreview(1==jobBrowse).setScene(bean.scene).start(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
