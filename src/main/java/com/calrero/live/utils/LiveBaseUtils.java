/*
 * Static helpers for the live module: activity liveness checks, text highlighting and joining,
 * system bar and screen sizes, showing and hiding the soft keyboard, key/value maps built from
 * argument pairs, and rounded view clipping. Most methods get resources or system services through
 * LPBaseApplication.getApplication(), so they assume the application object already exists. The
 * methods keep no shared state. isActivitySafe is reused by the image loader to skip dead
 * activities, and getQuickMap is reused by the log helper to build its payload.
 */
package com.calrero.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.calrero.commtool.SizeUtils;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.td.base.LPBaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础工具类
 */
public class LiveBaseUtils {
    /**
     * 判断Activity在当前状态下是否可以安全操作
     * @return true：安全 false：不安全
     */
    public static boolean isActivitySafe(Activity activity) {
        // A null activity counts as unsafe, so callers can pass a possibly missing activity
        // without checking it first.
        if(activity == null)
            return false;
        boolean finishing = activity.isFinishing();
        boolean dest = activity.isDestroyed();
        // Both flags are needed because an activity that has called finish() is not yet destroyed,
        // and it is unsafe to use in either state.
        return !finishing && !dest;
    }

    /**
     * 指定满足条件的文字高亮
     */
    public static SpannableString getHighLightText(Context context, String text, String highLightText, int color) {
        if (text == null || context == null)
            return null;
        SpannableString spannableString = new SpannableString(text);
        // Only the first match is coloured. For text "abcabc" and highlight "bc", indexOf gives 1,
        // so the span covers [1, 3).
        if (!TextUtils.isEmpty(highLightText) && text.contains(highLightText))
            spannableString.setSpan(
                    new ForegroundColorSpan(color),
                    text.indexOf(highLightText),
                    text.indexOf(highLightText)
                            + highLightText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static int getNavBarHeight() {
        Context context = LPBaseApplication.getApplication();
        int result = 0;
        Resources r = context.getResources();
        // This reads the platform dimension resource, not the live window. An identifier of 0
        // means the resource was not found, and the method then returns 0.
        int h = r.getIdentifier("navigation_bar_height", "dimen", "android");
        if (h != 0)
            result = r.getDimensionPixelSize(h);
        return result;
    }

    public static int getStatusBarHeight() {
        Context context = LPBaseApplication.getApplication();
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int statusBarHeight = 0;
        // Resource ids are positive, so any other value leaves the height at 0.
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    // 获取屏幕高度
    public static int getScreenHeight() {
        // Metrics come from the application context's window manager, not from any activity
        // window.
        WindowManager windowManager = (WindowManager) LPBaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
        //获得分辨率
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * Joins the non-empty strings, putting mark between them. For mark "," and ("a", "", "b"), the
     * loop builds "a,b,". lastIndexOf finds the trailing comma at index 3, so the result is "a,b".
     * With no usable strings the result is "".
     */
    public static String generateMarkGapString(String mark, String... strings){
        StringBuilder stringBuilder = new StringBuilder();
        if(strings != null && strings.length > 0){
            for(String str : strings){
                if(!TextUtils.isEmpty(str)){
                    stringBuilder.append(str);
                    stringBuilder.append(mark);
                }
            }
        }
        String result = stringBuilder.toString();
        if(!TextUtils.isEmpty(result)){
            // This strips only the trailing mark that the loop added after the last string. An
            // empty mark gives an index equal to the length, so the string is left unchanged.
            int markIndex = result.lastIndexOf(mark);
            if(markIndex >= 0)
                result = result.substring(0, markIndex);
        }
        return result;
    }

    //输入框获取焦点，并弹出软键盘
    public static void showSoftInput(final View view){
        // Flag 0 requests a plain show with no extra input-method flags.
        showSoftInput(view, 0);
    }

    private static void showSoftInput(final View view, int flag){
        InputMethodManager inputMethodManager = (InputMethodManager) LPBaseApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null) return;
        // The view is made focusable before requestFocus, because the input method only shows for
        // a focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // new Handler() binds to the calling thread's looper, so this must run on a thread with a
        // looper, such as the main thread. The receiver gets the input method's answer on that
        // thread.
        inputMethodManager.showSoftInput(view,flag, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // If the keyboard stayed or became hidden, toggling it once flips it to shown.
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN || resultCode == InputMethodManager.RESULT_HIDDEN) {
                    toggleSoftInput();
                }
            }
        });
    }

    private static void toggleSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) LPBaseApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null) return;
        //切换软键盘的显示状态
        inputMethodManager.toggleSoftInput(0, 0);
    }

    //只管隐藏软键盘，不管是不是自己弹出的
    public static void hideSoftInput(View view){
        // This hides the keyboard for the view's window whichever view opened it.
        InputMethodManager inputMethodManager = (InputMethodManager) LPBaseApplication.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null) return;
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * On a touch, hides the keyboard when the touch falls outside the bounds of the given
     * EditText. Views that are not EditText are ignored, and any exception is printed and
     * swallowed.
     */
    public static void hideKeyboard(MotionEvent event, View view, Activity activity) {
        try {
            if (view instanceof EditText) {
                int[] leftTop = {0, 0};
                //获取输入框左上的坐标
                view.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                //判断点击的范围是否是在编辑框内，是的话不关闭键盘
                if (event.getRawX() < left || event.getRawX() > right || event.getY() < top || event.getRawY() > bottom) {
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Treats params as alternating key/value pairs and uses the key's toString(). A pair is
     * skipped if either side is null, and a later duplicate key overwrites an earlier one. ("a",
     * 1, "b", null) gives {a=1}. With an odd count, reading the missing last value throws; the
     * exception is caught and the pairs collected so far are returned. A null array also ends up
     * as an empty map.
     */
    public static Map<String, Object> getQuickMap(Object... params) {
        Map<String, Object> map = new HashMap<>();

        try {
            for (int i = 0; i < params.length; i += 2) {
                if (params[i] != null && params[i + 1] != null) {
                    map.put(params[i].toString(), params[i + 1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return map;
    }

    public static boolean equals(CharSequence oldText, CharSequence newText) {
        // null and "" count as equal here, which TextUtils.equals alone would not allow.
        if (TextUtils.isEmpty(oldText) && TextUtils.isEmpty(newText)) {
            return true;
        }
        return TextUtils.equals(oldText, newText);
    }

    public static boolean isOutSidePosition(GetGoodsResponse.DataDTO.DatasDTO goodDetail){
        // A goods item counts as external when either its H5 link or its PC link is non-empty.
        return !TextUtils.isEmpty(goodDetail.getH5OuterLink()) || !TextUtils.isEmpty(goodDetail.getPcOuterLink());
    }

    /**
     * Clips the view to a rounded rectangle with a radius given in dp. On platforms older than
     * Lollipop it does nothing.
     */
    public static void setViewRect(@NonNull View view, @IntRange(from = 0) int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    // The size is read each time the outline is computed, so the provider holds no
                    // fixed dimensions. SizeUtils converts the radius from dp to pixels.
                    int width = v.getWidth();
                    int height = v.getHeight();
                    outline.setRoundRect(0, 0, width, height,
                            SizeUtils.dp2px(radius));

                }
            });
        }
    }
}
