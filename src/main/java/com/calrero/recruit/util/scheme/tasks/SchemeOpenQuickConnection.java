/*
 * Opens the quick contact web page for a user. The params JSON, raw or URL-encoded, supplies
 * userId and userType for the FAST_CHAT address template, which CommonWebViewActivity then loads.
 * No params means no action, and malformed JSON is printed and dropped.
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
 * 打开快速联系
 */
public class SchemeOpenQuickConnection implements ISchemeTask {

    @Override
    public void execute(Context context, Uri uri) {

        String query = uri.getQueryParameter("params");
        if (query == null) {
            return;
        }
        try {
            String decode = query.trim().startsWith("{") ? query : URLDecoder.decode(query);
            JSONObject jsonObject = new JSONObject(decode);
            String userId = jsonObject.optString("userId");
            // optInt returns 0 when userType is absent or not numeric, so the template then
            // receives "0".
            int userType = jsonObject.optInt("userType");
            String openUrl = ConstantValueH5.FAST_CHAT
                    .replace("[userId]", userId)
                    .replace("[userType]", String.valueOf(userType));
            CommonWebViewActivity.startActivity(context, openUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
