/*
 * Keeps one shared Toast whose view is built by init or replaced by setView. Both need the
 * Application that init sets, and checkToastState throws until then. show posts to the main
 * thread, puts the text into the first TextView found in the current view and picks a duration
 * from the text length.
 */
package com.calrero.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrero.toast.style.BaseToastStyle;
import com.calrero.toast.style.ToastBlackStyle;

/**
 * desc   : 全局吐司：init后可换自定义布局，show时把文字放进布局里的TextView
 */
public final class ToastUtils {

    private static Application sApplication;
    private static Toast sToast;
    /**
     * Bound to the main looper, so show can be called from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
        setView(createTextView(new ToastBlackStyle(application)));
    }

    /**
     * 换成自定义布局，布局里需要有一个TextView显示文字
     */
    public static void setView(View view) {
        checkToastState();
        if (sToast != null) {
            // Cancels the old toast so it does not stay on screen alongside the new one.
            sToast.cancel();
        }
        sToast = new Toast(sApplication);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setView(view);
    }

    public static void show(final CharSequence text) {
        checkToastState();
        // The init check runs first, so empty text is ignored silently only after init; before
        // init, show still throws.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // sToast is read when the runnable runs, so a setView between post and run decides
                // which toast is shown.
                TextView textView = findTextView(sToast.getView());
                if (textView != null) {
                    textView.setText(text);
                }
                // Text longer than 20 characters shows long: 21 characters give LENGTH_LONG,
                // exactly 20 give LENGTH_SHORT.
                sToast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    private static void checkToastState() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
    }

    /**
     * Searches depth-first in child order and returns the first TextView, or null, in which case
     * show displays the view with its text unchanged.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    private static TextView createTextView(BaseToastStyle style) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(style.getCornerRadius());

        TextView textView = new TextView(sApplication);
        textView.setTextColor(style.getTextColor());
        // The style returns the size already in pixels, so it is applied as px with no further
        // scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        // Padding is symmetric: the start value on both sides, the top value on top and bottom.
        textView.setPadding(style.getPaddingStart(), style.getPaddingTop(), style.getPaddingStart(), style.getPaddingTop());
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(background);
        return textView;
    }
}
