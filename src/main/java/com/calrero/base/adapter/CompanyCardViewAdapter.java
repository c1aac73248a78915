/*
 * Binds each company into a card view using the style fixed at construction, and shows a divider
 * under every card except the last.
 */
package com.calrero.base.adapter;

import com.calrero.base.R;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.widget.CompanyCardView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * CompanyCardView + 分割线
 */
public class CompanyCardViewAdapter extends BaseQuickAdapter<CompanyInfoBean, BaseViewHolder> {

    private String style;
    private int headViewCount;

    public CompanyCardViewAdapter(String style) {
        super(R.layout.basemodule_adapter_card_company);
        this.style = style;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfoBean data) {
        CompanyCardView cardView = (CompanyCardView) helper.getView(R.id.company_card);

        //设置样式
        cardView.setStyle(style);
        //加载UI
        cardView.loadUI(data);

        //最后一个隐藏分割线
        List<CompanyInfoBean> datas = getData();
        // Adapter position counts header views, so headViewCount is subtracted to get the data
        // index. For example, with one header and 5 items, position 5 maps to index 4 and hides
        // the divider. setHeadViewCount must match the real header count.
        if (helper.getAdapterPosition() - headViewCount == (datas.size() - 1)) {
            cardView.hideDividerLine();
        } else {
            cardView.showDividerLine();
        }
    }

    public void setHeadViewCount(int headViewCount) {
        this.headViewCount = headViewCount;
    }
}
