/*
 * Binds each album row: a cover from the album's first picture, its picture count, its name, and a
 * gray background on the row whose bucket id equals the one given to setCurrentAlbum. After
 * setCurrentAlbum, the caller must notify the adapter for the highlight to be redrawn.
 */
package com.calrero.base.widget.album;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.base.R;
import com.calrero.commtool.SizeUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AlbumDirectoryAdapter extends BaseQuickAdapter<Directory, BaseViewHolder> {
    /**
     * 50 dp in pixels, computed once and used as both width and height of the loaded cover.
     */
    private final int mSize;
    private String mCurrentAlbum;

    public AlbumDirectoryAdapter() {
        super(R.layout.base_album_include_directory_item);
        mSize = SizeUtils.dp2px(50);
    }

    @Override
    protected void convert(BaseViewHolder helper, Directory item) {
        ImageView view = helper.getView(R.id.image);
        List<Picture> pictures = item.pictures;
        // An album with no pictures, or a null list, gets neither a cover load nor a count.
        if (pictures != null && pictures.size()>0) {
            RequestBuilder<Bitmap> builder = Glide.with(view.getContext())
                    .asBitmap()
                    .load(AlbumUtils.getUri(pictures.get(0).path));
            builder.apply(new RequestOptions().dontAnimate().override(mSize, mSize))
                    .thumbnail(0.5f)
                    .into(view);
            helper.setText(R.id.count, String.valueOf(pictures.size()));
        }
        helper.setText(R.id.name, item.name);
        // A null current album matches no row; the transparent branch clears the highlight from
        // rows that are reused.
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
