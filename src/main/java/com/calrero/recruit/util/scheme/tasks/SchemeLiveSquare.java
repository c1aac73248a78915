/*
 * Opens LiveSquareActivity on the top activity with a title taken from the params JSON.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.LiveSquareActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeLiveSquare implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String params = uri.getQueryParameter("params");
        String title = "";
        // Any failure to read title, including absent params or a missing key, is printed and
        // leaves title as ""; the page still opens.
        try {
            JSONObject jsonObject = new JSONObject(params);
            title = jsonObject.getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null) {
            LiveSquareActivity.startActivity(activity, title);
        }
    }
}
