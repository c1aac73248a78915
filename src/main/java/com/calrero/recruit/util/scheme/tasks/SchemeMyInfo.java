/*
 * Handles the my-info link by opening the profile page from the current top activity. It passes
 * along whether the photo-taking float should show at once. That flag is read from the link's JSON
 * query and falls back to false. When no activity is on top, nothing happens.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.myinfo.MyInfoPageActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeMyInfo implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            String query = SchemeUtils.queryParam(uri.toString());
            boolean autoShowPhotoFloat = false;
            try {
                JSONObject jsonObject = new JSONObject(query);
                // getBoolean throws when the key is absent or not a boolean. The catch leaves the
                // flag false, and the page still opens.
                autoShowPhotoFloat = jsonObject.getBoolean("autoShowPhotoFloat");// 是否直接弹出拍照悬浮框
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyInfoPageActivity.startMyInfoPageActivity(topActivity, autoShowPhotoFloat);
        }
    }
}
