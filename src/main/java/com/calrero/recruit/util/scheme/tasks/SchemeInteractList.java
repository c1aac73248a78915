/*
 * Reads tab and encryResId from the params JSON, then opens the home tab screen at page 1 with
 * inner tab 1 and passes a tab index and the resource id on to it.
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
 * 1,消息(默认)
 */
public class SchemeInteractList implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null) {
            String postData = uri.getQueryParameter("params");
            // Both values start empty, and optString returns "" for missing keys, so the string
            // switch below never sees null.
            String tab = "";
            String encryResId = "";
            if (!TextUtils.isEmpty(postData)) {
                try {
                    JSONObject object = new JSONObject(postData);
                    tab = object.optString("tab");
                    encryResId = object.optString("encryResId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            int tabType = -1;
            // Only "0", "1" and "2" map to indexes; e.g. {"tab":"2","encryResId":"a"} gives 2,
            // while "5" or an absent tab leaves -1.
            switch (tab) {
                case "0":
                    tabType = 0;
                    break;
                case "1":
                    tabType = 1;
                    break;
                case "2":
                    tabType = 2;
                    break;

            }
            switch (tabType) {
                case 0:
                    tabType = 0;
                    break;
                case 1:
                    tabType = 1;
                    break;
                case 2:
                    tabType = 2;
                    break;
                default:
                    tabType = -1;
                    break;
            }
            // encryResId is forwarded even when empty, and -1 is passed when no valid tab was
            // given.
            RecruitUtils.toTabHomeWithSelectPageAndTab(activity, 1, 1,
                    tabType, encryResId);
        }
    }
}
