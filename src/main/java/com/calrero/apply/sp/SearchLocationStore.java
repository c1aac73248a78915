/*
 * Saves the user's chosen search location as a single "code,name" string, keyed per user id. It
 * reads it back into a NameCodeForm, or returns null when nothing usable is stored.
 */
package com.calrero.apply.sp;

import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.td.base.utils.SPUtils;

public class SearchLocationStore {
    public static void setSearchLocation(String code,String name){
        SPUtils.put(Global.getUserId() + "searchLocation", code + "," + name);
    }
    public static NameCodeForm getSearchLocation() {
        String data = SPUtils.getString(Global.getUserId() + "searchLocation");
        NameCodeForm result = null;
        if (!TextUtils.isEmpty(data) && data.contains(",")) {
            result = new NameCodeForm();
            // The limit of -1 keeps a trailing empty part, so "110," yields code "110" and name ""
            // instead of a one-element array.
            String[] temp = data.split(",", -1);
            result.code = temp[0];
            result.name = temp[1];
        }
        return result;
    }
}
