/*
 * Shows chat dialogs and toasts: a tappable list dialog, a toast for non-empty text, and a
 * one-button permission dialog that sends the user to the app's settings.
 */
package com.calrero.emchat.wrapper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.adaptor.DialogListAdapter;
import com.calrero.permission.LPPermission;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleC;
import com.calrero.widget.toast.LPToast;

public class LPIMAlert {

    /**
     * Returns null when the activity is already finishing. Otherwise builder.show both creates and
     * displays the dialog, and the listener receives the tapped row index. A touch outside the
     * dialog cancels it.
     */
    public static Dialog showListAlert(Context mContext, String[] dataFrom, DialogInterface.OnClickListener mListener) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return null;
        }
        DialogListAdapter adapter = new DialogListAdapter(mContext, dataFrom);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View content = LayoutInflater.from(mContext).inflate(R.layout.emchat_dialog_list_title, null);
        TextView title = content.findViewById(R.id.tv_title);
        builder.setAdapter(adapter, mListener);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Null or empty text is dropped without showing anything.
     */
    public static void showToast(String body) {
        if (!TextUtils.isEmpty(body)) {
            LPToast.normal(body);
        }
    }

    /**
     * Returns true only when the error dialog was shown. A null activity or isError false shows
     * nothing and returns false.
     */
    public static boolean showPermissionDialog(final FragmentActivity activity, String body, boolean isError) {
        if (activity == null) {
            return false;
        } else {
            if (isError) {
                // Not cancelable, so the single button is the only way out. The button dismisses
                // while allowing state loss and then opens the app settings page.
                LPDialogStyleC dialogStyleC = new LPDialogStyleC.Builder()
                        .setOneBtn(true)
                        .setCancelable(false)
                        .setContent(body)
                        .setBottomRightBtnContent("去授权")
                        .setOneBtn(true)
                        .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListenerWrapper() {
                            @Override
                            public void OnBtnClick(DialogFragment dialogFragment, View mView) {
                                if (dialogFragment != null) {
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                                LPPermission.openDefineSetting(activity).execute();
                            }
                        })
                        .create();
                dialogStyleC.safeShow(activity);
                return true;
            }
            return false;
        }
    }
}
