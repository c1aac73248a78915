/*
 * Fills a list of lecturer cards with the name and title text from each entry. Each card also gets
 * an avatar, loaded through Glide from the image domain joined with the entry's photo path and
 * cropped to a circle.
 */
package com.calrero.live.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.StringUtils;
import com.calrero.live.R;
import com.calrero.live.mvp.beans.response.GetDetailResponse;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class LiveDetailAnchorsAdapter extends BaseQuickAdapter<GetDetailResponse.Lecturers, BaseViewHolder> {

    public LiveDetailAnchorsAdapter(List<GetDetailResponse.Lecturers> data) {
        super(R.layout.item_detail_anchorman, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetDetailResponse.Lecturers lecturers) {
        ImageView item_iv = (ImageView)holder.getView(R.id.icon);
        TextView tv_name = (TextView)holder.getView(R.id.tv_name);
        TextView tv_job = (TextView)holder.getView(R.id.tv_job);
        // A missing or empty name or title becomes empty text instead of leaving a recycled row's
        // old text.
        tv_name.setText(StringUtils.isEmpty(lecturers.getName()) ? "" : lecturers.getName());
        tv_job.setText(StringUtils.isEmpty(lecturers.getTitle()) ? "" : lecturers.getTitle());
        MultiTransformation multiTransformation = new MultiTransformation<>(new CircleCrop());
        Log.d("ws","photo:" + lecturers.getPhoto());
        // The photo path is appended straight onto the domain prefix, so it is expected to be
        // relative. The default avatar drawable shows while the image loads and also when loading
        // fails.
        Glide.with(mContext).load(TDBaseUrlConstants.IMG_DOMAIN_NORMAL + lecturers.getPhoto()).placeholder(R.drawable.recruit_ic_im_avatar_def).error(R.drawable.recruit_ic_im_avatar_def).apply(RequestOptions.bitmapTransform(multiTransformation)).into(item_iv);

    }
}
