/*
 * ConversationViewHolder calls this right after drawing a row, handing over the model to be
 * completed.
 */
package com.calrero.emchat.wrapper.ui.listener.lpemchatlist;

import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;

/**
 * 会话行先按手头信息画出, 再由业务方补全信息(补完后调 itemModel.mView.renderOnModelChanged()).
 */
public interface GetConversationInfoCompleteListener<T extends ItemModel> {
    void getConversationComplete(T itemModel);
}
