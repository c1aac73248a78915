/*
 * Pages through a list of PhotoInfo images in a ViewPager, with one inflated preview view per page
 * and its image loaded by Glide. instantiateItem returns the page view itself as the key.
 * isViewFromObject matches that key by identity, and destroyItem removes it from the container.
 */
package com.calrero.recruit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.ScreenUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.inter.PhotoInfo;

import java.util.List;

public class PhotoPreviewAdapter extends PagerAdapter {

    private final int mWidth;
    private final int mHeight;
    private List<PhotoInfo> mPictures;

    /**
     * Screen width and height are read once here and used to size every image request, so pages
     * load at the screen size current at construction.
     */
    public PhotoPreviewAdapter() {
        super();
        this.mWidth = ScreenUtils.getScreenWidth();
        this.mHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int getCount() {
        // Before setPictures is called, the pager reports zero pages.
        return mPictures == null ? 0 : mPictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.recruit_include_album_preview_item, null);
        ImageView photoView = view.findViewById(R.id.photo_view);
        RequestOptions options = new RequestOptions()
                .override(mWidth, mHeight)
                .error(R.drawable.recruit_image_load_fail_71)
                .placeholder(R.drawable.recruit_image_load_placeholder_71);
        Glide.with(view.getContext())
                .asBitmap()
                .load(mPictures.get(position).getImgUrl())
                .apply(options)
                .into(photoView);
        container.addView(view);
        return view;
    }

    /**
     * Only stores the list reference; the pager picks up the change after notifyDataSetChanged is
     * called.
     */
    public void setPictures(List<PhotoInfo> mPictures) {
        this.mPictures = mPictures;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //指示viewpager每次都去调用instantiateItem，以更新内容
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
