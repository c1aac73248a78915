/*
 * Shows a toast whose text is the msg field of the params JSON. A durationType of "1" uses
 * LPBaseToast with the context and 1 as its last argument; any other value uses LPToast. An empty
 * msg shows nothing.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.widget.toast.LPBaseToast;
import com.calrero.widget.toast.LPToast;

import org.json.JSONObject;

/**
 * 显示 toast 提示
 */
public class SchemeToast implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {

        try {
            String query = uri.getQueryParameter("params");
            JSONObject jsonObject = new JSONObject(query);
            // getString throws when msg is absent, so that case ends in the catch with no toast.
            String msg = jsonObject.getString("msg");
            String durationType = jsonObject.optString("durationType");
            if (!TextUtils.isEmpty(msg)) {
                if("1".equals(durationType)){
                    LPBaseToast.normal(context, msg, 1);
                }else{
                    LPToast.normal(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
