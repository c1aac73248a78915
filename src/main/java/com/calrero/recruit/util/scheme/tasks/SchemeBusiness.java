/*
 * Opens the prop shop, passing the singleTop value from the params JSON; it defaults to false when
 * params is missing, lacks the key or fails to parse.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.activity.PropShopActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONObject;

public class SchemeBusiness implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        boolean singleTop = false;
        String params = data.getQueryParameter("params");
        if (params != null) {
            try {
                JSONObject json = new JSONObject(params);
                if (json.has("singleTop")) {
                    // getBoolean also accepts the strings "true" and "false", but any other value
                    // throws and leaves singleTop false.
                    singleTop = json.getBoolean("singleTop");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PropShopActivity.showActivity(context, singleTop);
    }
}
