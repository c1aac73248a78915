/*
 * Creates the card view for these items and fills it through showUI, with no listeners or host to
 * configure first.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.WeChatItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.widget.cardview.WeChatCardView;

public class WeChatViewHolder extends BaseTypedAdapter.TypeBinder<WeChatItemModel> {


    @Override
    protected View onCreateView(ViewGroup parent) {
        return new WeChatCardView(parent.getContext());
    }

    /**
     * The cast assumes v came from onCreateView above; any other view throws.
     */
    @Override
    protected void onData(View v, WeChatItemModel item) {
        WeChatCardView weChatCardView = (WeChatCardView)v;
        weChatCardView.showUI(item);
    }

    @Override
    protected int getSelfType() {
        return 15;
    }
}
