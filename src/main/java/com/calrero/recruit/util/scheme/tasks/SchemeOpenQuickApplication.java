/*
 * Opens the quick application web page for a job. The params query value is JSON, either raw or
 * URL-encoded. Its jobId and jobKind fill the placeholders of an H5 address template, and
 * jobFromCode is appended as imscid before CommonWebViewActivity loads the address. A missing
 * params value ends the call quietly, and bad JSON is only printed.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开快速申请
 */
public class SchemeOpenQuickApplication implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {

        String query = uri.getQueryParameter("params");
        if (query == null) {
            return;
        }

        try {
            // Only text not starting with '{' is decoded, e.g. %7B%22jobId%22%3A%2212%22%7D
            // becomes {"jobId":"12"}. Decoding raw JSON again would turn any '+' inside values
            // into a space.
            String decode = query.trim().startsWith("{") ? query : URLDecoder.decode(query);
            JSONObject jsonObject = new JSONObject(decode);
            // optString yields an empty string for absent keys, so a missing jobId replaces its
            // placeholder with nothing instead of failing.
            String jobId = jsonObject.optString("jobId");
            String jobKind = jsonObject.optString("jobKind");
            String jobFromCode = jsonObject.optString("jobFromCode");
            String openUrl = ConstantValueH5.OPEN_QUICK_APPLICATION
                    .replace("[jobId]", jobId)
                    .replace("[jobKind]", jobKind);
            CommonWebViewActivity.startActivity(context, openUrl + "&imscid=" + jobFromCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
