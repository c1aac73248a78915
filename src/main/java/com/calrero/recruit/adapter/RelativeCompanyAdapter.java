/*
 * Renders related-company rows. The logo URL is built from Global.IMG_URL, and a default logo
 * shows while it loads. Rows also show the company name, the relation description, and the tags
 * joined with " | " by CompanyUtil.
 */
package com.calrero.recruit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyRelativeBean;
import com.calrero.recruit.util.CompanyUtil;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * 关联企业适配器
 */
public class RelativeCompanyAdapter extends BaseQuickAdapter<CompanyRelativeBean, BaseViewHolder> {

    public RelativeCompanyAdapter() {
        super(R.layout.recruit_item_company_relative);
    }

    @Override
    protected void convert(BaseViewHolder holder, CompanyRelativeBean item) {
        ImageView ivLogo = holder.getView(R.id.iv_company_logo);
        // Only a placeholder is set here; no error drawable is given for a failed load.
        Glide.with(mContext)
                .load(Utils.createImageUrl(Global.IMG_URL, item.getCompLogo()))
                .placeholder(R.drawable.recruit_company_logo_default)
                .into(ivLogo);
        TextView tvName = holder.getView(R.id.tv_company_name);
        holder.setText(R.id.tv_company_name, item.getCompName());
        holder.setText(R.id.tv_desc, item.getRelatedDesc());
        // The separator includes spaces, so tags read like "A | B".
        holder.setText(R.id.tv_company_mark, CompanyUtil.generateMarkGapString(" | ", item.getTags()));
    }
}
