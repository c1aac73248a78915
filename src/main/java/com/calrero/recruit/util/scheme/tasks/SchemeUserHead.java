/*
 * Turns the link's params JSON, raw or URL-encoded, into a ShowReumseDetailDialogEvent holding
 * user icon, username, company name and job name. The event is posted on the default EventBus for
 * whichever subscriber shows the dialog. Absent fields become empty strings. A missing params
 * value or bad JSON is caught and printed, so no event is posted.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.event.ShowReumseDetailDialogEvent;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.swift.event.EventBus;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 发送显示用户详情弹窗的事件
 */
public class SchemeUserHead implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        try {
            String query = uri.getQueryParameter("params");
            String decode = query.trim().startsWith("{") ? query : URLDecoder.decode(query);
            JSONObject jsonObject = new JSONObject(decode);
            String userIcon = jsonObject.optString("userIcon");
            String username = jsonObject.optString("username");
            String companyName = jsonObject.optString("companyName");
            String jobName = jsonObject.optString("jobName");
            ShowReumseDetailDialogEvent event = new ShowReumseDetailDialogEvent(userIcon , username , companyName , jobName);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
