/*
 * Binds view type 203 to a Card203ResumeView, which is set up with three optional listeners:
 * avatar click, item long click and item click. The host calls the three setters, each created
 * view copies the listeners once, and onData passes every bound model to showUI.
 */
package com.calrero.recruit.widget.viewbinder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.IMItem203CardModel;
import com.calrero.recruit.inter.im.IChatItemLongClickListener;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.widget.cardview.Card203ResumeView;

public class IMItem203CardView extends BaseTypedAdapter.TypeBinder<IMItem203CardModel> {

    IChatItemLongClickListener mLongClickListener;
    LPIMMessageAvatarClickListener mAvatarClickListener;
    private LPIMMessageClickListener<IMItem203CardModel> mClickListener;

    /**
     * The listeners are copied into the view only here, at creation. Setters called after a view
     * already exists do not reach that view, so they must run before the adapter first inflates
     * type 203.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        Card203ResumeView view = new Card203ResumeView(parent.getContext());
        view.setAvatarClickListener(mAvatarClickListener);
        view.setItemLongClickListener(mLongClickListener);
        view.setClickListener(mClickListener);
        return view;
    }

    /**
     * The cast relies on the adapter routing only type-203 views, built by onCreateView, to this
     * binder.
     */
    @Override
    protected void onData(View view, IMItem203CardModel imItem203CardModel) {
        super.onData(view, imItem203CardModel);
        ((Card203ResumeView) view).showUI(imItem203CardModel);
    }

    @Override
    protected int getSelfType() {
        return 203;
    }

    /**
     * Stores the long-click listener for views created later; null is passed on unchanged.
     */
    public void setLongClickListener(IChatItemLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }

    public void setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
    }

    public void setClickListener(LPIMMessageClickListener<IMItem203CardModel> mClickListener) {
        this.mClickListener = mClickListener;
    }
}
