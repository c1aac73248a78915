/*
 * Pages through a list of Picture items in a ViewPager. Each page inflates a preview layout and
 * loads the picture's path into its ImageView with Glide. The list is held by reference from
 * setPictures, and the pager learns of changes only through notifyDataSetChanged.
 */
package com.calrero.base.widget.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.base.R;
import com.calrero.commtool.ScreenUtils;

import java.util.List;

public class AlbumPreviewAdapter extends PagerAdapter {
    private List<Picture> mPictures;
    /**
     * The screen size is read once per adapter. It caps the decoded image size for every page.
     */
    private final int mWidth = ScreenUtils.getScreenWidth();
    private final int mHeight = ScreenUtils.getScreenHeight();
    private RequestOptions mGlideOptions;

    public AlbumPreviewAdapter() {
        // One options object is built here and applied to every page's request.
        mGlideOptions = new RequestOptions();
        mGlideOptions.override(mWidth, mHeight);
        mGlideOptions.dontAnimate();
        mGlideOptions.dontTransform();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the adapter can be attached before setPictures is
        // called.
        return mPictures == null ? 0 : mPictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page View itself as its key, so an identity check is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.base_album_include_preview_item, null);
        ImageView imageView = view.findViewById(R.id.photo_view);
        String imagePath = mPictures.get(position).path;
        // thumbnail(0.3f) first shows a copy at 30% of the full size until the full image arrives.
        // AlbumUtils.getUri turns the stored path string into a Uri.
        Glide.with(view).load(AlbumUtils.getUri(imagePath)).thumbnail(0.3f).apply(mGlideOptions).into(imageView);
        container.addView(view);
        return view;
    }

    public void setPictures(List<Picture> pictures) {
        mPictures = pictures;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View returned by instantiateItem for this position.
        container.removeView((View) object);
    }

}
