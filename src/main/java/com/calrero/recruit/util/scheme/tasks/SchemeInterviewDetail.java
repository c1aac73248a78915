/*
 * Opens InterviewDetailActivity from the caller's context, not the top activity, and passes the
 * interviewId from the params JSON under the extra INTERVIEW_ID.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.InterviewDetailActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;

import org.json.JSONObject;

public class SchemeInterviewDetail implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        try {
            String jsonString = uri.getQueryParameter("params");
            // Raw JSON that starts with "{" is parsed directly, and anything else is URL-decoded
            // first.
            String str = jsonString.trim().startsWith("{") ? jsonString : URLDecoder.decode(jsonString);
            final JSONObject jsonObject = new JSONObject(str);
            // getLong throws when interviewId is missing or not numeric, so the catch ends the
            // task without opening anything.
            long interviewId = jsonObject.getLong("interviewId");
            Intent mIntent = new Intent(context, InterviewDetailActivity.class);
            mIntent.putExtra("INTERVIEW_ID", interviewId);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
