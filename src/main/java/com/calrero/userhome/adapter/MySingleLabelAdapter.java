/*
 * Binds the users who endorsed one label. Each row shows an avatar from the middle-size image
 * domain, with a default-avatar placeholder. It also shows the name, the company and title joined
 * by generateMarkString, and the liked time followed by a fixed endorsement suffix.
 */
package com.calrero.userhome.adapter;

import android.widget.ImageView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.userhome.R;
import com.calrero.userhome.net.result.MySingleLabelResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class MySingleLabelAdapter extends BaseQuickAdapter<MySingleLabelResult.UserConfirmForm, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MySingleLabelResult.UserConfirmForm userConfirmForm) {
        ImageView userICo = baseViewHolder.getView(R.id.user_ico);
        String url = BaseUrlConstants.IMG_DOMAIN_MIDDLE + userConfirmForm.headImgURL;
        // The context comes from the item view, so the adapter keeps no context field.
        ImageLoader.loadImage(baseViewHolder.itemView.getContext(), url, userICo, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
        baseViewHolder.setText(R.id.user_name, userConfirmForm.name);
        String info = BaseUtils.generateMarkString(userConfirmForm.compName, userConfirmForm.title);
        baseViewHolder.setText(R.id.user_info, info);
        // likedTime is concatenated as it is, so its format is whatever the result supplies.
        baseViewHolder.setText(R.id.single_time, userConfirmForm.likedTime + "认同了该标签");
    }

    protected MySingleLabelAdapter() {
        super(0);
    }
}
