/*
 * Holds one static brand palette. initBaseThemeColor or setBrandColor loads three base shades from
 * color resources, and map() derives the remaining named colors from them. Views read colors back
 * by field name through getBrandColor or getBaseThemeColor, which look the name up on
 * TenoThemeConfig by reflection. The palette also stores a progress drawable id, which
 * setBrandColor switches along with the shades.
 */
package com.ellaria.uicomponent.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.manager.UIComponentManager;

import java.lang.reflect.Field;

public class ColorBrandUtil {

    /** LPTeno 主题色 **/
    private static final TenoThemeConfig themeConfig = new TenoThemeConfig();

    /**
     * 主题色实体类
     */
    private static class TenoThemeConfig {
        int progressGlobalBrand = R.drawable.circle_loading;

        // 以下三个颜色可自己对应提供
        int brand_1;
        int brand_6;
        int brand_7;

        // 以下颜色为计算而出，可手动赋值
        int color_fill_secondary_brand;
        int color_text_brand;
        int color_text_link_brand;
        int color_global_primary_brand;
        int color_opacity_primary_brand;
        int color_opacity_secondary_brand;
        int color_text_link_press_brand;
        int color_fill_primary_press_brand;
        int color_global_primary_press_brand;

        /**
         * Must run after any change to brand_1, brand_6 or brand_7, because the derived fields are
         * plain copies that do not follow later changes.
         */
        public void map() {
            color_fill_secondary_brand = brand_1;
            color_text_brand = brand_6;
            color_text_link_brand = brand_6;
            color_global_primary_brand = brand_6;
            // Keeps brand_6's RGB and replaces its alpha with 12 of 255 here and 38 of 255 below.
            // For example, red 17, green 34, blue 51 gives argb(12, 17, 34, 51).
            color_opacity_primary_brand = Color.argb(12, Color.red(brand_6), Color.green(brand_6), Color.blue(brand_6));
            color_opacity_secondary_brand = Color.argb(38, Color.red(brand_6), Color.green(brand_6), Color.blue(brand_6));
            color_text_link_press_brand = brand_7;
            color_fill_primary_press_brand = brand_7;
            color_global_primary_press_brand = brand_7;
        }
    }

    /**
     * 主题色初始赋值
     * @param context
     */
    public static void initBaseThemeColor(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        // If a lookup throws, the exception is dropped and map() is skipped, so the palette keeps
        // its earlier values, which are all zero before any successful load.
        try {
            themeConfig.brand_1 = resources.getColor(R.color.orange_1);
            themeConfig.brand_6 = resources.getColor(R.color.orange_6);
            themeConfig.brand_7 = resources.getColor(R.color.orange_7);
            themeConfig.map();
        } catch (Exception e) {
        }
    }

    /**
     * 设置加载背景 drawable 文件
     * @param res
     */
    public static void setProgressDrawable(int res) {
        // A later setBrandColor with brand 1 or 2 overwrites this value.
        themeConfig.progressGlobalBrand = res;
    }

    public static int getProgressDrawable() {
        return themeConfig.progressGlobalBrand;
    }

    /**
     * 设置色板
     *
     * @param context
     * @param brand 1-LPTeno橙色，2-晴空蓝
     */
    public static void setBrandColor(Context context, int brand) {
        Resources resources = context.getApplicationContext().getResources();

        try {
            // 1-LPTeno橙色
            if (brand == 1) {
                themeConfig.brand_1 = resources.getColor(R.color.orange_1);
                themeConfig.brand_6 = resources.getColor(R.color.orange_6);
                themeConfig.brand_7 = resources.getColor(R.color.orange_7);

                themeConfig.progressGlobalBrand = R.drawable.circle_loading;

            } else {
                // 晴空蓝
                if (brand == 2) {
                    themeConfig.brand_1 = resources.getColor(R.color.geekblue_1);
                    themeConfig.brand_6 = resources.getColor(R.color.geekblue_6);
                    themeConfig.brand_7 = resources.getColor(R.color.geekblue_7);

                    themeConfig.progressGlobalBrand = R.drawable.r_circle_loading;
                }
            }

            themeConfig.map();
        } catch (Exception e) {
        }

    }

    /**
     * 获取对应色板
     *
     * @param context
     * @param resName
     * @return
     */
    public static int getBrandColor(Context context, String resName) {
        // This fallback is returned for an empty name, or when the name is not a field of
        // TenoThemeConfig, because the reflection error is swallowed.
        int ret = context.getApplicationContext().getResources().getColor(R.color.geekblue_6);
        if (TextUtils.isEmpty(resName)) {
            return ret;
        }
        try {
            Field field = TenoThemeConfig.class.getDeclaredField(resName);
            field.setAccessible(true);

            // An existing field is returned as stored, so before initBaseThemeColor or
            // setBrandColor succeeds this yields 0 rather than the fallback. After init,
            // "color_text_brand" returns brand_6.
            ret = field.getInt(themeConfig);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 强制从应用上下文中进行取值，有些View中只提供了自定义属性，却没有 Context 这个参数，可采取此种方式获取 Color。但需注意顺序，在调用此方法前，先要 init
     * @param resName
     * @return
     */
    public static int getBrandColor(String resName) {
        // UIComponentManager.init must run first; otherwise the stored context is null and the
        // getApplicationContext call in the overload throws NullPointerException.
        return getBrandColor(UIComponentManager.getInstance().getApplicationContext(), resName);
    }


    /**
     * Same lookup and fallback as getBrandColor(Context, String).
     */
    public static int getBaseThemeColor(Context context, String resName) {
        int ret = context.getApplicationContext().getResources().getColor(R.color.geekblue_6);
        if (TextUtils.isEmpty(resName)) {
            return ret;
        }
        try {
            Field field = TenoThemeConfig.class.getDeclaredField(resName);
            field.setAccessible(true);

            ret = field.getInt(themeConfig);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 强制从应用上下文中进行取值，有些View中只提供了自定义属性，却没有 Context 这个参数，可采取此种方式获取 Color。但需注意顺序，在调用此方法前，先要 init
     * @param resName
     * @return
     */
    public static int getBaseThemeColor(String resName) {
        // Needs UIComponentManager.init first, for the same reason as getBrandColor(String).
        return getBaseThemeColor(UIComponentManager.getInstance().getApplicationContext(), resName);
    }
}
