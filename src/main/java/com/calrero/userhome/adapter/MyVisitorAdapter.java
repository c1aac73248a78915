/*
 * Binds visitor rows with a name and an avatar. The avatar is loaded from the middle-size image
 * domain plus the visitor's icon path, with the default avatar as both placeholder and error
 * image.
 */
package com.calrero.userhome.adapter;

import android.widget.ImageView;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.userhome.R;
import com.calrero.userhome.net.result.MyVisitorsResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class MyVisitorAdapter extends BaseQuickAdapter<MyVisitorsResult.VistorDto, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyVisitorsResult.VistorDto vistorDto) {
        ImageView userICo = baseViewHolder.getView(R.id.user_ico);
        String url = BaseUrlConstants.IMG_DOMAIN_MIDDLE + vistorDto.icon;
        // Taking the context from itemView ties the image request to the row view's context.
        ImageLoader.loadImage(baseViewHolder.itemView.getContext(), url, userICo, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
        baseViewHolder.setText(R.id.user_name, vistorDto.name);
    }

    protected MyVisitorAdapter() {
        super(0);
    }
}
