/*
 * Binds view type 209 to a frame that holds both an old-style and a new-style card and shows
 * exactly one per bind. onCreateView builds the frame and gives both cards the avatar listener set
 * through setAvatarClickListener. onData reads the model's bizData to choose the card, makes it
 * visible and fills it, and hides the other card. Because views are recycled, every bind sets both
 * visibilities again.
 */
package com.calrero.recruit.widget.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrero.recruit.bean.model.item_model.IMItem209CardModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.widget.cardview.Card209NewView;
import com.calrero.recruit.widget.cardview.Card209OldView;

public class IMItem209CardView extends BaseTypedAdapter.TypeBinder<IMItem209CardModel> {

    /**
     * Read only in onCreateView, so it must be set before the first type-209 view is created.
     */
    LPIMMessageAvatarClickListener mListener;

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new Card209Layout(parent.getContext(), mListener);
    }

    @Override
    protected void onData(View view, IMItem209CardModel imItem209CardModel) {
        super.onData(view, imItem209CardModel);
        Card209Layout layout = (Card209Layout) view;
        // Assumes the model's bizData is an IMItem209CardModel.BizData; any other runtime type
        // throws ClassCastException here.
        IMItem209CardModel.BizData bizData = (IMItem209CardModel.BizData) imItem209CardModel.ext.extBody.bizData;
        // The new card needs both the newUi flag and a non-empty title. For example, newUi true
        // with a null or empty cardTitle still falls back to the old card.
        if (bizData.newUi
                && !TextUtils.isEmpty(bizData.cardTitle)) {
            layout.mCard209NewView.setVisibility(View.VISIBLE);
            layout.mCard209NewView.showUI(imItem209CardModel);
            layout.mCard209OldView.setVisibility(View.GONE);
        } else {
            layout.mCard209OldView.setVisibility(View.VISIBLE);
            layout.mCard209OldView.showUI(imItem209CardModel);
            layout.mCard209NewView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getSelfType() {
        return 209;
    }

    public void setAvatarClickListener(LPIMMessageAvatarClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Both cards are built once and stacked in the FrameLayout, starting hidden until onData picks
     * one. The listener is fixed at construction, so a later setAvatarClickListener on the binder
     * does not reach this layout.
     */
    private static class Card209Layout extends FrameLayout {
        private Card209OldView mCard209OldView;
        private Card209NewView mCard209NewView;
        private LPIMMessageAvatarClickListener mListener;

        public Card209Layout(Context context, LPIMMessageAvatarClickListener listener) {
            super(context);
            mListener = listener;
            mCard209OldView = new Card209OldView(context);
            mCard209NewView = new Card209NewView(context);
            mCard209OldView.setAvatarClickListener(mListener);
            mCard209NewView.setAvatarClickListener(mListener);
            addView(mCard209OldView);
            addView(mCard209NewView);
            mCard209OldView.setVisibility(View.GONE);
            mCard209NewView.setVisibility(View.GONE);
        }
    }
}
