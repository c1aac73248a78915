/*
 * Binds each hunter into a card view using the style given at construction, and hides the divider
 * on the card whose adapter position is the last data index.
 */
package com.calrero.base.adapter;

import com.calrero.base.R;
import com.calrero.base.bean.HunterInfoBean;
import com.calrero.base.widget.HunterCardView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * HunterCardView + 分割线
 */
public class HunterCardViewAdapter extends BaseQuickAdapter<HunterInfoBean, BaseViewHolder> {

    private String style;

    public HunterCardViewAdapter(String style) {
        super(R.layout.basemodule_adapter_card_hunter);
        this.style = style;
    }

    @Override
    protected void convert(BaseViewHolder helper, HunterInfoBean data) {
        HunterCardView cardView = (HunterCardView) helper.getView(R.id.hunter_card);
        //设置样式
        cardView.setStyle(style);
        //加载UI
        cardView.loadUI(data);

        //最后一个隐藏分割线
        List<HunterInfoBean> datas = getData();
        // The raw adapter position is compared with the last data index. For example, with 3
        // items, position 2 hides the divider while positions 0 and 1 show it.
        if (helper.getAdapterPosition() == (datas.size() - 1)) {
            cardView.hideDividerLine();
        } else {
            cardView.showDividerLine();
        }
    }

}
