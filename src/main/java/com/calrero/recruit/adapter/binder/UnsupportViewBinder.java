/*
 * Creates the row for messages that have no dedicated card, and on each bind attaches the avatar
 * listener given at construction before rendering the item.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.UnsupportItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.widget.UnsupportView;

public class UnsupportViewBinder extends BaseTypedAdapter.TypeBinder<UnsupportItemModel> {

    LPIMMessageAvatarClickListener mAvatarClickListener;

    public UnsupportViewBinder(LPIMMessageAvatarClickListener avatarClickListener) {
        this.mAvatarClickListener = avatarClickListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new UnsupportView(parent.getContext());
    }

    /**
     * Sets the listener again on every bind, so a recycled view always carries this binder's
     * listener; setAvatarClickListener returns the view, which lets render be chained.
     */
    @Override
    protected void onData(View v, UnsupportItemModel item){
        UnsupportView onsupportView = (UnsupportView)v;
        onsupportView.setAvatarClickListener(mAvatarClickListener).render(item);
    }
}
