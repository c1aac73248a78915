/*
 * Pages through a list of image Uris, inflating one view per page with an image view and an
 * optional loading indicator. Glide loads each Uri at screen size, and the indicator is hidden
 * when the load succeeds or fails. getItemPosition returns POSITION_NONE, so notifyDataSetChanged,
 * which delete calls after removing an entry, rebuilds every page.
 */
package com.calrero.recruit.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calrero.commtool.ScreenUtils;
import com.calrero.recruit.R;
import com.ellaria.uicomponent.widget.loading.LPTenoLoadingEnum;
import com.ellaria.uicomponent.widget.loading.LPTenoLoadingView;

import java.util.List;

/**
 * 图片预览适配器
 */
public class ImagePreviewAdapter extends PagerAdapter {
    /**
     * Holds the list reference passed to setPictures, so delete removes entries from that same
     * list.
     */
    private List<Uri> mPictures;
    /**
     * Read each time a page is created or destroyed, so setNeedLoading affects only pages handled
     * after the change.
     */
    private boolean isLoading = false;
    /**
     * Screen size in pixels, captured once at construction and used as the override size for each
     * load.
     */
    private final int mWidth = ScreenUtils.getScreenWidth();
    private final int mHeight = ScreenUtils.getScreenHeight();

    public ImagePreviewAdapter() {

    }
    public ImagePreviewAdapter(boolean isNeedLoading) {
        this.isLoading = isNeedLoading;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, which keeps instantiateItem from being called before
        // setPictures.
        return mPictures == null ? 0 : mPictures.size();//初始页面展示条数
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged,
        // which lets a page that moved after a delete show its new Uri.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh view is inflated for every page, and the view itself is the key object that
        // isViewFromObject compares.
        View view = View.inflate(container.getContext(), R.layout.recruit_include_preview_item_loading, null);
        ImageView photoView = view.findViewById(R.id.photo_view);
        LPTenoLoadingView loadingView = view.findViewById(R.id.common_loading);
        if (isLoading) {
            loadingView.setMessage("  ");
            loadingView.showLoading(LPTenoLoadingEnum.UP_LOADING);
            loadingView.setVisibility(View.VISIBLE);
        }
        // override caps the decoded size at the screen dimensions, whatever the source resolution.
        Glide.with(view.getContext())
                .load(mPictures.get(position))
                .apply(new RequestOptions()
                        .override(mWidth,mHeight)
                        .error(R.drawable.recruit_image_load_fail_71)
                        .placeholder(R.drawable.recruit_image_load_placeholder_71))
                .listener(new RequestListener<Drawable>() {
                    // Returning false in both callbacks lets Glide still deliver the error
                    // drawable or the image to photoView, while the indicator is simply hidden.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (isLoading) {
                            loadingView.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isLoading) {
                            loadingView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(photoView);
        container.addView(view);
        return view;
    }

    public void setPictures(List<Uri> mPictures) {
        this.mPictures = mPictures;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        // The indicator is looked up again from the page view, because the one created in
        // instantiateItem is not stored.
        if (isLoading) {
            LPTenoLoadingView loadingView = view.findViewById(R.id.common_loading);
            loadingView.setVisibility(View.GONE);
        }
        container.removeView(view);
    }

    /**
     * Positions at or beyond the size are ignored.
     */
    public void delete(int position){
        // After removal the notify call, combined with POSITION_NONE, rebuilds the pages so the
        // gap closes.
        if(mPictures != null && mPictures.size() > position){
            mPictures.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setNeedLoading(boolean isNeedLoading) {
        this.isLoading = isNeedLoading;
    }

    /**
     * Returns the Uri at the same index as the pager page.
     */
    public Uri getItem(int position) {
        return mPictures.get(position);
    }
}
