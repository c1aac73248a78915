package com.calrero.apply.util;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.Global;
import com.calrero.apply.model.LocationCityForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.model.bean.SearchPassParamBean;
import com.calrero.apply.sp.SearchLocationStore;

/**
 * Search helpers: the city a search starts in, the default keyword, the text a search is saved
 * under, and whether the recommend list must be queried again when the user comes back.
 */
public class SearchUtils {

    private static boolean toRecommendQueryRealtime;

    public static boolean isToRecommendQueryRealtime() {
        return toRecommendQueryRealtime;
    }

    public static void setToRecommendQueryRealtime(boolean realtime) {
        toRecommendQueryRealtime = realtime;
    }

    /**
     * The keyword, followed by the suggestion tag when there is one.
     */
    public static String getSearchContent(String keyWord, String suggestTag) {
        if (TextUtils.isEmpty(suggestTag)) {
            return keyWord;
        }
        return TextUtils.isEmpty(keyWord) ? suggestTag : keyWord + " " + suggestTag;
    }

    /**
     * The city a search starts in: the last searched city, else the located city, else nationwide.
     */
    public static void getDefaultSearchLocation(Context context, DefaultSearchLocation listener) {
        if (listener != null) {
            listener.getDefaultSearchLocationListener(getLocation());
        }
    }

    public void getSearchCity(Context context, OnSpecialAreaResultListener listener) {
        if (listener != null) {
            listener.onSpecialAreaRequest(getLocation());
        }
    }

    /**
     * The user's job title, the keyword of a search opened without one.
     */
    public String getJobPosition() {
        return Global.getUserJobTitle();
    }

    private static NameCodeForm getLocation() {
        NameCodeForm form = SearchLocationStore.getSearchLocation();
        if (form != null && !TextUtils.isEmpty(form.code)) {
            return form;
        }
        LocationCityForm located = Global.getLocation("0");
        if (located != null && !TextUtils.isEmpty(located.code)) {
            return NameCodeForm.createNameCodeForm(located.name, located.code);
        }
        return NameCodeForm.createNameCodeForm("全国", SearchPassParamBean.DEFAULT_CITY_CODE);
    }

    public interface DefaultSearchLocation {
        void getDefaultSearchLocationListener(NameCodeForm nameCodeForm);
    }

    public interface OnSpecialAreaResultListener {
        void onSpecialAreaRequest(NameCodeForm nameCodeForm);
    }
}
