/*
 * Binds person rows with a name, a description and an avatar. The description joins company name
 * and title through BaseUtils.generateMarkString. The avatar is loaded from the middle-size image
 * domain joined with the item's icon path.
 */
package com.calrero.userhome.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.userhome.R;
import com.calrero.userhome.bean.UserInfoInCommonExperience;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class CommonExperienceAdapter extends BaseQuickAdapter<UserInfoInCommonExperience, BaseViewHolder> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, UserInfoInCommonExperience item) {
        helper.setText(R.id.tv_name, item.name);
        // How company and title are joined, including empty parts, is left to generateMarkString.
        helper.setText(R.id.tv_description, BaseUtils.generateMarkString(item.compName, item.title));
        ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_MIDDLE + item.icon, (ImageView) helper.getView(R.id.iv_avatar));
    }

    protected CommonExperienceAdapter() {
        super(0);
    }

}
