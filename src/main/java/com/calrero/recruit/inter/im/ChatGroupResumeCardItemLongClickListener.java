/*
 * Builds the long-press menu for a resume card message and handles the chosen item. 转发 is always
 * listed first. A sender whose message was sent successfully also gets 撤回 while the message is
 * revokable and younger than the revoke time. Forwarding parses the card's JSON param and opens
 * RecommendWorkmateActivity with its encodeResId.
 */
package com.calrero.recruit.inter.im;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.RecommendWorkmateActivity;
import com.calrero.recruit.bean.Card203ParamBean;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.bean.model.item_model.IMItem203CardModel;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupResumeCardItemLongClickListener extends BaseChatGroupItemLongClickListener{
    public ChatGroupResumeCardItemLongClickListener(IChatActivity activity, IChatByCardView parent) {
        super(activity, parent);
    }

    @Override
    protected List<ChatPopupItem> getShowList(IMBaseData orignal) {
        List<ChatPopupItem> mList = new ArrayList<>();
        mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_share, "转发"));

        if(orignal.isSender()&&orignal.getOriginalMessageData().getMsgStatus() == EMMessage.Status.SUCCESS)
        {
            //发送成功，时间间隔符合
            if(System.currentTimeMillis()-orignal.getOriginalMessageData().getMsgTime()<RevokableConfig.revokeTime()
                    && RevokableConfig.revokable(orignal)){
                mList.add(new ChatPopupItem(R.drawable.recruit_chat_popup_item_revoke, "撤回"));
            }
        }


        return mList;
    }

    @Override
    public void onClick(String tag) {
        if ("转发".equals(tag)) {
            forward(model.getOriginalMessageData());
        }else if ("撤回".equals(tag)) {
            mActivity.revokeMessage(model.getOriginalMessageData());
        }
    }

    /**
     * 转发
     */
    public void forward(EMMessage emMessage){
        IMItem203CardModel message = new IMItem203CardModel(emMessage);
        // Without ext, extBody or bizData there is no param to read, so forwarding does nothing.
        if(message.ext==null||message.ext.extBody==null||message.ext.extBody.bizData==null){
            return;
        }
        // The cast requires bizData to be an IMItem203CardModel.BizData. Its param string is
        // parsed into Card203ParamBean, and only a non-null result opens the forward screen.
        Card203ParamBean param = GsonUtils.jsonToBean(((IMItem203CardModel.BizData) message.ext.extBody.bizData).param, Card203ParamBean.class);
        if(param!=null){
            RecommendWorkmateActivity.startRecommendWorkmateActivity(mActivity.getActivity(), param.encodeResId);
        }
    }
}
