/*
 * Binds each row in a list of business accounts waiting for review. It loads the avatar with Glide
 * and fills in name, department, position, email and phone. It registers the pass and unpass
 * buttons as child clicks, so the screen that hosts the list handles those taps.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.BusinessAccountExamineResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class AccountToExamineAdapter extends BaseQuickAdapter<BusinessAccountExamineResult.AccountData, BaseViewHolder> {

    public AccountToExamineAdapter() {
        super(R.layout.recruit_activity_business_account_to_examine_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessAccountExamineResult.AccountData item) {
        CircleImageView ivUserIco = (CircleImageView) helper.getView(R.id.portrait);
        // The default header icon is used as both placeholder and error image, so a row shows an
        // avatar even when the photo URL is missing or fails to load.
        Glide.with(helper.itemView.getContext()).load(Utils.createImageUrl(item.photo)).placeholder(R.drawable.default_header_icon).error(R.drawable.default_header_icon).into(ivUserIco);
        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.tv_department, item.department);
        helper.setText(R.id.tv_job, item.position);
        // An empty email or phone shows "--" after the label. For example, tel "" gives "手机号码：--",
        // and tel "123" gives "手机号码：123".
        helper.setText(R.id.tv_email, TextUtils.isEmpty(item.compMail) ? "：--" : "：" + item.compMail);
        helper.setText(R.id.tv_phone, TextUtils.isEmpty(item.tel) ? "手机号码：--" : "手机号码：" + item.tel);
        helper.addOnClickListener(R.id.pass);
        helper.addOnClickListener(R.id.unpass);

    }
}
