/*
 * Pages full-screen previews of a Picture list in a ViewPager. Each page inflates a layout and
 * loads the picture through Glide into its photo_view, and the page View itself serves as the page
 * key. setPictures only swaps the list reference, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.calrero.recruit.widget.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.ScreenUtils;
import com.calrero.recruit.R;

import java.util.List;

public class AlbumPreviewAdapter extends PagerAdapter {

    private List<Picture> mPictures;

    /**
     * Field initializers run before the constructor body, so both screen sizes are already set
     * when the constructor passes them to override.
     */
    private final int mWidth = ScreenUtils.getScreenWidth();
    private final int mHeight = ScreenUtils.getScreenHeight();

    private RequestOptions mGlideOptions;

    public AlbumPreviewAdapter() {
        mGlideOptions = new RequestOptions();
        mGlideOptions.override(mWidth, mHeight);
        mGlideOptions.dontAnimate();
        mGlideOptions.dontTransform();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, which lets the pager hold this adapter before
        // setPictures is called.
        return null == mPictures ? 0 : mPictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.recruit_include_album_preview_item, null);
        ImageView photoView = view.findViewById(R.id.photo_view);
        Glide.with(view).load(AlbumUtils.getUri(mPictures.get(position).path))
                .thumbnail(0.3f)
                .apply(mGlideOptions)
                .into(photoView);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setPictures(List<Picture> pictures) {
        mPictures = pictures;
    }
}
