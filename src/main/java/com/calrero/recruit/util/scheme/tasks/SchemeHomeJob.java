/*
 * Opens the home tab screen at page 2 on the top activity. When params are present, it also posts
 * a SelectTab event with the params' tab through the EventBus one second later.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.event.SelectTab;
import com.calrero.recruit.util.RecruitUtils;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.swift.event.EventBus;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进入首页并选择相应的页面
 * 2,职位(默认)
 * <p>
 * <pre>
 *      "params":{
 *          "tab":2
 *      }
 * </pre>
 */
public class SchemeHomeJob implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null) {
            if (!TextUtils.isEmpty(uri.getQueryParameter("params"))) {
                String encodePostData = uri.getQueryParameter("params");
                // 将接收到的参数解码
                String postData = encodePostData.trim().startsWith("{") ? encodePostData : URLDecoder.decode(encodePostData);
                try {
                    JSONObject object = new JSONObject(postData);
                    // A missing or non-numeric tab reads as 0, and that 0 is still posted.
                    final int tab = object.optInt("tab");
                    // The event is scheduled 1000 ms ahead while the page switch below runs at
                    // once, so the event is posted after the navigation has started.
                    RecruitApplication.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new SelectTab(tab));
                        }
                    }, 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The page switch runs even when params are absent or cannot be parsed.
            RecruitUtils.toTabHomeWithSelectPage(activity, 2);
        }
    }
}
