/*
 * Reads small JSON strings sent from web pages and extracts a flag for showing the settings
 * button, a page title, and a flag for hiding the bar. Malformed JSON or a missing key gives
 * false, or an empty title. The instance is created on first use and keeps the application
 * context.
 */
package com.calrero.apply.manager;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ARouteManager {

    private static H5ARouteManager mH5Manager;
    private final Context mContext;


    private H5ARouteManager(Context context) {
        // The application context is stored so the long-lived singleton never holds on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static H5ARouteManager getInstance(Context context) {
        if (mH5Manager == null) {
            mH5Manager = new H5ARouteManager(context);
        }
        return mH5Manager;
    }

    public boolean toSettingBtn(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // org.json's getBoolean accepts true or the string "true" in any case; a missing or
            // non-boolean key throws and is treated as false.
            return json.getBoolean("isShow");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String setWebViewTitle(String s){
        try {
            JSONObject json = new JSONObject(s);
            // getString turns non-string values into their text form; a missing key falls through
            // to the empty title.
            return json.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean setWebViewBar(String s){
        try {
            JSONObject json = new JSONObject(s);
            return json.getBoolean("isHidden");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
