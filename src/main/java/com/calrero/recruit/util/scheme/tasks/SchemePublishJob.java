/*
 * Opens the create-job screen with a job type read from the link's params JSON. The value may
 * arrive raw or URL-encoded. Only "1" and "2" map to types 1 and 2; every other value, including
 * an absent one, gives 0. Errors are printed, and then nothing opens.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 发布职位
 */
public class SchemePublishJob implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        try {
            String qds = uri.getQueryParameter("params");

            if (qds == null) {
                return;
            }

            // Decoding is skipped for text that already starts with '{', so raw JSON is not
            // altered by a second decode.
            if (!qds.trim().startsWith("{")) {
                qds = URLDecoder.decode(qds);
            }

            JSONObject params = new JSONObject(qds);

            int jobType = 0;
            String type = params.optString("jobType");
            if (!TextUtils.isEmpty(type)) {
                if ("1".equals(type)) {
                    jobType = 1;
                } else if ("2".equals(type)) {
                    jobType = 2;
                }
            }

            CreateJobActivity.startActivity(context, jobType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
