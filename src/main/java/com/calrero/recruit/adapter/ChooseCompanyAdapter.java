/*
 * Binds company choices to rows that show a round logo, the company name and its display name.
 * Logos load through Glide from an image URL built from the logo path, with a default drawable as
 * placeholder and on error. Rows without a logo get the default drawable through a null load, so
 * recycled rows never keep an earlier logo.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ChooseCompanyResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class ChooseCompanyAdapter extends BaseQuickAdapter<ChooseCompanyResult.CompanyForm, BaseViewHolder> {

    /**
     * Held for the Glide calls in convert.
     */
    private Context mContext;

    public ChooseCompanyAdapter(Context context) {
        super(R.layout.item_choose_company);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseCompanyResult.CompanyForm item) {
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.company_icon);
        if (!TextUtils.isEmpty(item.compLogo)) {
            // dontAnimate sets the loaded image without a transition; the same default drawable
            // covers both loading and failure.
            Glide.with(mContext)
                    .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, item.compLogo))
                    .dontAnimate()
                    .placeholder(R.drawable.recruit_choose_company_default_ic)
                    .error(R.drawable.recruit_choose_company_default_ic)
                    .into(imageView);
        } else {
            // Loading null still goes through Glide, so the request tied to a recycled view is
            // replaced and the error drawable shows instead of a previous company's logo.
            Glide.with(mContext)
                    .load((String) null)
                    .dontAnimate()
                    .placeholder(R.drawable.recruit_choose_company_default_ic)
                    .error(R.drawable.recruit_choose_company_default_ic)
                    .into(imageView);
        }
        TextView tv_name = (TextView) helper.getView(R.id.company_name);
        // Name and description are only set when non-empty. An empty value clears the text the
        // view already had.
        if (!TextUtils.isEmpty(item.compName)) {
            tv_name.setText(item.compName);
        } else {
            tv_name.setText("");
        }
        TextView tv_des = (TextView) helper.getView(R.id.company_des);
        // The display name follows the same rule as the name.
        if (!TextUtils.isEmpty(item.compShowName)) {
            tv_des.setText(item.compShowName);
        } else {
            tv_des.setText("");
        }

    }
}
