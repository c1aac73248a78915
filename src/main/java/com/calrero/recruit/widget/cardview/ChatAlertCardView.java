/*
 * Shows an alert message with left and right buttons in a chat list, drawn by an LPIMAlertView.
 * onAddContent inflates the layout, and initView then builds a holder for the alert view and
 * stores it as a tag under layoutId. messageChanged posts a RefreshData event on EventBus and
 * re-renders; showUI lets the base view render first, then sets button states and labels from the
 * message and passes taps to the listener given through setLpimMessageAlertListener, which may be
 * null.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.ChatAlertItemModel;
import com.calrero.recruit.event.RefreshData;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageReceiveAlertListener;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.swift.event.EventBus;

public class ChatAlertCardView extends LPIMUIChatMessageView<ChatAlertItemModel> {

    private LPIMAlertView view_alert;

    /**
     * Used both as the layout to inflate and as the tag key for the holder.
     */
    private static int layoutId = R.layout.recruit_chat_alert_item;
    private AlertViewReceiveHolder alertViewReceiveHolder;
    protected LPIMMessageReceiveAlertListener<ChatAlertItemModel> lpimMessageAlertListener;

    /**
     * Stores the holder under layoutId; called from initView once the holder exists, before which
     * it would store null.
     */
    public void setTag() {
        setTag(layoutId, alertViewReceiveHolder);
    }

    @Override
    public AlertViewReceiveHolder getTag() {
        Object obj = super.getTag(layoutId);
        if (obj instanceof AlertViewReceiveHolder) {
            return (AlertViewReceiveHolder) obj;
        }
        return null;
    }

    public void setLpimMessageAlertListener(LPIMMessageReceiveAlertListener<ChatAlertItemModel> lpimMessageAlertListener) {
        this.lpimMessageAlertListener = lpimMessageAlertListener;
    }

    public ChatAlertCardView(Context context) {
        this(context, null);
    }

    public ChatAlertCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatAlertCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, parent, true);
        initView();
    }

    /**
     * Posts a RefreshData event on every change, before the view is re-rendered.
     */
    @Override
    public void messageChanged(ChatAlertItemModel message) {
        EventBus.getDefault().post(new RefreshData());
        showUI(message);
    }

    private void initView() {
        view_alert = (LPIMAlertView) findViewById(R.id.view_alert);
        alertViewReceiveHolder = new AlertViewReceiveHolder();
        alertViewReceiveHolder.view_alert = view_alert;
        setTag();
    }

    public void showUI(ChatAlertItemModel message) {
        renderParent(message);
        if (!isShowUI()) {
            return;
        }
        showAlertReceiveUI(message);
    }

    /**
     * Order matters: the clicked flag first sets or enables both buttons, then texts and data are
     * set, and leftClicked or rightClicked finally overwrite one button with a fixed label.
     * leftClicked is checked first, so it wins when both are set. A left click with alertType 1 to
     * 5 shows "已拒绝", other types "已处理"; a right click shows "已应聘" for type 1, "已同意" for types 2 to
     * 5, "已处理" otherwise. Any exception is logged and the remaining steps are skipped.
     */
    private void showAlertReceiveUI(ChatAlertItemModel message) {
        try {
            if (message.clicked) {
                view_alert.setLeftClicked(message.alertTextLeft);
                view_alert.setRightClicked(message.alertTextRight);
            } else {
                view_alert.setEnableLeft();
                view_alert.setEnableRight();
            }
            view_alert.setLeftAndRightButtonContent(message.alertTextLeft, message.alertTextRight);
            view_alert.setData(message.msg);
            if (message.leftClicked) {
                String textLeft = "已处理";
                if (message.alertType == 1 || message.alertType == 2 || message.alertType == 3 || message.alertType == 4 || message.alertType == 5) {
                    textLeft = "已拒绝";
                }
                view_alert.setLeftClicked(textLeft);
            } else if (message.rightClicked) {
                String textRight = "已处理";
                if (message.alertType == 1) {
                    textRight = "已应聘";
                } else if (message.alertType == 2 || message.alertType == 3 || message.alertType == 4 || message.alertType == 5) {
                    textRight = "已同意";
                }
                view_alert.setRightClicked(textRight);
            } else {
                view_alert.setNormal();
            }
            // Direction 3 for messages this user sent, 1 otherwise.
            view_alert.setDirection(message.isSender ? 3 : 1);
            // A new listener is set on every render and captures this message, so taps report the
            // message last shown; without a listener taps do nothing.
            view_alert.setAlertClickListener(new LPIMAlertView.AlertClickListener() {
                @Override
                public void onLeftClick() {
                    if (lpimMessageAlertListener != null) {
                        lpimMessageAlertListener.onLeftClick(message, view_alert);
                    }
                }

                @Override
                public void onRightClick() {
                    if (lpimMessageAlertListener != null) {
                        lpimMessageAlertListener.onRightClick(message, view_alert);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder kept as the view's tag; setEnableLeft does nothing until view_alert is assigned.
     */
    public static class AlertViewReceiveHolder extends LPIMUIChatMessageView.VH {
        public LPIMAlertView view_alert;

        public void setEnableLeft() {
            if (null != view_alert) {
                view_alert.setEnableLeft();
            }
        }

    }

    public LPIMAlertView getLPIMAlertView() {
        return view_alert;
    }
}
