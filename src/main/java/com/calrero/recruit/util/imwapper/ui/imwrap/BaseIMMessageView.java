/*
 * Serves as a FrameLayout base for chat message item views. It offers two holder shapes carrying
 * the avatar and time views: a plain BaseHolder and a RecyclerView.ViewHolder variant. isShowUI
 * reads the recycler flag from the IMViewConfig singleton to decide which holder must be present.
 * Click, avatar-click and resend listeners are stored here for subclasses, and each setter returns
 * the view so calls can be chained.
 */
package com.calrero.recruit.util.imwapper.ui.imwrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.emchat.wrapper.widget.AvatarImageView;

public class BaseIMMessageView extends FrameLayout {

    /**
     * Both shorter constructors funnel into the three-argument one, passing null attributes and a
     * default style of 0.
     */
    public BaseIMMessageView(Context context) {
        this(context, null);
    }

    public BaseIMMessageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseIMMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holder for the non-recycler mode; its public fields start null and must be filled by the
     * caller before binding.
     */
    public static class BaseHolder{
        public AvatarImageView iv_avatar;
        public TextView tv_time;
    }
    public static class BaseRecyclerHolder extends RecyclerView.ViewHolder {
        public AvatarImageView iv_avatar;
        public TextView tv_time;

        public BaseRecyclerHolder(View itemView, AvatarImageView iv_avatar, TextView tv_time) {
            super(itemView);
            this.iv_avatar = iv_avatar;
            this.tv_time = tv_time;
        }
    }

    /**
     * Returns false when the message is null or when the holder for the current mode is null, and
     * ignores the other holder. Example: with isRecyler() true, holder null and bindingHolder set,
     * neither holder guard fires and the result is true.
     */
    protected boolean isShowUI(LPIMUIChatMessageItemModel chatMessage, BaseHolder holder, BaseRecyclerHolder bindingHolder) {
        if (chatMessage == null) {
            return false;
        }
        if (holder == null && !IMViewConfig.getInstance().isRecyler()) {
            return false;
        }
        if (bindingHolder == null && IMViewConfig.getInstance().isRecyler()) {
            return false;
        }
        return true;
    }

    /**
     * These listeners stay null until a setter is called, so code that fires them has to check for
     * null first.
     */
    protected LPIMMessageClickListener lpIMMessageClickListener;
    protected LPIMMessageAvatarClickListener lpIMMessageAvatarClickListener;
    protected LPIMMessageResendListener lpIMMessageReSendListener;

    public LPIMMessageClickListener getLpIMMessageClickListener() {
        return lpIMMessageClickListener;
    }

    public BaseIMMessageView setLpIMMessageClickListener(LPIMMessageClickListener lpIMMessageClickListener) {
        this.lpIMMessageClickListener = lpIMMessageClickListener;
        return this;
    }

    public LPIMMessageAvatarClickListener getLpIMMessageAvatarClickListener() {
        return lpIMMessageAvatarClickListener;
    }

    public BaseIMMessageView setLpIMMessageAvatarClickListener(LPIMMessageAvatarClickListener lpIMMessageAvatarClickListener) {
        this.lpIMMessageAvatarClickListener = lpIMMessageAvatarClickListener;
        return this;
    }

    public LPIMMessageResendListener getLpIMMessageReSendListener() {
        return lpIMMessageReSendListener;
    }

    public BaseIMMessageView setLpIMMessageReSendListener(LPIMMessageResendListener lpIMMessageReSendListener) {
        this.lpIMMessageReSendListener = lpIMMessageReSendListener;
        return this;
    }
}
