package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.manager.LiveProviderManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeLiveRoom implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String params = uri.getQueryParameter("params");
        String liveId = "";
        JSONObject extraConfig = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            liveId = jsonObject.getString("liveId");
            extraConfig = new JSONObject();
            extraConfig.put("imscid", jsonObject.getString("imscid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null) {
            LiveProviderManager.getInstance().openLiveActivity(activity, liveId, extraConfig);
        }
    }
}
