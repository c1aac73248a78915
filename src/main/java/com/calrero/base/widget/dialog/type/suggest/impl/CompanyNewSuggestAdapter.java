/*
 * Shows company suggestion rows from CompanyInfoBean. When a short name exists, there are two
 * lines: the short name is passed through the highlight utility with the current input, and the
 * plain full name sits below it in grey. Without a short name, only the full name is shown,
 * highlighted and in the darker colour.
 */
package com.calrero.base.widget.dialog.type.suggest.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.dialog.type.suggest.SuggestAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * @title：前端：公司的输入框的联想词选择操作展示
 */
public class CompanyNewSuggestAdapter extends SuggestAdapter<CompanyInfoBean> {

    public CompanyNewSuggestAdapter() {
        super(R.layout.basemodule_item_suggest_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfoBean item) {
        TextView tvShotcut = helper.getView(R.id.tvShotName);
        TextView tvFullName = helper.getView(R.id.tvFullName);

        // Rows are recycled, so the short-name view is reset to GONE on every bind and made
        // visible again only in the else branch. Without this reset, a previous row's visibility
        // would carry over.
        tvShotcut.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getCompShortName())) {
            tvFullName.setText(SpannableStringUtils.getHighLightText(item.getCompFullName(), getCurrentInputString()));
            // Colour is set in both branches for the same recycling reason: dark when the full
            // name is the only line, grey when it sits under a short name.
            tvFullName.setTextColor(BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_333333));
        } else {
            tvShotcut.setVisibility(View.VISIBLE);
            tvShotcut.setText(SpannableStringUtils.getHighLightText(item.getCompShortName(), getCurrentInputString()));
            tvFullName.setText(item.getCompFullName());
            tvFullName.setTextColor(BaseApplication.getGlobalContext().getResources().getColor(R.color.color_neutrals_999999));
        }
    }
}
