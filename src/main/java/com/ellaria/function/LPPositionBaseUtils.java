/*
 * Static helpers shared by the position pages: a close transition, keyboard dismissal, a custom
 * action bar with a title, back button and logo, and a filter that swaps control characters for a
 * replacement string. setActionBarLayout installs the custom view before it looks up the back and
 * logo views through the activity. Its back button can finish the activity and then apply the
 * close transition through finishActivityAnim.
 */
package com.ellaria.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPPositionBaseUtils {
    /**
     * finishActivity动画
     *
     * @param activity Activity
     */
    public static void finishActivityAnim(Activity activity) {
        // Must run right after finish so the platform uses these animations for the closing
        // transition instead of the default ones.
        activity.overridePendingTransition(R.anim.position_tran_left_in, R.anim.position_tran_right_out);
    }

    /**
     * 关闭键盘事件
     *
     * @param activity Activity
     */
    public static void hideKeyBoard(Activity activity) {
        // Without a focused view there is no window token to pass, so the method returns and hides
        // nothing.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }

        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }

    }


    public static void setActionBarLayout(final Context context, ActionBar actionBar, String title, final boolean isBack, boolean isHireShow, int layoutId ) {
        // Passes true for topba, so the back button closes the page.
        setActionBarLayout(context, actionBar, title, isBack, isHireShow, layoutId, true);
    }

    /**
     * 设置全局的ActionBar格式
     *
     * @param context   上下文
     * @param actionBar 要修改的actionbar
     * @param title     actionbar标题
     * @param isBack    是否有返回按钮
     * @param isHireShow 是否 显示猎聘
     * @param topba     点击返回按钮时是否关闭页面
     */
    public static void setActionBarLayout(final Context context, ActionBar actionBar, String title, final boolean isBack,boolean isHireShow, int layoutId, final boolean topba) {

        try {
            // Non-activity contexts are ignored, because the back and logo views are looked up
            // through an Activity.
            if (!(context instanceof Activity)) {
                return;
            }
            final Activity activity = (Activity) context;
            // A null action bar leaves the page unchanged.
            if (actionBar != null) {
                // 取消默认标题
                actionBar.setTitle("");
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                // 实例化自定义layout
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View customBarLayout = inflater.inflate(layoutId, null);

                // setBackground exists only from JELLY_BEAN on, so older devices use
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    customBarLayout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    customBarLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));
                }

                ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                // The custom view must be attached here before the activity-level findViewById
                // calls below can reach ib_menu_back and ib_logo. If the layout lacks any of these
                // ids, the call throws, the outer catch prints the error, and the bar is left
                // partly configured.
                actionBar.setCustomView(customBarLayout, layoutParams);

                // 根据标题进行设置
                ((TextView) customBarLayout.findViewById(R.id.tv_menu_title)).setText(title);
                if (isBack) {
                    activity.findViewById(R.id.ib_menu_back).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.ib_menu_back).setVisibility(View.GONE);
                }

                if (isHireShow) {
                    activity.findViewById(R.id.ib_logo).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.ib_logo).setVisibility(View.GONE);
                }
                activity.findViewById(R.id.ib_menu_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The instrumentation enter and exit calls bracket the handler. Any
                        // exception from AspectExecution is swallowed so the back action still
                        // runs.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception ignored) {
                        }
                        if (context instanceof Activity) {
                            // With topba false, a click does nothing beyond the instrumentation
                            // calls.
                            if (topba) {
                                activity.finish();
                                finishActivityAnim(activity);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the string once and appends defSpace in place of three kinds of character: control
     * characters 0 to 31 except carriage return (13) and line feed (10), DEL (127), and spaces
     * when replaceSpace is set. Every other character is copied. A null defSpace removes matches
     * instead of replacing them. For example, "a\tb c" with "_" gives "a_b_c" when replaceSpace is
     * true and "a_b c" when it is false.
     */
    public static String replaceWhiteCharacters(String oldStr,String defSpace,boolean replaceSpace) {
        // Input that StringUtils.isEmpty judges empty yields an empty string.
        if (StringUtils.isEmpty(oldStr)) {
            return "";
        }
        if (defSpace == null) {
            defSpace = "";
        }
        StringBuilder stringBuilder = new StringBuilder("");
        char[] chars = oldStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if ((chars[i] >= 0 && chars[i] <= 31 && (13 != chars[i] && 10 != chars[i])) || chars[i] == 127 || (replaceSpace && chars[i] == ' ')) {
                stringBuilder.append(defSpace);
            } else {
                stringBuilder.append(chars[i]);
            }
        }
        return stringBuilder.toString();
    }
}
