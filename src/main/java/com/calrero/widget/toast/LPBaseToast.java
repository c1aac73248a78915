/*
 * Builds toast messages with an optional icon: normal passes none, success and error load fixed
 * drawables, and all three end in custom. custom inflates toast_layout, shows or hides the icon,
 * and sets the text margins according to whether an icon exists. It then passes the layout and the
 * content to ToastUtils, and returns a centered platform Toast made with empty text.
 */
package com.calrero.widget.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrero.commtool.ImageUtils;
import com.calrero.toast.ToastUtils;
import com.calrero.widget.R;

public class LPBaseToast {
    /**
     * 普通提示
     * @param context
     * @param content
     */
    public static Toast normal(Context context, CharSequence content, int duration) {
        return custom(context, content, null, duration);
    }

    /**
     * 有图标提示
     * @param context
     * @param content
     */
    public static Toast success(Context context, CharSequence content) {
        // A duration of 0 equals Toast.LENGTH_SHORT.
        return success(context, content, 0);
    }

    public static Toast success(Context context, CharSequence content, int duration) {
        return custom(context, content, ImageUtils.getDrawable(context, R.drawable.toast_success), duration);
    }

    /**
     * 有图标提示
     * @param context
     * @param content
     */
    public static Toast error(Context context, CharSequence content) {
        return error(context, content, 0);
    }

    public static Toast error(Context context, CharSequence content, int duration) {
        return custom(context, content, ImageUtils.getDrawable(context, R.drawable.toast_error), duration);
    }

    /**
     * pixel may be null, which hides the icon, uses the toast_dp_16 margins and sets no bottom
     * margin.
     */
    public static Toast custom(Context context, CharSequence content, Drawable pixel, int duration) {
        // The content is not placed in this Toast; it carries only the center gravity and
        // duration, and it is what the method returns.
        Toast toast = Toast.makeText(context, "", duration);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.toast_layout, null);
        ImageView icon = (ImageView) layout.findViewById(R.id.iv_toast);
        TextView text = (TextView) layout.findViewById(R.id.tv_toast);

        try {
            // The cast expects the text's parent in toast_layout to be a LinearLayout. Any
            // exception in this block is caught with no action, and the layout's own margins stay.
            LinearLayout.LayoutParams linearLayout_para = (LinearLayout.LayoutParams) text.getLayoutParams();
            if (linearLayout_para == null) {
                linearLayout_para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int leftPara = 0;
            int bottomPaddingPara = 0;
            Resources resources = context.getResources();

            if (pixel != null) {
                // Set as the background, so the drawable stretches to the ImageView's bounds
                // instead of being scaled as its image.
                icon.setBackground(pixel);
                icon.setVisibility(View.VISIBLE);
                leftPara = resources.getDimensionPixelSize(R.dimen.toast_dp_29);
                bottomPaddingPara = context.getResources().getDimensionPixelSize(R.dimen.toast_dp_8);
            } else {
                icon.setVisibility(View.GONE);
                leftPara = resources.getDimensionPixelSize(R.dimen.toast_dp_16);
            }
            // Left and right margins are always equal: toast_dp_29 with an icon, toast_dp_16
            // without one.
            linearLayout_para.rightMargin = leftPara;
            linearLayout_para.leftMargin = leftPara;
            linearLayout_para.bottomMargin = bottomPaddingPara;

            text.setLayoutParams(linearLayout_para);

        } catch (Exception e) {
        }

        ToastUtils.setView(layout);
        // Clears any padding toast_layout gives the text, leaving the margins set above as its
        // only spacing.
        text.setPadding(0, 0, 0, 0);
        ToastUtils.show(content);

        return toast;
    }


}
