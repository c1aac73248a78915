/*
 * Base dialog fragment that removes the title bar at creation and, once started, stretches the
 * dialog window to full width and height over a transparent background; getAnimationView returns
 * null unless a subclass overrides it.
 */
package com.calrero.recruit.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

/**
 * Description: <DialogFragment基类><br>
 */
public class BaseDialogFragment extends AutoTLogAppCompatFragmentDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 as the theme keeps the default dialog theme and changes only the style.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0); //默认不带标题

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized after super.onStart so these settings replace the window's default dialog layout.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 获取需要动画的View
     * @return 需要动画的View
     */
    protected View getAnimationView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
