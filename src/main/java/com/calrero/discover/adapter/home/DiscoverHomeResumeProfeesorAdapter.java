/*
 * Binds a resume-professor card with a name, a service-duration line and an avatar. The duration
 * string is parsed only to decide whether it must be capped. The displayed text is the original
 * string unless its value reaches 10000, so "0123" is still shown as "0123".
 */
package com.calrero.discover.adapter.home;

import android.content.Context;
import android.text.SpannableString;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.calrero.base.bean.ResumeProfessorBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.discover.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class DiscoverHomeResumeProfeesorAdapter extends BaseQuickAdapter<ResumeProfessorBean, BaseViewHolder> {

    private Context context;

    public DiscoverHomeResumeProfeesorAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeProfessorBean item) {
        helper.setText(R.id.tv_name, item.name);
        String bag = item.serveDuration;
        try {
            // serveDuration must parse as an int. If it is null or non-numeric, tv_feedback
            // is cleared.
            int temp = Integer.valueOf(bag);
            // Values of 10000 or more are capped for display, so "12345" becomes "9999+", while
            // "9999" and negative numbers pass through unchanged. The highlighted part is the
            // same, possibly capped, string.
            if (temp >= 10000) {
                bag = "9999+";
            }
            SpannableString spannableString = SpannableStringUtils.getHighLightText(context, bag + " 服务时长 ", bag);
            helper.setText(R.id.tv_feedback, spannableString);
        } catch (Exception e) {
            helper.setText(R.id.tv_feedback, "");
            e.printStackTrace();
        }
        ImageView imageView = (ImageView) helper.getView(R.id.iv_avatar);
        // The avatar URL is the medium-size image domain followed by item.img.
        ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_MIDDLE + item.img, imageView);
    }
}
