/*
 * Scheme task that parses the URI's "params" query parameter as JSON, reads dataInfo.asfrom from
 * it and sends that value as the only field of a tracking log event.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.scheme.ISchemeTask;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;

import org.json.JSONObject;

//埋点任务
public class SendTLog implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String params = uri.getQueryParameter("params");
        // A missing params parameter, malformed JSON, or a missing dataInfo or asfrom key throws
        // here and is caught and printed, so no event is sent.
        try {
            JSONObject paramsJo = new JSONObject(params);
            JSONObject dataInfo = paramsJo.getJSONObject("dataInfo");
            HashMap<String, String> array = new HashMap<>();

            array.put("asfrom", dataInfo.getString("asfrom"));

            LPTLogManager.getInstance().sendTlogC("", "", "C000175345", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
