/*
 * Binds list items of view type 208 to a ButtonImageView. onCreateView builds a fresh view from
 * the parent's context, and onData runs the base handling first, then casts the recycled view back
 * and hands it the ButtonImageItemModel.
 */
package com.calrero.recruit.widget.viewbinder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.ButtonImageItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.widget.type47.ButtonImageView;

public class ButtonImageCard extends BaseTypedAdapter.TypeBinder<ButtonImageItemModel> {

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new ButtonImageView(parent.getContext());
    }

    @Override
    protected void onData(View view, ButtonImageItemModel buttonImageItemModel) {
        super.onData(view, buttonImageItemModel);
        ButtonImageView buttonImageView = (ButtonImageView) view;
        buttonImageView.setData(buttonImageItemModel);
    }

    @Override
    protected int getSelfType() {
        return 208;
    }
}
