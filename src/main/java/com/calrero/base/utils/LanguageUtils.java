/*
 * Switches the app's resource locale at runtime, records it in MAIN_LOCALE, and reports whether
 * the current configuration's language is Chinese.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtils { //NOSONAR
    /***
     * 主界面语言
     */
    public static Locale MAIN_LOCALE;

    public static void updateLanguage(Activity activity, Locale locale) {
        updateLocalLanguage(activity, locale);
    }


    private static void updateLocalLanguage(Context context, Locale locale) {

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        // LocaleList exists only from API 24 (N); below that level, setLocale alone sets the
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
        }
        // The returned context is not kept; the locale takes effect through updateConfiguration on
        // the existing Resources, using the configuration object fetched above and changed in
        // place.
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, displayMetrics);
        // Stays null until the first update.
        MAIN_LOCALE = locale;

    }

    /**
     * 当前语言是否为中文
     *
     * @return context 为空时返回 true；语言为中文时返回 true，否则返回 false
     */
    public static boolean currentIsChinese(Context context) {

        if (context == null) {
            return true;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            String language = locale.getLanguage();
            // Compares only the language code, so every Chinese region or script variant returns
            // true.
            if (Locale.CHINESE.getLanguage().equals(language)) {  //中文/繁体
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
