/*
 * Opens a web page whose address the link carries as the urlString field of a JSON params value.
 * The whole link is URL-decoded first. Everything after the first "&params=" is then parsed as
 * JSON, and the resulting address is loaded in CommonWebViewActivity from the top activity. Any
 * failure is caught and printed.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 打开二维码介绍web页
 */
public class SchemeParamsWebView implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        try {
            Activity topActivity = RecruitApplication.getInstance().getTopActivity();
            if (topActivity != null) {

                String url = URLDecoder.decode(uri.toString());
                String string = "&params=";
                int i = url.indexOf(string);
                int length = string.length();
                int startIndex = i + length;
                // When "&params=" is absent, indexOf gives -1 and startIndex is 7, so the text
                // from the eighth character on is parsed instead.
                String param = url.length() > startIndex ? url.substring(startIndex) : url;
                JSONObject jsonObject = new JSONObject(param);
                String urlString = jsonObject.optString("urlString");
                CommonWebViewActivity.startActivity(topActivity, urlString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
