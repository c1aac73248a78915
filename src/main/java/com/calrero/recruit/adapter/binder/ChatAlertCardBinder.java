/*
 * Binds alert-type chat items (ALERT) to a ChatAlertCardView. Listeners given through the setters
 * are handed to each card when the adapter creates it, and onData passes the item model to the
 * card's showUI. The setters must be called before the adapter creates views, because onCreateView
 * reads the listener fields only at creation time.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.ChatAlertItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageReceiveAlertListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.widget.cardview.ChatAlertCardView;

public class ChatAlertCardBinder extends BaseTypedAdapter.TypeBinder<ChatAlertItemModel> {
    /**
     * Holds only the most recently created card, which getAlertCardView returns; when there are
     * several alert rows, the earlier cards are not reachable through this field.
     */
    private ChatAlertCardView mCardView;

    private LPIMMessageReceiveAlertListener<ChatAlertItemModel> mMessageAlertListener ;
    private LPIMMessageResendListener  mResendListener ;
    private LPIMMessageAvatarClickListener mAvatarClickListener;

    public void setMessageAlertListener(LPIMMessageReceiveAlertListener<ChatAlertItemModel> mMessageAlertListener) {
        this.mMessageAlertListener = mMessageAlertListener;
    }

    public void setResendListener(LPIMMessageResendListener mResendListener) {
        this.mResendListener = mResendListener;
    }

    public void setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Each new card receives the listeners as they are at this moment; later setter calls do
        // not reach cards that already exist.
        mCardView = new ChatAlertCardView(parent.getContext());
        mCardView.setLpimMessageAlertListener(mMessageAlertListener);
        mCardView.setResendListener(mResendListener);
        mCardView.setAvatarClickListener(mAvatarClickListener);
        return mCardView;
    }

    @Override
    protected int getSelfType() {
        return BinderTypeConst.ALERT;
    }


    @Override
    protected void onData(View view, ChatAlertItemModel data) {
        // The type check skips binding when the view is not an alert card, instead of failing on a
        // cast.
        if (view instanceof ChatAlertCardView) {
            ChatAlertCardView cardView = (ChatAlertCardView) view;
            cardView.showUI(data);
        }
    }


    public ChatAlertCardView getAlertCardView() {
        return mCardView;
    }

}
