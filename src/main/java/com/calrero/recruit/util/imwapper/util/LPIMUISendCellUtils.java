/*
 * Updates the send-state widgets of outgoing chat message cells from a message's status.
 * refreshUiWithSendStatus toggles a status icon and a delivery label, keeping one rotation
 * animator in the icon's tag so repeated calls on the same view reuse it. freshUiWithSendStatus
 * switches a failure icon and a progress bar from a bare status. freshApproachStatus styles an
 * optional status caption from a model.
 */
package com.calrero.recruit.util.imwapper.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageSendState;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;

public class LPIMUISendCellUtils {

    public static void refreshUiWithSendStatus(ImageView sendStatusFlags,
                                               TextView mDeliveryState,
                                               ChatType chatType,
                                               EMMessage emMessage) {
        // The icon's tag must be empty or hold this ObjectAnimator, otherwise the cast throws.
        // Statuses other than the four handled below leave both views unchanged.
        ObjectAnimator animator = (ObjectAnimator) sendStatusFlags.getTag();
        switch (emMessage.getMsgStatus()) {
            case SUCCESS: // 发送成功
                stopRotationAnimator(sendStatusFlags, animator);
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                sendStatusFlags.setVisibility(View.INVISIBLE);
                // Group chats never show the delivery label. Other chats show one text for SENDTO,
                // ACKED or UNREAD and another for READED, and keep the previous text for any other
                // result status.
                if (chatType != ChatType.GROUP) {
                    mDeliveryState.setVisibility(View.VISIBLE);

                    if (emMessage.getMsgResultStatus() == EMMessage.ResultStatus.SENDTO ||
                            emMessage.getMsgResultStatus() == EMMessage.ResultStatus.ACKED ||
                            emMessage.getMsgResultStatus() == EMMessage.ResultStatus.UNREAD) {
                        mDeliveryState.setText("\u672a\u8bfb");
                    } else if (emMessage.getMsgResultStatus() == EMMessage.ResultStatus.READED) {
                        mDeliveryState.setText("\u5df2\u8bfb");
                    }
                }
                break;
            case FAILED: //发送失败
                stopRotationAnimator(sendStatusFlags, animator);
                mDeliveryState.setVisibility(View.INVISIBLE);
                sendStatusFlags.setVisibility(View.VISIBLE);
                sendStatusFlags.setImageResource(R.drawable.recruit_icon_im_resend);
                break;
            // CREATE and PROGRESS both show a spinning icon. The animator is built once, making a
            // linear full turn every 700 ms and repeating forever, and is stored in the tag for
            // later calls.
            case CREATE:
            case PROGRESS: //发送中
                if (animator == null) {
                    animator = ObjectAnimator.ofFloat(sendStatusFlags, "rotation", 0, 360);
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setDuration(700); // 0.7 second
                    animator.setInterpolator(new LinearInterpolator());
                    sendStatusFlags.setTag(animator);
                }
                mDeliveryState.setVisibility(View.INVISIBLE);
                sendStatusFlags.setVisibility(View.VISIBLE);
                sendStatusFlags.setImageResource(R.drawable.recruit_icon_im_sending);
                animator.start();
                break;
        }
    }

    private static void stopRotationAnimator(ImageView imageView, ObjectAnimator animator) {
        // cancel leaves the icon at its current angle, so rotation is reset to 0. With no animator
        // yet, nothing has spun and nothing needs resetting.
        if (animator != null) {
            animator.cancel();
            imageView.setRotation(0);
        }
    }

    /**
     * Null views are skipped. Only FAILED shows the icon and only PROGRESS shows the bar; CREATE
     * and any other status hide both.
     */
    public static void freshUiWithSendStatus(ImageView constraint, ProgressBar singleProgressBar, EMMessage.Status status) {
        switch (status) {
            case SUCCESS:
                if (constraint != null) {
                    constraint.setVisibility(View.GONE);
                }
                if (singleProgressBar != null) {
                    singleProgressBar.setVisibility(View.GONE);
                }
                break;

            case FAILED:
                if (constraint != null) {
                    constraint.setVisibility(View.VISIBLE);
                }
                if (singleProgressBar != null) {
                    singleProgressBar.setVisibility(View.GONE);
                }
                break;

            case PROGRESS:
                if (constraint != null) {
                    constraint.setVisibility(View.GONE);
                }
                if (singleProgressBar != null) {
                    singleProgressBar.setVisibility(View.VISIBLE);
                }
                break;

            default:
                if (constraint != null) {
                    constraint.setVisibility(View.GONE);
                }
                if (singleProgressBar != null) {
                    singleProgressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    public static void freshApproachStatus(TextView approachableSmsDesc, LPIMUIChatMessageSendState chatMessageSendStatusModel) {
        try {
            // The caption is hidden first, then shown only for non-empty statusText, colored from
            // the resource id statusColorId and sized in sp.
            approachableSmsDesc.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(chatMessageSendStatusModel.statusText)) {
                ViewUtils.setVisibility(approachableSmsDesc, View.VISIBLE);
                approachableSmsDesc.setText(chatMessageSendStatusModel.statusText);
                approachableSmsDesc.setTextColor(ContextCompat.getColor(approachableSmsDesc.getContext(), chatMessageSendStatusModel.statusColorId));
                approachableSmsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatMessageSendStatusModel.statusFontSizeSp);
            } else {
                ViewUtils.setVisibility(approachableSmsDesc, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
