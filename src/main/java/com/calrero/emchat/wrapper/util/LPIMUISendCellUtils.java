/*
 * Updates the views of a sent chat message cell: one method maps the send status to the resend
 * icon and progress bar, and the other shows or hides a coloured status label taken from the
 * message's send state.
 */
package com.calrero.emchat.wrapper.util;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageSendState;
import com.calrero.swift.emchat.message.EMMessage;

public class LPIMUISendCellUtils {

    /**
     * SUCCESS hides both views, FAILED shows only the resend icon, and PROGRESS shows only the
     * progress bar. Any other status hides both, and null views are skipped.
     */
    public static void freshUiWithSendStatus(ImageView resendImg, ProgressBar progress, EMMessage.Status status) {
        switch (status) {
            case SUCCESS:
                if (resendImg != null) {
                    resendImg.setVisibility(View.GONE);
                }
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                break;
            case FAILED:
                if (resendImg != null) {
                    resendImg.setVisibility(View.VISIBLE);
                }
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                break;
            case PROGRESS:
                if (resendImg != null) {
                    resendImg.setVisibility(View.GONE);
                }
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (resendImg != null) {
                    resendImg.setVisibility(View.GONE);
                }
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * The label is hidden first, then shown only when statusText is non-empty. A null view or
     * state, or a bad colour resource id, is caught and printed rather than thrown.
     */
    public static void freshApproachStatus(TextView tvStatus, LPIMUIChatMessageSendState sendState) {
        try {
            tvStatus.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(sendState.statusText)) {
                ViewUtils.setVisibility(tvStatus, View.VISIBLE);
                tvStatus.setText(sendState.statusText);
                // statusColorId is a colour resource id that is resolved through the view's
                // context.
                tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), sendState.statusColorId));
                // The size is applied in sp units, so it scales with the user's font setting.
                tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, sendState.statusFontSizeSp);
            } else {
                ViewUtils.setVisibility(tvStatus, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
