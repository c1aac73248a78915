/*
 * Binds one conversation model to the default row's avatar, name and time views and keeps a
 * two-way link: the holder remembers its model and the model's mView points back. This link lets
 * renderOnModelChanged redraw the row when the model is completed later. buildConversationView
 * must run first, or renderOnModelChanged draws nothing.
 */
package com.calrero.emchat.wrapper.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.listener.lpemchatlist.GetConversationInfoCompleteListener;
import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;

/**
 * 默认会话行(emchat_default_item): 头像、名字、时间.
 */
public class ConversationViewHolder {

    private final AvatarImageView mAvatar;
    private final TextView mName;
    private final TextView mTime;
    private ItemModel mModel;

    public ConversationViewHolder(View view) {
        mAvatar = (AvatarImageView) view.findViewById(R.id.iv_avatar);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mTime = (TextView) view.findViewById(R.id.tv_time);
    }

    public <T extends ItemModel> void buildConversationView(Context context, View view, T itemModel, int position, int count,
                                                            GetConversationInfoCompleteListener<T> completeListener) {
        // A reused row no longer belongs to the model it showed before.
        if (mModel != null && mModel != itemModel && mModel.mView == this) {
            // The old model is unlinked only if it still points here, since another holder may
            // already show it.
            mModel.mView = null;
        }
        // The link is set before drawing and before the listener runs, so a completion that
        // arrives at once already finds mView.
        mModel = itemModel;
        itemModel.mView = this;
        renderOnModelChanged();
        if (completeListener != null) {
            completeListener.getConversationComplete(itemModel);
        }
    }

    /**
     * 按当前模型重画这一行.
     */
    public void renderOnModelChanged() {
        if (mModel == null) {
            return;
        }
        mName.setText(mModel.getName());
        mTime.setText(mModel.timeStr);
        ImageModel image = mModel.mImageModel;
        if (image != null) {
            // Empty default image and missing name are filled from the row model, so handleAvatar
            // receives both.
            if (image.defaultLocImg == 0) {
                image.defaultLocImg = mModel.getAvatarDefaultImg();
            }
            if (image.name == null) {
                image.name = mModel.getName();
            }
            ViewUtils.handleAvatar(image, mAvatar);
        } else {
            mAvatar.setImageResource(mModel.getAvatarDefaultImg());
        }
    }
}
