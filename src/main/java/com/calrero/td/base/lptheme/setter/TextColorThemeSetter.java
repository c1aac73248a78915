/*
 * Applies a theme text color to target views through the inherited TextColorSetAdapter, in the
 * same way as the background setter. setTheme starts with the current slot, and any view whose
 * chosen slot yields no color is retried with the default slot at index 1.
 */
package com.calrero.td.base.lptheme.setter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/**
 * 文字色 主题配置器
 */
class TextColorThemeSetter extends BaseViewThemeColorSetter {


    public TextColorThemeSetter(View themeReferView, int[] themeViewIds, View[] themeViews, Integer[] themeColor, String[] themeColorStr, int[] themeColorRes) {
        super(themeReferView, themeViewIds, themeViews, themeColor, themeColorStr, themeColorRes);
    }

    @Override
    public void setTheme(Context context) {
        handleThemeSet(context, false);
    }

    /**
     * This guard is the only null check on textColorSetAdapter. The private helpers below call the
     * adapter directly, so handleThemeApply must only be reached after an adapter is set.
     */
    public void handleThemeSet(Context context, boolean asDefault) {

        if (textColorSetAdapter == null) {
            return;
        }

        //view分支
        if (null != themeViewIds && null != themeReferView) {
            for (int id : themeViewIds) {
                //提前获取view，只是为了减少findviewbyid的时间
                View targetView = themeReferView.findViewById(id);

                //当前状态设置成功则跳过
                if (handleThemeApply(context, targetView, asDefault)) {
                    continue;
                }
                //保证正常设置
                handleThemeApply(context, targetView, true);
            }
            //view数组分支
        } else if (null != themeViews) {
            for (View view : themeViews) {
                //当前状态设置成功则跳过
                if (handleThemeApply(context, view, asDefault)) {
                    continue;
                }
                //保证正常设置
                handleThemeApply(context, view, true);
            }

        }
    }

    /**
     * Order is the Integer color, then the color string, then the color resource, with 0 meaning
     * no resource. A string that Color.parseColor rejects logs the stack trace and returns false
     * at once, even if that slot also has a resource, which sends handleThemeSet to the default
     * slot. Example: with asDefault false, themeColor[0] null, themeColorStr[0] empty and
     * themeColorRes[0] set, the resource color is used.
     */
    public boolean handleThemeApply(Context context, View targetView, boolean asDefault) {
        //colorInteger优先
        if (null != themeColor[asDefault ? 1 : 0]) {
            setTextColor(targetView, themeColor[asDefault ? 1 : 0]);
            return true;
        }
        //付出性能代价容错，优于主题异常
        if (!TextUtils.isEmpty(themeColorStr[asDefault ? 1 : 0])) {
            try {
                setTextColor(targetView, Color.parseColor(themeColorStr[asDefault ? 1 : 0]));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        //colorResInteger设置
        if (0 != themeColorRes[asDefault ? 1 : 0]) {
            setTextColorRes(context, targetView, themeColorRes[asDefault ? 1 : 0]);
            return true;
        }
        //final status
        return false;
    }

    /**
     * 设置字体颜色
     *
     * @param view
     * @param color
     */
    private void setTextColor(View view, int color) {
        this.textColorSetAdapter.setTextColor(view, color);
    }

    /**
     * 设置字体颜色
     *
     * @param context  上下文，用于支撑
     * @param view     进行设置的view
     * @param colorRes 资源颜色值
     */
    private void setTextColorRes(Context context, View view, int colorRes) {
        // The resource is resolved through the context's Resources before the int goes to the
        // adapter.
        this.textColorSetAdapter.setTextColor(view, context.getResources()
                .getColor(colorRes));
    }
}
