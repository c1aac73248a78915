/*
 * Lists video folders with a 50 dp preview, item count and name, and highlights the folder whose
 * bucketId matches the current album. The preview is loaded by Glide from the stored picture path
 * when present, otherwise taken from the bitmap cached on the Directory, otherwise decoded from
 * the folder's data path on a pool thread and posted back only if the view still shows the same
 * folder.
 */
package com.calrero.recruit.widget.video;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.base.ThreadPoolManager;
import com.calrero.recruit.util.UriUtils;
import com.calrero.recruit.widget.album.AlbumUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.io.IOException;

/**
 * 视频目录适配器
 */

public class VideoDirectoryAdapter extends BaseQuickAdapter<Directory, BaseViewHolder> {

    private String mCurrentAlbum;
    private int mSize;

    public VideoDirectoryAdapter() {
        super(R.layout.recruit_include_album_directory_item);
        // Target size in pixels for Glide previews, converted from 50 dp once.
        mSize = SizeUtils.dp2px(50);
    }


    @Override
    protected void convert(BaseViewHolder helper, final Directory item) {
        final ImageView imageView = helper.getView(R.id.image);
        // Records which Directory this view is bound to so the background decode can skip a view
        // that was recycled meanwhile.
        imageView.setTag(R.id.image, item);

        if (!TextUtils.isEmpty(item.pictures)) {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(AlbumUtils.getUri(item.pictures))
                    .apply(new RequestOptions().dontAnimate().override(mSize, mSize))
                    .thumbnail(0.5f)
                    .into(imageView);
        } else {
            if (item.getBitmap() != null) {
                imageView.setImageBitmap(item.getBitmap());
            } else {
                imageView.setImageResource(R.drawable.recruit_image_load_placeholder_18);
                // Without a data path there is nothing to decode, so the placeholder stays.
                if (item.data != null) {
                    ThreadPoolManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Bitmap bitmap = UriUtils.getVideoThumbnail(mContext, item.data, SizeUtils.dp2px(50), SizeUtils.dp2px(50));
                                item.setBitmap(bitmap);
                                if (bitmap != null && imageView.isAttachedToWindow()) {
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Rechecked on the main thread because the view may
                                            // have detached or been rebound to another folder
                                            // while the decode ran.
                                            if (imageView.isAttachedToWindow() && imageView.getTag(R.id.image) == item) {
                                                imageView.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }

        helper.setText(R.id.count, String.valueOf(item.size));
        helper.setText(R.id.name, item.name);
        // Both branches set a background so a recycled row does not keep the highlight; a null
        // bucketId never matches.
        if (item.bucketId != null && item.bucketId.equals(mCurrentAlbum)) {
            helper.itemView.setBackgroundColor(Color.parseColor("#FFE6E6E6"));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Only stores the id; the list must be refreshed for the highlight to move.
     */
    public void setCurrentAlbum(String album) {
        mCurrentAlbum = album;
    }
}
