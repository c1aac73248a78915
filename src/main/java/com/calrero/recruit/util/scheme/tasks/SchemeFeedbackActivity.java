/*
 * Opens FeedBackActivity on the top activity when the params query carries a JSON source of 1 or
 * 2, and passes that source in a Bundle.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.FeedBackActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;

import org.json.JSONObject;

public class SchemeFeedbackActivity implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        try {
            String jsonString = uri.getQueryParameter("params");
            // Text that already starts with "{" is used as is; anything else is URL-decoded first,
            // e.g. %7B%22source%22%3A1%7D becomes {"source":1}.
            String str = jsonString.trim().startsWith("{") ? jsonString : URLDecoder.decode(jsonString);
            final JSONObject jsonObject = new JSONObject(str);
            int source = jsonObject.optInt("source", 0);
            // A missing source reads as 0, which, like any value other than 1 or 2, opens nothing.
            if (1 == source || 2 == source) {
                Bundle bundle = new Bundle();
                bundle.putInt("source", source);
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                FeedBackActivity.startActivity(topActivity, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
