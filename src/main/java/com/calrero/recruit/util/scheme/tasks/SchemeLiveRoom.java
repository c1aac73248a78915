/*
 * Opens a live room through LiveProviderManager on the top activity, using liveId from the params
 * JSON and an extra config that holds its imscid.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.manager.LiveProviderManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeLiveRoom implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String params = uri.getQueryParameter("params");
        if (params == null) {
            return;
        }
        String liveId = "";
        JSONObject extraConfig = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // If liveId is present but imscid is missing, extraConfig is already an empty object
            // when getString throws, so the room opens without imscid; a missing liveId leaves
            // liveId empty and nothing opens.
            liveId = jsonObject.getString("liveId");
            extraConfig = new JSONObject();
            extraConfig.put("imscid", jsonObject.getString("imscid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity != null && !TextUtils.isEmpty(liveId)) {
            LiveProviderManager.getInstance().openLiveActivity(activity, liveId, extraConfig);
        }
    }
}
