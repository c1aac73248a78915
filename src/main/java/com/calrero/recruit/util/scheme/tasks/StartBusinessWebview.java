/*
 * Scheme task that opens CommonWebViewActivity on the urlString value found in the URI's JSON
 * parameters. When the context is an activity, it first records that activity with
 * JumpRecordManager so a later back jump has a point to return to.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

import org.json.JSONObject;

//跳转webview
public class StartBusinessWebview implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        // The flag is set before recordJump so the recording is made with it on; a non-activity
        // context records nothing. The recording happens even if no page opens below.
        if(context instanceof Activity){
            JumpRecordManager.get().setReplaceJumpRecord(true);
            JumpRecordManager.get().recordJump((Activity) context);
        }
        String params = SchemeUtils.queryParam(uri.toString());
        // Empty parameters or a JSON object without urlString open nothing; malformed JSON is
        // caught and printed.
        if(!TextUtils.isEmpty(params)){
            try {
                JSONObject paramsJo = new JSONObject(params);
                String key="urlString";
                if(paramsJo.has(key)){
                    String urlString=paramsJo.getString(key);
                    CommonWebViewActivity.startActivity(context, urlString);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
