/*
 * Base dialog fragment that shows its content as a full-width panel pinned to the bottom of the
 * screen. The panel slides in and out, has a transparent window background and keeps the
 * navigation bar hidden. Subclasses supply the panel height and whether a touch outside closes it,
 * and both are read when the view is created. The title bar is removed when the dialog is built,
 * and the window is set up in onViewCreated, once the dialog and its window exist.
 */
package com.calrero.recruit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

public abstract class BaseBottomInOutDialogFragment extends AutoTLogAppCompatFragmentDialog {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getDialog() can still be null at attach time, so this applies only if a dialog already
        // exists; onCreateDialog removes the title in the usual case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must run before the dialog's content is set, which is why it is
        // called right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWindow();
    }

    private void initWindow(){
        final Window window = getDialog().getWindow();
        if (window != null) {
            StatusBarCompat.setStatusBarColor(window, Color.WHITE, true);
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);// 设置动画
            // Width fills the screen, and the height is whatever getHeight returns, passed
            // straight to Window.setLayout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getHeight());// 设置宽高
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置透明
            WindowManager.LayoutParams params = window.getAttributes();
            // Pins the window to the bottom edge, so the panel rests there and the slide animation
            // enters and leaves from that edge.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);

            // Hides the navigation bar now. The listener below sets hiding flags again each time
            // the system changes the visibility, for example when a touch brings the bar back.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // From KitKat on, IMMERSIVE_STICKY keeps the bars hidden and shows them only
                    // briefly after a swipe. Older versions use LOW_PROFILE instead.
                    int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    window.getDecorView().setSystemUiVisibility(uiOptions);
                }
            });

        }
        // 设置触摸是否消失
        getDialog().setCanceledOnTouchOutside(getCanceledOnTouchOutside());
    }

    /**
     * Panel height, passed as the second argument of Window.setLayout.
     */
    protected abstract int getHeight();

    /**
     * Returning true lets a touch outside the panel close the dialog.
     */
    protected abstract boolean getCanceledOnTouchOutside();
}
