/*
 * Holds a single dialog reference in a lazily created process-wide instance. loading builds a dark
 * rounded box with a spinner and optional text, closes any dialog still held, then shows the new
 * one. remove dismisses the dialog and forgets it. Both methods are synchronized on the instance,
 * so a show and a remove never interleave.
 */
package com.calrero.widget.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** One loading dialog at a time for the whole process; remove() closes the latest one. */
public class Loading {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile Loading sInstance;
    private Dialog mDialog;

    private Loading() {
    }

    public static Loading getInstance() {
        if (sInstance == null) {
            synchronized (Loading.class) {
                if (sInstance == null)
                    sInstance = new Loading();
            }
        }
        return sInstance;
    }

    public synchronized void loading(Context context) {
        loading(context, null);
    }

    /** Shows a spinner with the message (none when empty), replacing a dialog still showing. */
    public synchronized void loading(Context context, String message) {
        // For a null or finishing activity nothing is shown, and a dialog already showing stays
        // open.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
            return;
        remove();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Sizes scale with density; at density 3, the 20dp padding is 60px.
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setText(message);
            tv.setPadding(0, (int) (10 * density), 0, 0);
            box.addView(tv);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog. Cancelable is left at its default, so the back
        // key still can.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is stored before show, so remove can clear it even if show throws.
        mDialog = dialog;
        dialog.show();
    }

    public synchronized void remove() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing())
                    mDialog.dismiss();
            } catch (Exception ignored) {
                // the host window may already be gone
            }
            // Cleared even if dismiss threw, so the next loading starts fresh.
            mDialog = null;
        }
    }
}
