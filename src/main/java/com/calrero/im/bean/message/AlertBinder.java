/*
 * Draws a chat card with two buttons. The button labels and the clicked state depend on the
 * message's business type and on flags in its payload extension, and button clicks go to
 * presenters. formatData caches the business type, and inflate builds the card from that type and
 * the shared mMessage. The presenters read the message and the chat activity back through the
 * AlertBinderView getters. reflate swaps in a new message and redraws into the holder and position
 * recorded by the last inflate.
 */
package com.calrero.im.bean.message;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.im.activity.ChatActivity;
import com.calrero.im.mvp.presenter.AlertChangePositionPresenter;
import com.calrero.im.mvp.presenter.AlertCommonAgreeRefusePresenter;
import com.calrero.im.mvp.view.AlertBinderView;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.IMMsgCommonCardLayout;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.AlertView;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 带左右按钮的提示消息
 */
public class AlertBinder extends BaseBinder implements AlertBinderView {

    /**
     * Cached by formatData. Only values 1 and 5 lead to presenter calls; any other value shows the
     * refuse/agree labels, and its clicks do nothing.
     */
    private int mBziType;

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        // Must run first: the base inflate records the holder and position and sets the date, gap
        // and revoke state. It also computes isContinuedSend, which loadRHeadIco uses to hide the
        // avatar.
        super.inflate(holder, position);
        AlertView view = (AlertView) holder.getItem();
        loadRHeadIco(view.getUserHeader());
        // The cast assumes a text body; any other body type throws ClassCastException here.
        view.setContent(((TextMsgBody) mMessage.getMsgBody()).getMsg());

        if (mBziType == 1) {
            view.setLeftAndRightButtonContent("再考虑一下", "应聘");
        } else if (mBziType == 5) {
            view.setLeftAndRightButtonContent("拒绝", "同意");
        } else {
            view.setLeftAndRightButtonContent("拒绝", "同意");
        }
        JSONObject object = null;
        try {
            object = mMessage.getPayLoadExt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no payload extension every flag below reads as false, so the card returns to its
        // normal state and the click listener below is still applied.
        if (object == null) {
            object = new JSONObject();
        }
        // Each flag is read in its own try block, so a missing or non-boolean key leaves only that
        // flag false and does not skip the others.
        boolean hasClick = false;
        try {
            hasClick = object.getBoolean("has_click");
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean leftHasClick = false;
        try {
            leftHasClick = object.getBoolean("LEFT_HAS_CLICK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean rightHasClick = false;
        try {
            rightHasClick = object.getBoolean("RIGHT_HAS_CLICK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // has_click wins over both side flags, and the left flag wins over the right. For example,
        // with type 1 and both LEFT_HAS_CLICK and RIGHT_HAS_CLICK true, the left button shows
        // "已拒绝".
        if (hasClick) {
            view.setLeftClicked("已处理");
        } else if (leftHasClick) {
            if (mBziType == 1 || mBziType == 5) {
                view.setLeftClicked("已拒绝");
            } else {
                view.setLeftClicked("已处理");
            }
        } else if (rightHasClick) {
            if (mBziType == 1) {
                view.setRightClicked("已应聘");
            } else if (mBziType == 5) {
                view.setRightClicked("已同意");
            } else {
                view.setRightClicked("已处理");
            }
        } else {
            view.setNormal();
        }
        // The listener is attached on every inflate, whatever the clicked state, so the button
        // labels alone decide what the user sees as already handled.
        view.setCardClickListener(new IMMsgCommonCardLayout.OnCardClickListener() {
            @Override
            public void onClickLeftBtn(View view) {
                refuse();
            }

            @Override
            public void onClickRightBtn(View view) {
                accept();
            }
        });
    }

    @Override
    public IMBinder formatData(FragmentActivity context, EMMessage message) {
        super.formatData(context, message);
        // Runs after the base call has stored the message. inflate, accept and refuse all read
        // this cached value, so formatData must come before them.
        mBziType = IMUtils.getBizType(message);
        return this;
    }

    private void accept() {
        if (mBziType == 1) {
            acceptPosition();
        } else if (mBziType == 5) {
            commonAskFor(true);
        }
    }

    private void acceptPosition() {
        // A new presenter is built per click and given this binder as its view, so it can reach
        // the message and activity through the getters below.
        AlertChangePositionPresenter presenter = new AlertChangePositionPresenter(this);
        presenter.accessPosition();
    }

    private void refuse() {
        if (mBziType == 1) {
            refusePosition();
        } else if (mBziType == 5) {
            commonAskFor(false);
        }
    }

    private void refusePosition() {
        AlertChangePositionPresenter presenter = new AlertChangePositionPresenter(this);
        presenter.refusePosition();
    }

    private void commonAskFor(boolean isAgree) {
        AlertCommonAgreeRefusePresenter presenter = new AlertCommonAgreeRefusePresenter(this);
        presenter.commonAgreeRefuse(isAgree);
    }

    @Override
    public EMMessage getEMMessage() {
        return mMessage;
    }

    @Override
    public ChatActivity getChatActivity() {
        // Assumes the context passed to formatData is a ChatActivity; any other activity throws
        // ClassCastException.
        return (ChatActivity) mContext;
    }

    @Override
    public int getItemType() {
        return 15;
    }

    @Override
    public void reflate(EMMessage message) {
        // formatData is not called, so mBziType and the change-listener registration stay as they
        // were for the earlier message. The redraw depends on an earlier inflate having set
        // mHolder.
        mMessage = message;
        inflate(mHolder, position);
    }
}
