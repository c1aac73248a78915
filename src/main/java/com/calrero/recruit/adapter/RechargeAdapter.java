/*
 * Backs a list or grid of recharge options. Each cell shows an option's pay price and is
 * highlighted when its position equals `mSelected`. `setDatas` and `setSelected` only store
 * values; the caller must ask the view to refresh afterwards.
 */
package com.calrero.recruit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SkuListResult;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    private List<SkuListResult.RechargeSkuForm> mDatas;
    /**
     * `mSelected` defaults to 0, so the first option is highlighted until `setSelected` is called.
     */
    private int mSelected;

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public SkuListResult.RechargeSkuForm getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the option's product type rather than its position.
        return mDatas.get(position).productType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled `convertView` is reused. Both the background and the price color are set in
        // each branch, so no earlier highlight remains.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.recruit_include_recharge_sku_item, null);
        }
        ((TextView)convertView.findViewById(R.id.lp_price)).setText(String.valueOf(mDatas.get(position).payPrice));
        TextView price = convertView.findViewById(R.id.price);
        // The same price appears twice: as a bare number in `lp_price` and with a yen sign in
        // `price`.
        price.setText("\u00a5" + mDatas.get(position).payPrice);
        if(mSelected == position)
        {
            convertView.setBackgroundResource(R.drawable.recruit_recharge_sku_item_selected_bg);
            price.setTextColor(parent.getContext().getResources().getColor(R.color.recruit_color_0058FF));
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.recruit_recharge_sku_item_default_bg);
            price.setTextColor(parent.getContext().getResources().getColor(R.color.color_neutrals_999999));
        }
        return convertView;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        mSelected = selected;
    }

    public void setDatas(List<SkuListResult.RechargeSkuForm> datas) {
        mDatas = datas;
    }

}
