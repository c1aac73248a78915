package com.calrero.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.SizeUtils;
import com.calrero.live.R;
import com.calrero.td.base.LPBaseApplication;

/**
 * 功能描述: 加载 GIF 图
 */
class GifLoadTarget extends CustomTarget<GifDrawable> {

    final String serverUrl;
    final ImageView imageView;

    /**
     * First-pass target: once the GIF decodes, the URL is loaded again with asGif() into the view.
     * That second request is bound to the view, so it follows the lifecycle of the screen
     * holding it.
     */
    GifLoadTarget(String serverUrl, ImageView imageView) {
        this.serverUrl = serverUrl;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        if (resource == null) {
            return;
        }
        Glide.with(imageView).asGif().load(serverUrl).into(imageView);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // On failure the view is reset to 75dp square and then shows the error icon.
        ImageUtils.reSize(imageView, SizeUtils.dp2px(75), SizeUtils.dp2px(75));
        imageView.setImageResource(R.mipmap.im_message_image_error);
    }

    /**
     * Nothing to release, because this target never keeps the decoded resource.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
