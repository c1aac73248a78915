/*
 * Binds text messages under view type 2, with each row a ChatTextLayout that holds two overlapping
 * text views. onData picks one view per message from bizType. The value "4" shows
 * ChatSpecialFavourTextView; anything else, including empty or null, shows ChatTextView. The other
 * view is hidden, so a reused row never shows both. The long-click, resend and avatar listeners
 * are read from the binder's fields when each layout is built, so they must be set before rows are
 * created; the setters return the binder for chaining.
 */
package com.calrero.recruit.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.widget.cardview.ChatSpecialFavourTextView;
import com.calrero.recruit.widget.cardview.ChatTextView;

public class LPIMUIBusinessTextBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatTextItemModel> {

    private LPIMMessageAvatarClickListener mAvatarClickListener;
    /**
     * Unlike the other two listener fields this one is package-visible, but it is read the same
     * way, in the ChatTextLayout constructor.
     */
    LPIMMessageResendListener<LPIMUIChatMessageItemModel> mResendListener;
    private IChatItemLongClickListener mLongClickListener;

    public LPIMUIBusinessTextBinder setLongClickListener(IChatItemLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
        return this;
    }

    public LPIMUIBusinessTextBinder setResendListener(LPIMMessageResendListener<LPIMUIChatMessageItemModel> listener) {
        mResendListener = listener;
        return this;
    }


    public LPIMUIBusinessTextBinder setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
        return this;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        ChatTextLayout mChatTextLayout = new ChatTextLayout(parent.getContext());
        return mChatTextLayout;
    }

    @Override
    protected void onData(View convertView, LPIMUIChatTextItemModel data) {

        // The cast holds because this binder's onCreateView only ever builds ChatTextLayout
        // instances.
        ChatTextLayout mChatTextLayout = (ChatTextLayout) convertView;

        // Example: bizType "4" makes the special view visible and the plain view GONE, while
        // bizType "1" or an empty value does the reverse. Both visibilities are set on every bind
        // because the layout may be reused from the other case.
        if (!TextUtils.isEmpty(data.bizType) && "4".equals(data.bizType)) {
            mChatTextLayout.mChatSpecialFavourTextView.showUI(data);
            mChatTextLayout.mChatSpecialFavourTextView.setVisibility(View.VISIBLE);
            mChatTextLayout.mChatTextView.setVisibility(View.GONE);
        } else {
            mChatTextLayout.mChatTextView.showUI(data);
            mChatTextLayout.mChatTextView.setVisibility(View.VISIBLE);
            mChatTextLayout.mChatSpecialFavourTextView.setVisibility(View.GONE);

        }
    }

    @Override
    protected int getSelfType() {
        return 2;
    }

    /**
     * A non-static inner class, so its constructor can read the enclosing binder's listener
     * fields. Both child views receive the same three listeners.
     */
    private class ChatTextLayout extends FrameLayout {
        private ChatSpecialFavourTextView mChatSpecialFavourTextView;
        private ChatTextView mChatTextView;

        public ChatTextLayout(Context context) {
            super(context);

            mChatTextView = new ChatTextView(context);
            mChatTextView.setItemLongClickListener(mLongClickListener);
            mChatTextView.setResendListener(mResendListener);
            mChatTextView.setAvatarClickListener(mAvatarClickListener);

            mChatSpecialFavourTextView = new ChatSpecialFavourTextView(context);
            mChatSpecialFavourTextView.setItemLongClickListener(mLongClickListener);
            mChatSpecialFavourTextView.setResendListener(mResendListener);
            mChatSpecialFavourTextView.setAvatarClickListener(mAvatarClickListener);

            addView(mChatTextView);
            addView(mChatSpecialFavourTextView);

            // Both children start hidden, and onData makes exactly one of them visible.
            mChatTextView.setVisibility(GONE);
            mChatSpecialFavourTextView.setVisibility(GONE);
        }
    }
}
