/*
 * Shows a modal progress dialog through one lazily created instance shared by the whole process.
 * Every loading call builds a fresh Dialog on the given context, keeps it in mDialog and shows it;
 * remove later dismisses and clears whatever mDialog holds. The overloads differ only in the
 * message text and in whether a key press may close the screen. All entry points synchronize on
 * the instance, so the stored dialog and the key handler's clearing of it never interleave.
 */
package com.calrero.recruit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.calrero.recruit.R;
import com.ellaria.uicomponent.widget.loading.LPTenoLoadingEnum;
import com.ellaria.uicomponent.widget.loading.LPTenoLoadingView;

public class Loading {
    private Dialog mDialog;

    /**
     * Double-checked locking: volatile makes the instance written inside the lock visible to
     * threads that test it outside the lock.
     */
    private static volatile Loading mLoading;

    private Loading() {
    }

    public static Loading getInstance() {
        if (mLoading == null) {
            synchronized (Loading.class) {
                if (mLoading == null) {
                    mLoading = new Loading();
                }
            }
        }
        return mLoading;
    }

    /**
     * An empty message keeps the loading view's default text, and keys are allowed to close the
     * dialog.
     */
    public synchronized void loading(Context context) {
        loading(context, "");
    }

    /**
     * The same dialog, but every key is swallowed, so the user can't dismiss it; only remove
     * closes it.
     */
    public synchronized void showLoading(Context context) {
        loading(context, "", false);
    }

    public synchronized void loading(Context context, String message) {
        loading(context, message, true);
    }

    /**
     * The listener sees every key, not only back, and consumes each one, so keyBack is the only
     * thing that decides whether a key closes anything.
     */
    private synchronized void loading(final Context context, String message, final boolean keyBack) {
        mDialog = new Dialog(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_include_loading, null);
        LPTenoLoadingView teno_loading_view = view.findViewById(R.id.teno_loading_view);
        if (!TextUtils.isEmpty(message)) {
            teno_loading_view.setMessage(message);
        }
        teno_loading_view.showLoading(LPTenoLoadingEnum.UP_LOADING);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the key, so with keyBack false the dialog ignores all
                // keys, back included.
                if (!keyBack) {
                    return true;
                }
                // Only an Activity context is finished; for any other context the key is consumed
                // and the dialog stays up.
                if (context instanceof Activity) {
                    dialogInterface.dismiss();
                    // The field is cleared only if it still holds this dialog, so a newer dialog
                    // shown since then is kept for remove.
                    synchronized (Loading.this) {
                        if (mDialog == dialogInterface) {
                            mDialog = null;
                        }
                    }
                    ((Activity) context).finish();
                }
                return true;
            }
        });
        mDialog.show();
    }

    public synchronized void remove() {
        try {
            if (mDialog != null) {
                // A dialog that is already hidden is not dismissed again, but the reference is
                // dropped either way.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
