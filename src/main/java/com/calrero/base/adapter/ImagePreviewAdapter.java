/*
 * ViewPager adapter that shows a list of image URIs full-screen, one inflated page per item. Each
 * page loads its image sized to the screen, through ImageLoader for http addresses and directly
 * through Glide otherwise, with shared placeholder and error drawables. Pages appear only after
 * setPictures supplies the list, and delete removes an item and forces every page to be rebuilt.
 */
package com.calrero.base.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.base.R;
import com.calrero.base.utils.ImageLoader;
import com.calrero.commtool.ScreenUtils;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

    private List<Uri> mPictures;
    /**
     * Screen size is read once at construction and used as the decode target for every image.
     */
    private final int mWidth = ScreenUtils.getScreenWidth();
    private final int mHeight = ScreenUtils.getScreenHeight();

    @Override
    public int getCount() {
        return mPictures == null ? 0 : mPictures.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so after a delete the pager shows the shifted images rather than
        // stale pages.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = View.inflate(container.getContext(), R.layout.basemodule_include_album_preview_item, null);
        ImageView view = v.findViewById(R.id.photo_view);
        // The check is on the string form, so both http and https addresses match the prefix.
        if(mPictures.get(position).toString().startsWith("http")){
            ImageLoader.loadImage(v.getContext(),mPictures.get(position).toString(), view,new RequestOptions()
                    .override(mWidth, mHeight)
                    .error(R.drawable.basemodule_image_load_fail_71)
                    .placeholder(R.drawable.basemodule_image_load_placeholder_71));
        }else {
            Glide.with(v.getContext())
                    .load(mPictures.get(position))
                    .apply(new RequestOptions()
                            .override(mWidth, mHeight)
                            .error(R.drawable.basemodule_image_load_fail_71)
                            .placeholder(R.drawable.basemodule_image_load_placeholder_71)
                    )
                    .into(view);
        }

        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setPictures(List<Uri> pictures) {
        mPictures = pictures;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void delete(int position){
        // Indexes at or beyond the list size are ignored, and the removal acts on the very list
        // passed to setPictures.
        if(mPictures != null && mPictures.size() > position) {
            mPictures.remove(position);
            ImagePreviewAdapter.this.notifyDataSetChanged();
        }
    }

    public Uri getItem(int position) {
        return mPictures.get(position);
    }
}
