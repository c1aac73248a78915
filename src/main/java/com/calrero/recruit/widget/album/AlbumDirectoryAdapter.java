/*
 * Binds each Directory row of the directory list. It shows the first picture as a square
 * thumbnail, the picture count and the name, and gives a grey background to the row whose bucketId
 * equals the album set through setCurrentAlbum. Call setCurrentAlbum before notifyDataSetChanged
 * or setNewData, since the highlight is only applied when a row binds.
 */
package com.calrero.recruit.widget.album;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AlbumDirectoryAdapter extends BaseQuickAdapter<Directory, BaseViewHolder> {

    /**
     * Target edge in pixels for the thumbnail decode, computed once per adapter from 50dp.
     */
    private final int mSize = SizeUtils.dp2px(50);

    private String mCurrentAlbum;

    public AlbumDirectoryAdapter() {
        super(R.layout.recruit_include_album_directory_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Directory item) {
        ImageView image = (ImageView) helper.getView(R.id.image);
        List<Picture> pictures = item.pictures;
        // Directories with no pictures skip both the thumbnail load and the count text.
        if (pictures != null && pictures.size() > 0) {
            RequestBuilder<Bitmap> builder = Glide.with(image.getContext())
                .asBitmap()
                .load(AlbumUtils.getUri(pictures.get(0).path));
            builder
                .apply(new RequestOptions().dontAnimate().override(mSize, mSize))
                .thumbnail(0.5f)
                .into(image);
            helper.setText(R.id.count, String.valueOf(pictures.size()));
        }
        helper.setText(R.id.name, item.name);
        // A null bucketId never matches, so that row is never highlighted.
        if (item.bucketId != null && item.bucketId.equals(mCurrentAlbum)) {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFE6E6E6"));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    public void setCurrentAlbum(String currentAlbum) {
        mCurrentAlbum = currentAlbum;
    }

}
