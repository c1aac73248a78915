/*
 * Binds local videos into a grid of square cells, each a third of the screen wide, showing
 * duration, thumbnail and a selection check box. Thumbnails come from Glide when thumbnail data
 * exists, else from a bitmap cached on the item, else are decoded on a pool thread and posted back
 * to the view. The selected video is held in mSelectVideo; setSelectVideo only stores it, so the
 * caller must refresh the list for check marks to change. Check-box clicks reach the child-click
 * listener of the base adapter.
 */
package com.calrero.recruit.widget.video;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.base.ThreadPoolManager;
import com.calrero.recruit.util.UriUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.io.IOException;

/**
 * 手机视频选择适配器
 */

public class VideoAdapter extends BaseQuickAdapter<LocalVideoInfo, BaseViewHolder> {

    /**
     * At most one video is selected at a time; matching uses LocalVideoInfo.equals.
     */
    private LocalVideoInfo mSelectVideo;
    /**
     * Starts at -1 for no position; the adapter itself only stores and returns it.
     */
    private int position = -1;
    private int mWidth;

    public VideoAdapter() {
        super(R.layout.recruit_item_video_select);
        // Computed once at construction from the screen width; for example 1080 px gives 360 px
        // cells.
        mWidth = ScreenUtils.getScreenWidth() / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LocalVideoInfo item) {
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.width = mWidth;
        lp.height = mWidth;
        helper.itemView.setLayoutParams(lp);

        // A non-positive duration shows an empty label rather than a time.
        if (item.duration > 0) {
            ((TextView) helper.getView(R.id.video_duration)).setText(getFormDuration(item.duration));
        } else {
            ((TextView) helper.getView(R.id.video_duration)).setText("");
        }

        final ImageView ivThumbnail = (ImageView) helper.getView(R.id.video_thumbnail);
        // Tags the view with the item it is bound to, so a late background result can check the
        // view has not been recycled for another item.
        ivThumbnail.setTag(R.id.video_thumbnail, item);

        if (!TextUtils.isEmpty(item.getThumbnailData())) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getThumbnailData()).apply(new RequestOptions()
                    //移除glide默认渐变动画
                    .dontAnimate()
                    .placeholder(R.drawable.recruit_album_loading)
                    .error(R.drawable.recruit_album_load_error)
                    .centerCrop()).into(ivThumbnail);
        } else {
            if (item.getBitmap() != null) {
                ivThumbnail.setImageBitmap(item.getBitmap());
            } else {
                ivThumbnail.setImageResource(R.drawable.recruit_image_load_placeholder_36);
                // The placeholder shows at once; decoding runs off the main thread and the result
                // is cached on the item, so a later bind skips the work.
                ThreadPoolManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Bitmap bitmap = UriUtils.getVideoThumbnail(mContext, item.data, SizeUtils.dp2px(125), SizeUtils.dp2px(125));
                            item.setBitmap(bitmap);
                            if (bitmap != null && ivThumbnail.isAttachedToWindow()) {
                                ivThumbnail.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Rechecked on the main thread because the view may have
                                        // detached or been rebound to another item before the post
                                        // ran.
                                        if (ivThumbnail.isAttachedToWindow() && ivThumbnail.getTag(R.id.video_thumbnail) == item) {
                                            ivThumbnail.setImageBitmap(bitmap);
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
        // Each bind sets the check icon in both cases so a recycled cell never keeps a stale mark.
        if (item.equals(mSelectVideo)) {
            helper.setImageResource(R.id.check_box, R.drawable.recruit_album_selected);
        } else {
            helper.setImageResource(R.id.check_box, R.drawable.recruit_album_unselect);
        }
        helper.addOnClickListener(R.id.check_box);
    }

    public LocalVideoInfo getSelectVideo() {
        return mSelectVideo;
    }

    public void setSelectVideo(LocalVideoInfo selectVideo) {
        this.mSelectVideo = selectVideo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Formats milliseconds as mm:ss, adding an unpadded hour prefix once an hour is reached; for
     * example 3,725,000 ms is 3725 s, giving "1:02:05", and 65,000 ms gives "01:05".
     */
    private String getFormDuration(long duration) {
        int second = (int) (duration / 1000);
        // Anything under one second truncates to 0 and shows "00:00".
        if (second <= 0) {
            return "00:00";
        }
        String s;
        String m;
        String h = null;
        s = String.format("%02d".toLowerCase(), second % 60);
        if (second / 60 > 0) {
            m = String.format("%02d".toLowerCase(), (second / 60) % 60);
            if (second / 60 / 60 > 0) {
                h = second / 60 / 60 + "";
            }
        } else {
            m = "00";
        }
        StringBuilder builder = new StringBuilder();
        if (h != null) {
            builder.append(h).append(":");
        }
        builder.append(m).append(":");
        builder.append(s);
        return builder.toString();
    }
}
