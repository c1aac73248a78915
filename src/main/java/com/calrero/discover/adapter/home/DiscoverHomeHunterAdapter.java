/*
 * Binds a hunter card with a name, a feedback-rate line whose replyData part is highlighted, and
 * an avatar loaded from the medium-size image domain plus the photo path.
 */
package com.calrero.discover.adapter.home;

import android.content.Context;
import android.text.SpannableString;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.calrero.base.bean.HunterInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.discover.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class DiscoverHomeHunterAdapter extends BaseQuickAdapter<HunterInfoBean, BaseViewHolder> {

    private Context context;

    public DiscoverHomeHunterAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HunterInfoBean item) {
        helper.setText(R.id.tv_name, item.name);
        // The label and value are joined with a space, and the same replyData string is passed
        // again as the part to highlight inside that joined text.
        SpannableString spannableString = SpannableStringUtils.getHighLightText(context, "应聘反馈率 " + item.replyData, item.replyData);
        helper.setText(R.id.tv_feedback, spannableString);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
        // The avatar is loaded without the default drawables that the card adapters pass.
        ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_MIDDLE + item.photo, imageView);
    }
}
