/*
 * Binds user-card items sent by the local side to a resume-style card created in sender mode.
 * matchIt accepts only items whose isSender flag is set. hasDuplicatedType returning true tells
 * the base adapter that USER_CARD_SEND is shared with another binder, so the match decides which
 * binder handles a given item. Listeners are read once at view creation, while the data-loading
 * callback is rebuilt on every bind so that it captures the current item.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.LPIMUIChatUserCardItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataCallback;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.recruit.widget.type47.LPIMResumeCardView47;

public class ChatSendUserCardBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatUserCardItemModel> {

    private LPIMMessageAvatarClickListener mAvatarClickListener;
    private LPIMMessageClickListener<LPIMUIChatUserCardItemModel> mUserCardNewClickListener;

    public void setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
    }

    public void setUserCardNewClickListener(LPIMMessageClickListener<LPIMUIChatUserCardItemModel> mUserCardNewClickListener) {
        this.mUserCardNewClickListener = mUserCardNewClickListener;
    }


    @Override
    protected View onCreateView(ViewGroup parent) {
        // The true argument selects the card's sender presentation, which matches the isSender
        // filter in matchIt.
        LPIMResumeCardView47 cardView = new LPIMResumeCardView47(parent.getContext(),true);
        cardView.setAvatarClickListener(mAvatarClickListener);
        cardView.setMessageClickListener(mUserCardNewClickListener);
        return cardView;
    }

    @Override
    protected boolean matchIt(LPIMUIChatUserCardItemModel data) {
        return data.isSender;
    }

    @Override
    protected void onData(View view, LPIMUIChatUserCardItemModel data) {
        LPIMResumeCardView47 cardView = (LPIMResumeCardView47) view;
        // The loader is set before showUI so that the card can already request business data while
        // it renders.
        cardView.setLoadDataCallback(loadDataForCardListener(data));
        cardView.showUI(data);
    }


    protected LPIMMessageLoadDataForCardListener<LPIMUIChatUserCardItemModel> loadDataForCardListener(final LPIMUIChatUserCardItemModel data) {
        return new LPIMMessageLoadDataForCardListener<LPIMUIChatUserCardItemModel>() {
            @Override
            public void getIMBizData(LPIMUIChatUserCardItemModel model, LPIMMessageLoadDataCallback callback) {
                // Business data is requested only when the item's extension parameters pass their
                // validity check; otherwise the callback is never invoked and the card keeps what
                // it already shows.
                if (model.mBizExt.isParamValid()) {
                    callback.getBizData(model);
                }
            }
        };
    }

    @Override
    protected int getSelfType() {
        return BinderTypeConst.USER_CARD_SEND;
    }

    @Override
    protected boolean hasDuplicatedType() {
        return true;
    }

}
