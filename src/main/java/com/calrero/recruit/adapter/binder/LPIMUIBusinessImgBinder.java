/*
 * Binds image chat messages to RecruitChatImgView rows for a typed adapter, under view type 3. The
 * setters store listeners, and onCreateView copies them into each new view. onData then pushes one
 * LPIMUIChatImageItemModel into that view. The listeners are read only when a view is created, so
 * they must be set before the adapter builds its first row. A listener changed later reaches only
 * views created after the change.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.util.imwapper.util.Logger;
import com.calrero.recruit.widget.cardview.RecruitChatImgView;

public class LPIMUIBusinessImgBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatImageItemModel> {
    private LPIMMessageAvatarClickListener mAvatarClickListener;
    private LPIMMessageClickListener<LPIMUIChatImageItemModel> mClickListener;
    private LPIMMessageResendListener mResendListener;
    private IChatItemLongClickListener mLongClickListener;

    public void setLongClickListener(IChatItemLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }

    public void setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
    }

    public void setClickListener(LPIMMessageClickListener<LPIMUIChatImageItemModel> mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setResendListener(LPIMMessageResendListener mResendListener) {
        this.mResendListener = mResendListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Each new view gets the listener references held at this moment. A listener that was
        // never set passes null into the view.
        RecruitChatImgView mChatImageView = new RecruitChatImgView(parent.getContext());
        mChatImageView.setClickListener(mClickListener);
        mChatImageView.setAvatarClickListener(mAvatarClickListener);
        mChatImageView.setItemLongClickListener(mLongClickListener);
        mChatImageView.setResendListener(mResendListener);
        return mChatImageView;
    }

    @Override
    protected void onData(View convertView, LPIMUIChatImageItemModel data) {
        // A view of any other class is neither cast nor redrawn. The mismatch is only logged with
        // both class names, so that row keeps whatever it showed before.
        if (convertView instanceof RecruitChatImgView) {
            ((RecruitChatImgView) convertView).showUI(data);
        } else {
            Logger.log("convertView miss match"
                    + ", class name is " + convertView.getClass().getSimpleName()
                    + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        // Type id 3 keeps image rows apart from the other binders in this package: 2 text, 4
        // voice, 5 notice, 6 location and 9 position.
        return 3;
    }
}
