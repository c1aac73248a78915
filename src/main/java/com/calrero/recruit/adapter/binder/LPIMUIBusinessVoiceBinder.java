/*
 * Binds voice messages to RecruitChatVoiceView rows under view type 4. The setters store the
 * click, resend, avatar and long-click listeners and return the binder, so configuration can be
 * chained. onCreateView copies whatever listeners are set at that moment into each new view, so
 * they must be set before rows are created. onData hands each LPIMUIChatVoiceItemModel to its
 * view, or logs a mismatch when the view is of another class.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.util.imwapper.util.Logger;
import com.calrero.recruit.widget.cardview.RecruitChatVoiceView;

public class LPIMUIBusinessVoiceBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatVoiceItemModel> {
    private LPIMMessageAvatarClickListener mAvatarClickListener;
    /**
     * Package-visible, unlike the other listener fields, though it reaches the views the same way,
     * through onCreateView.
     */
    LPIMMessageClickListener<LPIMUIChatVoiceItemModel> mClickListener;
    private LPIMMessageResendListener mResendListener;
    private IChatItemLongClickListener mLongClickListener;

    public LPIMUIBusinessVoiceBinder setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
        return this;
    }

    /**
     * Returns this so setters can be chained; the new listener reaches only views created
     * afterwards.
     */
    public LPIMUIBusinessVoiceBinder setClickListener(LPIMMessageClickListener<LPIMUIChatVoiceItemModel> mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    public LPIMUIBusinessVoiceBinder setResendListener(LPIMMessageResendListener mResendListener) {
        this.mResendListener = mResendListener;
        return this;
    }

    public LPIMUIBusinessVoiceBinder setLongClickListener(IChatItemLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
        return this;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        RecruitChatVoiceView mChatVoiceView = new RecruitChatVoiceView(parent.getContext());
        // All four listeners are fixed into the view here. Changing a field later does not update
        // rows that already exist.
        mChatVoiceView.setClickListener(mClickListener);
        mChatVoiceView.setResendListener(mResendListener);
        mChatVoiceView.setAvatarClickListener(mAvatarClickListener);
        mChatVoiceView.setItemLongClickListener(mLongClickListener);
        return mChatVoiceView;
    }

    @Override
    protected void onData(View convertView, LPIMUIChatVoiceItemModel data) {
        // A mismatched view is not cast or redrawn; only both class names are logged.
        if (convertView instanceof RecruitChatVoiceView) {
            ((RecruitChatVoiceView) convertView).showUI(data);
        } else {
            Logger.log("convertView miss match"
                    + ", class name is " + convertView.getClass().getSimpleName()
                    + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        // Type id 4 keeps voice rows apart from the image (3), notice (5) and location (6) rows.
        return 4;
    }
}
