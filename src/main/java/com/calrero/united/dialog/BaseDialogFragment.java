/*
 * Subclasses change only the window background, by overriding getBackground; the full-screen size
 * and the no-title style are fixed here.
 */
package com.calrero.united.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

/**
 * Dialog base with no title and a full-screen window whose background subclasses give in
 * getBackground.
 */
public class BaseDialogFragment extends AutoTLogAppCompatFragmentDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created later in
        // the lifecycle.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, so the window is
        // checked before use.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Done in onStart, once the dialog's window exists, so the window fills the screen in
            // both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Drawable background = getBackground();
            if (background != null) {
                window.setBackgroundDrawable(background);
            }
        }
    }

    /** Window background; null keeps the theme's. */
    public Drawable getBackground() {
        return null;
    }
}
