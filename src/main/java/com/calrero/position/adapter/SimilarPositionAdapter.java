/*
 * Binds similar positions into PositionWithPublisherLayout cards with the position label hidden;
 * no exposure methods are overridden, so the base adapter's defaults apply.
 */
package com.calrero.position.adapter;

import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.position.R;
import com.calrero.position.widget.PositionWithPublisherLayout;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * 相似职位
 */

public class SimilarPositionAdapter extends BaseListStatusAdapter<PositionInfoBean> {


    public SimilarPositionAdapter() {
        super(R.layout.position_item_similar);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionInfoBean bean) {
        PositionWithPublisherLayout view = helper.getView(R.id.positionCard);
        view.loadUI(bean);
        // The label is hidden after loadUI so the card's own loading does not show it again.
        view.hidePositionLabel();
    }
}
