/*
 * Opens the home tab screen on the top activity at page 0, and also selects inner tab 1 when the
 * params JSON has tab "1".
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入首页并选择相应的页面
 * 0,首页(默认)
 */
public class SchemeHome implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null) {
            String params = uri.getQueryParameter("params");
            String tab = null;
            // params is parsed as given, without the URL-decoding that other tasks apply; bad JSON
            // is printed and leaves tab null.
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    tab = jsonObject.optString("tab");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only "1" selects the inner tab, and a numeric 1 matches too because optString
            // renders it as "1"; anything else, null included, opens page 0 alone.
            if ("1".equals(tab)) {
                RecruitUtils.toTabHomeWithSelectPageAndTab(activity, 0, 1);
            } else {
                RecruitUtils.toTabHomeWithSelectPage(activity, 0);
            }

        }
    }
}
